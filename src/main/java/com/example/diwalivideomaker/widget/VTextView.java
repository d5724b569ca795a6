/*
 * Text view that reads the textFont and textAllCap attributes from the VTextView styleable when
 * inflated, loading a typeface from assets and setting all-caps to match. Each constructor calls
 * setFontStyle before setFontCaps, following the same steps as VButton.
 */
package com.example.diwalivideomaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.diwalivideomaker.R;

public class VTextView extends AppCompatTextView {

    String customFont;

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFontStyle(context, attrs);
        setFontCaps(context, attrs);

    }

    public VTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFontStyle(context, attrs);
        setFontCaps(context, attrs);
    }

    /**
     * This method set custom font selected from values
     *
     * @param context
     * @param attrs
     */
    private void setFontStyle(Context context, AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VTextView);
        int customFontValue = arr.getInteger(R.styleable.VTextView_textFont, 0);
        // A textFont of 1 maps to the bold string resource; anything else, including the default
        // of 0 when the attribute is absent, maps to normal.
        int customFontId = (customFontValue == 1) ? R.string.bold : R.string.normal;
        customFont = getResources().getString(customFontId);
        // The typeface comes from the asset named by the resolved string plus ".ttf"; customFont
        // keeps the name without the extension.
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
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VTextView);
        int allCap = arr.getInteger(R.styleable.VTextView_textAllCap, 0);
        // setAllCaps is called with false as well as true, so the caps setting applied by the
        // superclass constructor is replaced unless textAllCap is exactly 1.
        setAllCaps(allCap == 1);
        arr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
