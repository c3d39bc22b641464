/*
 * Keeps a bitmap layer the size of the view that holds the photo, erases it where the finger goes,
 * and draws it scaled over the view's background. setPhoto replaces the layer and onSizeChanged
 * rescales it. onTouchEvent turns each touch event into a short smoothed path piece, draws it
 * straight onto the layer with the clearing paint and then drops it. Touches are ignored until
 * setPhoto has run.
 */
package com.TorvaLor.PhotoMixer.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * TouchBlurFrag's drawing view: the photo lies on its own mutable layer ({@link #canvas}), drawn
 * over the view's background and scaled to the view. Finger strokes along {@link #path} are drawn
 * on that layer with {@link #paint}, which clears it, so the background shows through where the
 * finger went. Once laid out the layer has the view's size, so callers may draw view-sized
 * bitmaps on {@link #canvas} at 0,0.
 */
public class Second extends View {

    /** The stroke paint; the caller sets its width. It clears the photo layer. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The part of the current stroke not yet drawn on the layer. */
    public final Path path = new Path();
    /** Draws on the photo layer. */
    public Canvas canvas;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap layer;
    private float startX, startY, lastX, lastY;

    public Second(Context context) {
        this(context, null);
    }

    public Second(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The default width is 50 layer pixels; the round cap and join make both strokes and
        // single taps round.
        paint.setStrokeWidth(50);
        // CLEAR makes the covered pixels of the ARGB_8888 layer transparent instead of painting a
        // colour on them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Puts the sharp photo on the layer, at the view's size once that is known. */
    public void setPhoto(Bitmap photo) {
        boolean sized = getWidth() > 0 && getHeight() > 0;
        // Before layout the layer takes the photo's own size, and onSizeChanged later scales it to
        // the view.
        setLayer(photo, sized ? getWidth() : photo.getWidth(), sized ? getHeight() : photo.getHeight());
        path.reset();
        invalidate();
    }

    private void setLayer(Bitmap source, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas target = new Canvas(bitmap);
        target.drawBitmap(source, null, new Rect(0, 0, width, height), bitmapPaint);
        layer = bitmap;
        canvas = target;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer follows the view's size, keeping what was drawn on it.
        if (layer != null && w > 0 && h > 0 && (layer.getWidth() != w || layer.getHeight() != h)) {
            // The old layer is the source here, so the erased parts scale along with the photo.
            setLayer(layer, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        // The view's background is drawn before onDraw, so it shows wherever the layer is
        // transparent.
        if (layer != null) viewCanvas.drawBitmap(layer, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // canvas stays null until setPhoto, so no touches are taken before a photo is set.
        if (canvas == null) return false;
        // Touch points in layer coordinates (the same as the view's once it is laid out).
        float x = event.getX() * layer.getWidth() / Math.max(getWidth(), 1);
        float y = event.getY() * layer.getHeight() / Math.max(getHeight(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A zero-length line at the down point draws a round dot, so a plain tap also
                // erases.
                path.lineTo(x, y);
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (path.isEmpty()) path.moveTo(startX, startY);
                // The last point is the control point and the midpoint toward the new point is the
                // end, which rounds off corners. Example: last (10,10) and new (20,30) curve to
                // (15,20), which becomes the next start.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                startX = (x + lastX) / 2;
                startY = (y + lastY) / 2;
                break;
            case MotionEvent.ACTION_UP:
                if (path.isEmpty()) path.moveTo(startX, startY);
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a second finger going down, draw nothing.
                return true;
        }
        // Each piece is drawn on the layer as it comes; the path then starts afresh from its end.
        canvas.drawPath(path, paint);
        path.reset();
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
