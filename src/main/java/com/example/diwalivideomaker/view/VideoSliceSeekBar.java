/*
 * Custom range-selection view built around two int thumbs, leftProgress and rightProgress, which
 * mark a span of 0..maxValue. valueToX converts values to pixels and xToValue converts back, over
 * a track inset by the thumb radius at each end. A touch picks a thumb on ACTION_DOWN and drags it
 * until UP or CANCEL. The public setters and dragging both clamp each thumb against the other and
 * go through notifySeekBarValueChanged, which redraws and reports the pair to the listener. A
 * separate playback marker is shown by videoPlayingProgress and hidden by removeVideoStatusThumb.
 * setSliceBlocked makes touches be ignored without changing any value.
 */
package com.example.diwalivideomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.diwalivideomaker.R;

/**
 * A range bar over 0..maxValue with a left and a right thumb the user drags, plus an optional
 * marker for the current playing position. Values are in the caller's unit (milliseconds here).
 */
public class VideoSliceSeekBar extends View {
    private static final String TAG = "VideoSliceSeekBar";
    private static final int SELECT_NONE = 0;
    private static final int SELECT_LEFT = 1;
    private static final int SELECT_RIGHT = 2;

    /**
     * Default range until setMaxValue is called; setMaxValue does not re-clamp thumb values
     * already set.
     */
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 0;
    /**
     * Drawn only while isVideoStatusDisplay is true; it never affects the selected range.
     */
    private int progressVideo = 0;
    private boolean isVideoStatusDisplay;
    private boolean blocked;
    private int selectedThumb = SELECT_NONE;
    private SeekBarChangeListener scl;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * thumbRadius doubles as the inset at each end of the track, so a thumb at 0 or at maxValue
     * still lies fully inside the view.
     */
    private float thumbRadius;
    private float defaultHeight;

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    public VideoSliceSeekBar(Context context) {
        super(context);
        init();
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the radius is 30 px, so a 1080 px wide view has a 1020 px track between x
        // 30 and x 1050.
        thumbRadius = 10 * density;
        defaultHeight = 40 * density;

        trackPaint.setColor(0xFFBDBDBD);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        rangePaint.setColor(getContext().getColor(R.color.colorAccent));
        rangePaint.setStrokeWidth(6 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint.setColor(getContext().getColor(R.color.colorPrimary));
        thumbBorderPaint.setColor(getContext().getColor(R.color.white));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);

        markerPaint.setColor(getContext().getColor(R.color.text));
        markerPaint.setStrokeWidth(3 * density);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener scl) {
        this.scl = scl;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * Moves the left thumb, kept within 0..rightProgress, and reports the range to the listener.
     */
    public void setLeftProgress(int progress) {
        // Both thumbs start at 0, so setLeftProgress(1000) alone yields 0. To set a fresh range,
        // call setRightProgress first. With rightProgress 5000, setLeftProgress(7000) gives 5000
        // and setLeftProgress(-20) gives 0. The listener fires even when the value is unchanged.
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        notifySeekBarValueChanged();
    }

    /**
     * Moves the right thumb, kept within leftProgress..maxValue, and reports the range to the
     * listener.
     */
    public void setRightProgress(int progress) {
        // With maxValue 10000 and leftProgress 2000, setRightProgress(15000) gives 10000 and
        // setRightProgress(500) gives 2000.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress));
        notifySeekBarValueChanged();
    }

    /**
     * Shows the playing-position marker at progress.
     */
    public void videoPlayingProgress(int progress) {
        isVideoStatusDisplay = true;
        // Stored as given; it is clamped to 0..maxValue only when drawn.
        progressVideo = progress;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        isVideoStatusDisplay = false;
        invalidate();
    }

    /**
     * While blocked, touches do not move the thumbs.
     */
    public void setSliceBlocked(boolean isBLock) {
        blocked = isBLock;
        invalidate();
    }

    /**
     * Shared by the setters and by dragging, so the listener also hears about programmatic
     * changes, not only the user's.
     */
    private void notifySeekBarValueChanged() {
        invalidate();
        if (scl != null) {
            scl.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float trackWidth() {
        return getWidth() - 2 * thumbRadius;
    }

    private float valueToX(int value) {
        // Guards the division below: with maxValue 0 or less, every value maps to the track start.
        if (maxValue <= 0) {
            return thumbRadius;
        }
        // With width 1080, radius 30 and maxValue 10000, value 2500 maps to 30 + 1020 * 0.25 = 285
        // px.
        return thumbRadius + trackWidth() * value / (float) maxValue;
    }

    private int xToValue(float x) {
        // Inverse of valueToX. In the same example x 285 gives 2500. Touches beyond either end
        // clamp to 0 or maxValue.
        float fraction = (x - thumbRadius) / trackWidth();
        fraction = Math.max(0f, Math.min(1f, fraction));
        return Math.round(fraction * maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is whatever the parent offers. Height is 40 dp, except that an exact spec forces
        // its own size and an at-most spec caps it.
        int height = resolveSize((int) defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float leftX = valueToX(leftProgress);
        float rightX = valueToX(rightProgress);

        // Draw order matters: the grey track first, then the selected range over it, then the
        // marker, and the thumbs last so they sit on top.
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, trackPaint);
        canvas.drawLine(leftX, cy, rightX, cy, rangePaint);

        if (isVideoStatusDisplay) {
            // Clamped so that a playback position past maxValue stays pinned at the track end.
            float markerX = valueToX(Math.max(0, Math.min(progressVideo, maxValue)));
            canvas.drawLine(markerX, 0, markerX, getHeight(), markerPaint);
        }

        // The radius is reduced by the border width so the white border stroke stays within
        // thumbRadius.
        canvas.drawCircle(leftX, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(leftX, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbBorderPaint);
        canvas.drawCircle(rightX, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(rightX, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed while blocked, so parents do not receive them and the thumbs stay
        // put.
        if (blocked) {
            return true;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb takes the touch; on a tie (thumbs together) the side of the
                // touch decides, so the thumbs can be pulled apart again.
                float leftDistance = Math.abs(x - valueToX(leftProgress));
                float rightDistance = Math.abs(x - valueToX(rightProgress));
                if (leftDistance < rightDistance || (leftDistance == rightDistance && x < valueToX(leftProgress))) {
                    selectedThumb = SELECT_LEFT;
                } else {
                    selectedThumb = SELECT_RIGHT;
                }
                // A plain tap also moves the chosen thumb to the touch point, not only a drag.
                moveSelectedThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSelectedThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the selection is cleared, so the final move
                // is not lost.
                moveSelectedThumb(x);
                selectedThumb = SELECT_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveSelectedThumb(float x) {
        // xToValue already keeps the value within 0..maxValue, so only the other thumb bounds it
        // here.
        int value = xToValue(x);
        if (selectedThumb == SELECT_LEFT) {
            value = Math.min(value, rightProgress);
            // Only a real change notifies, so movement within one value step causes no listener
            // calls.
            if (value != leftProgress) {
                leftProgress = value;
                Log.d(TAG, "left thumb: " + leftProgress);
                notifySeekBarValueChanged();
            }
        } else if (selectedThumb == SELECT_RIGHT) {
            value = Math.max(value, leftProgress);
            if (value != rightProgress) {
                rightProgress = value;
                Log.d(TAG, "right thumb: " + rightProgress);
                notifySeekBarValueChanged();
            }
        }
    }
}
