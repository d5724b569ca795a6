package com.example.diwalivideomaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.diwalivideomaker.utils.Constant;

/**
 * Image layer laid over the editor's video. Of its frame, image and mask attributes only the image
 * is shown.
 */
public class MaskImageView extends ImageView {

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, Constant.MaskImageView);
        // Index 1 is the image attribute.
        Drawable image = arr.getDrawable(1);
        if (image != null) {
            setImageDrawable(image);
        }
        arr.recycle();
    }
}
