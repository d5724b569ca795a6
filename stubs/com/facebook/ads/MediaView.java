// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView: a plain image view for the ad's icon or media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
