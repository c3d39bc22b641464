/*
 * Draws its drawable through matrix and changes matrix in response to touches. onTouchEvent takes
 * a gesture only when it starts on the content. After that, one finger drags, two fingers scale
 * and rotate about getCenter, and a still tap reports onToggleEdit. inEdit only controls the frame
 * that onDraw draws, and it is set from outside through setInEdit. The fields from downX to
 * lastAngle carry gesture state from one event to the next.
 */
package com.TorvaLor.PhotoMixer.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An ImageView whose content (its drawable at its own size) is placed by the public {@link #matrix}.
 * One finger drags the content, two fingers scale it (within min/max scale) and turn it about its
 * centre. While in edit a frame is drawn around it. Touches outside the content are not consumed,
 * so the views underneath receive them.
 */
public class StickerView extends ImageView {

    /** Notified of touches on the content. */
    public interface OperationListener {
        /** A touch went down on the content. */
        void onSelect(StickerView view);

        /**
         * A tap (down and up without moving) on a view that was already in edit and still is after
         * onSelect.
         */
        void onToggleEdit(StickerView view);
    }

    /** Where the content is drawn, in view coordinates. */
    public final Matrix matrix = new Matrix();

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path frame = new Path();
    private final int touchSlop;
    private OperationListener operationListener;
    /**
     * wasInEdit is inEdit at the down, read before onSelect. moved rules out a tap once the finger
     * has gone past touchSlop or a second finger has come down. twoFingers switches how moves are
     * handled.
     */
    private boolean inEdit, wasInEdit, moved, twoFingers;
    /**
     * These bound only the growing or shrinking done by pinches, not values set on matrix
     * directly.
     */
    private float minScale = 0.1f, maxScale = 10f;
    private float downX, downY, lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** The centre of the drawn content, after the matrix. */
    public PointF getCenter() {
        float[] point = {contentWidth() / 2f, contentHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private int contentWidth() {
        Drawable drawable = getDrawable();
        // Drawables without an intrinsic size report -1, which is treated as 0.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    private int contentHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = contentWidth(), height = contentHeight();
        if (drawable == null || width == 0 || height == 0) return;
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
        if (inEdit) {
            float[] corners = {0, 0, width, 0, width, height, 0, height};
            // The corners are mapped and the frame is drawn after restore, so the frame follows
            // rotation but keeps its 2dp width at any scale.
            matrix.mapPoints(corners);
            frame.rewind();
            frame.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) frame.lineTo(corners[i], corners[i + 1]);
            frame.close();
            canvas.drawPath(frame, framePaint);
        }
    }

    private boolean isOnContent(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with scale 0, counts as a miss.
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= contentWidth() && point[1] <= contentHeight();
    }

    /** The matrix's scale relative to the content's own size. */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // With scale s and angle a, MSCALE_X is s·cos a and MSKEW_Y is s·sin a, so their length is
        // s at any angle; s 2 at 90 degrees gives 0 and 2, so 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for the down means no later event of this gesture comes to this
                // view.
                if (!isOnContent(event.getX(), event.getY())) return false;
                wasInEdit = inEdit;
                moved = false;
                twoFingers = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // onSelect may change inEdit, which is why wasInEdit was read first.
                if (operationListener != null) operationListener.onSelect(this);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger is ignored, and the pinch
                // keeps using fingers 0 and 1.
                if (event.getPointerCount() == 2) {
                    twoFingers = true;
                    moved = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() >= 2) {
                    float distance = distance(event), angle = angle(event);
                    // The centre is taken before this event's change, so scale and rotation both
                    // pivot on the same point.
                    PointF center = getCenter();
                    if (lastDistance > 0) {
                        float factor = distance / lastDistance, scale = currentScale();
                        // Example with max 10: scale 9 and factor 1.5 would give 13.5, so factor
                        // becomes 10/9 and the scale ends at 10. At or above max, factor becomes
                        // 1, so only shrinking is left.
                        if (factor > 1 && scale * factor > maxScale) factor = Math.max(1f, maxScale / scale);
                        if (factor < 1 && scale * factor < minScale) factor = Math.min(1f, minScale / scale);
                        matrix.postScale(factor, factor, center.x, center.y);
                    }
                    // atan2 gives angles from -180 to 180 degrees; crossing that edge turns the
                    // content by about 360 degrees, which looks the same.
                    matrix.postRotate(angle - lastAngle, center.x, center.y);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (!twoFingers) {
                    float x = event.getX(), y = event.getY();
                    // Below the slop the content does not move. The first move past it then
                    // applies all the movement since the down, because lastX still holds the down
                    // point.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) return true;
                    moved = true;
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // Back to dragging with the finger that stays down.
                    twoFingers = false;
                    // The remaining finger's own position is taken so the drag does not jump.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // moved stays true after a pinch, so ending a pinch and then lifting the last
                // finger never counts as a tap.
                if (!moved && wasInEdit && inEdit && operationListener != null) operationListener.onToggleEdit(this);
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
