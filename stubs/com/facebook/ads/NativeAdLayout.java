// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdLayout: the container native ads are inflated into.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NativeAdLayout extends LinearLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
