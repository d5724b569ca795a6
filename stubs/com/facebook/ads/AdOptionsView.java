// Stand-in for Facebook Audience Network's com.facebook.ads.AdOptionsView: a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
