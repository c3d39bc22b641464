/*
 * onTouch remembers the previous finger position and the finger spacing between events. Moves with
 * one finger add the raw screen movement to the translation. Moves with two fingers multiply the
 * scale by the change in spacing, kept between MIN_SCALE and MAX_SCALE. Every event is consumed.
 */
package com.TorvaLor.PhotoMixer.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves (one finger) and zooms (two fingers) the view it is set on, through its translation and
 * scale properties, so clearing those properties undoes it.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.25f, MAX_SCALE = 8f;

    private float lastX, lastY, lastDistance;
    private boolean resync;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                resync = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down takes over the drag from its own position.
                resync = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(view, event);
                    // A zero spacing, such as two fingers on one point, skips scaling for that
                    // event.
                    if (lastDistance > 0) {
                        // Example: at scale 6, spacing that grows from 200 to 300 pixels gives 9,
                        // which is clamped to 8.
                        float scale = view.getScaleX() * distance / lastDistance;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastDistance = distance;
                } else if (resync) {
                    resync = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    /** The distance between the first two fingers on screen (event points are in view units). */
    private static float distance(View view, MotionEvent event) {
        float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
        // Multiplying by the scale turns the distance into screen pixels, so the ratio in onTouch
        // does not drift as the scale changes; 50 view units at scale 2 is 100 pixels.
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
