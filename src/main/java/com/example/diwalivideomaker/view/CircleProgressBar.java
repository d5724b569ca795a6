/*
 * Custom view that draws progress as a ring. setProgress stores the value and redraws, and onDraw
 * fits the largest centred square inside the view. It then draws a faint full circle and, over it,
 * an arc proportional to progress. Both paints share one stroke width set in init, and the inset
 * in onDraw depends on that.
 */
package com.example.diwalivideomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.diwalivideomaker.R;

/**
 * Shows a progress of 0..100 as an arc drawn clockwise from the top over a faint full ring.
 */
public class CircleProgressBar extends View {
    private float progress = 0;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 6 dp in pixels: at density 2.0 this is 12 px, so the ring's centre line sits 6 px in
        // from the square's edge.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        // Alpha 60 of 255 gives a translucent white track, so the accent arc stands out over it.
        backgroundPaint.setColor(Color.argb(60, 255, 255, 255));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(getContext().getColor(R.color.colorAccent));
    }

    /**
     * Nothing clamps the value, so the sweep is 3.6 degrees per unit only while callers keep it
     * within 0..100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keep the whole stroke inside the view.
        float inset = foregroundPaint.getStrokeWidth() / 2;
        // In a 200 x 120 view, size is 120, left is 40 + inset and top is 0 + inset, which centres
        // the circle horizontally.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        rectF.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(rectF, backgroundPaint);
        // -90 degrees is twelve o'clock and a positive sweep runs clockwise, so progress 25 gives
        // a quarter arc ending at three o'clock. useCenter false draws only the stroke, not a pie
        // wedge.
        canvas.drawArc(rectF, -90, 360 * progress / 100, false, foregroundPaint);
    }
}
