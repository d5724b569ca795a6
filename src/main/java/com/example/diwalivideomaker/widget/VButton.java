/*
 * Button that, when inflated, takes a typeface from assets and an all-caps setting from the custom
 * textFont and textAllCap attributes, which it reads from the VTextView styleable it shares with
 * VTextView. Both constructors call setFontStyle and then setFontCaps, and each of those obtains
 * and recycles its own TypedArray.
 */
package com.example.diwalivideomaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.example.diwalivideomaker.R;

public class VButton extends AppCompatButton {

    String customFont;

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFontStyle(context, attrs);
        setFontCaps(context, attrs);

    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFontStyle(context, attrs);
        setFontCaps(context, attrs);
    }

    private void setFontStyle(Context context, AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.VTextView);
        int customFontValue = arr.getInteger(R.styleable.VTextView_textFont, 0);
        // Only the value 1 selects the bold string; 0 (the default when the attribute is absent)
        // or any other value selects normal.
        int customFontId = (customFontValue == 1) ? R.string.bold : R.string.normal;
        customFont = getResources().getString(customFontId);
        // The resolved string with ".ttf" appended is the asset file name, so these strings must
        // match the font file names in assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), customFont + ".ttf"));

        arr.recycle();
    }

    /**
     * This method set text to all caps according to set attribute
     *
     * @param context
     * @param attrs
     */
    private void setFontCaps(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.VTextView);
        int allCap = arr.getInteger(R.styleable.VTextView_textAllCap, 0);
        setAllCaps(allCap == 1);
        arr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
