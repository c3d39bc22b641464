package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the StartPointSeekBar library, which no registry serves here: a horizontal seek
 * bar over [min, max] (0..100 until setRange(min, max, start) sets it). Dragging moves the thumb
 * across the view's width; the bar is highlighted from the start point to the thumb.
 */
public class StartPointSeekBar extends View {

    /** Told about the user's changes. */
    public interface OnSeekBarChangeListener {
        /** The value changed while the user touches the bar. */
        void onProgressChanged(StartPointSeekBar bar, float value);

        /** The user let go of the bar; value is the final one. */
        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private double min = 0;
    private double max = 100;
    private double start = 0;
    private double value = 0;
    private int thumbColor = Color.WHITE;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(thumbRadius / 3);
    }

    /** Sets the range and the start point, and puts the thumb on the start point. */
    public void setRange(double min, double max, double start) {
        this.min = min;
        this.max = Math.max(min, max);
        this.start = clamp(start);
        this.value = this.start;
        invalidate();
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(double progress) {
        value = clamp(progress);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }

    private float xOf(double v) {
        double f = max > min ? (v - min) / (max - min) : 0;
        return (float) (thumbRadius + f * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(thumbColor);
        canvas.drawLine(xOf(start), y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 2 * thumbRadius) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            double f = (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius);
            double newValue = clamp(min + f * (max - min));
            if (newValue != value) {
                value = newValue;
                invalidate();
                if (listener != null) listener.onProgressChanged(this, (float) value);
            }
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this, (float) value);
        }
        return true;
    }
}
