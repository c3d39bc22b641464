/*
 * Cell geometry plus the loading state a screen attaches to it. setGeometry is the one place that
 * keeps path, bounds, rotation and the base size consistent with each other, so fields changed by
 * hand can drift apart.
 */
package com.TorvaLor.PhotoMixer.shapes;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * One photo cell of a ShapeGroup. Its geometry (bounds, path, rotation) is in the group's own
 * width/height units; the screen showing the cell fills in view, bitmap, the sizes and loadTask.
 */
public class PathShape {
    /** Locked cells are shown only over the plain white background. */
    public boolean locked;
    public ImageView view;
    public Bitmap bitmap;
    public String imagePath;
    /** The cell's size in frame units. */
    public float baseWidth;
    public float baseHeight;
    /** The decode size in pixels that the screen asked for. */
    public int targetWidth;
    public int targetHeight;
    public AsyncTask<?, ?, ?> loadTask;

    /** The cell's bounding box in frame units. */
    public final RectF bounds = new RectF();
    /** The cell's outline in frame units: its rect, or a polygon. */
    public final Path path = new Path();
    /** Degrees, clockwise about the centre of bounds. */
    public float rotation;

    /**
     * Sets the geometry: a rect when points is null, otherwise the polygon through
     * points (x0, y0, x1, y1, ...), whose bounding box is then taken as the cell's bounds.
     */
    public void setGeometry(RectF rect, float[] points, float rotation) {
        // Clearing first stops a reused cell from drawing its old outline together with the new
        // one.
        path.reset();
        if (points == null) {
            path.addRect(rect, Path.Direction.CW);
            bounds.set(rect);
        } else {
            path.moveTo(points[0], points[1]);
            bounds.set(points[0], points[1], points[0], points[1]);
            // Starts at the second point and stops before an unpaired last value, so an odd-length
            // array drops its trailing number; for (0,0, 4,0, 2,3) the bounds become 0,0 to 4,3.
            for (int i = 2; i + 1 < points.length; i += 2) {
                path.lineTo(points[i], points[i + 1]);
                bounds.union(points[i], points[i + 1]);
            }
            path.close();
        }
        this.rotation = rotation;
        // The base size is the bounding box, so a triangle still reports the full width and height
        // of its box.
        baseWidth = bounds.width();
        baseHeight = bounds.height();
    }
}
