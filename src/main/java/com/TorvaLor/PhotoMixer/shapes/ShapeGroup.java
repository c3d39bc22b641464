/*
 * A layout or frame description that also owns the drawing helpers for it. It can size a container
 * to the group's proportions, draw a cached thumbnail, resolve its foreground and free the cell
 * bitmaps. Cells keep their coordinates in the group's units, and each drawing method scales those
 * units to pixels.
 */
package com.TorvaLor.PhotoMixer.shapes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A layout or a magazine frame: photo cells (items) placed in the group's own width x height
 * units, and, for a frame, a foreground drawable (imagePath) with the cells left transparent.
 */
public class ShapeGroup {
    public Integer id;
    public float width;
    public float height;
    /** A drawable id as text, an http address, or null when the group has no foreground. */
    public String imagePath;
    public boolean locked;
    public boolean selected;
    /** Download progress in percent; 0 and 100 both mean idle. */
    public int progress;
    public boolean downloading;
    /** The number of photos the group takes. */
    public int type;
    public ArrayList<PathShape> items = new ArrayList<>();

    /**
     * A thumbnail kept between loadPreview calls and rebuilt only when its size changes or it has
     * been recycled.
     */
    private Bitmap preview;

    public void copyFrom(ShapeGroup other) {
        id = other.id;
        width = other.width;
        height = other.height;
        imagePath = other.imagePath;
        locked = other.locked;
        selected = other.selected;
        progress = other.progress;
        downloading = other.downloading;
        type = other.type;
        // The item list is shared rather than duplicated, so both groups then change the same
        // cells; preview is not carried over.
        items = other.items;
    }

    /** Cancels the cells' pending loads and recycles their bitmaps. */
    public void release() {
        for (PathShape item : items) {
            if (item.loadTask != null) {
                item.loadTask.cancel(true);
                item.loadTask = null;
            }
            if (item.bitmap != null) {
                // The view's drawable is cleared before recycling so the view never draws a
                // recycled bitmap.
                if (item.view != null) item.view.setImageDrawable(null);
                if (!item.bitmap.isRecycled()) item.bitmap.recycle();
                item.bitmap = null;
            }
        }
    }

    /** Sizes layout to the largest width x height rectangle, in this group's proportions, inside target. */
    public void applyLayout(FrameLayout layout, Point target) {
        // The smaller ratio lets both sides fit: a 3 x 4 group in a 600 x 1000 target gets scale
        // 200, which gives 600 x 800.
        float scale = Math.min(target.x / width, target.y / height);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(0, 0);
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        layout.setLayoutParams(params);
    }

    /** Draws the cells, with the foreground over them, into a bitmap whose longer side is size. */
    public void loadPreview(ImageView view, Context context, int size) {
        // The longer side maps to size: a 3 x 4 group at size 300 gives scale 75 and a 225 x 300
        // bitmap; max(1, ...) stops a degenerate side from reaching createBitmap as 0.
        float scale = size / Math.max(width, height);
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        if (preview == null || preview.isRecycled() || preview.getWidth() != w || preview.getHeight() != h) {
            preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(preview);
            canvas.drawColor(Color.WHITE);
            // After scaling, drawing happens in group units, so the cell paths and the foreground
            // bounds below need no conversion.
            canvas.scale(scale, scale);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(0xFFB0BEC5);
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            // Dividing by scale keeps the outline 2 pixels wide in the bitmap despite the canvas
            // scale.
            stroke.setStrokeWidth(2 / scale);
            stroke.setColor(0xFF455A64);
            for (PathShape item : items) {
                canvas.save();
                // Each cell turns about the centre of its own bounds, as PathShape.rotation
                // defines; save and restore keep the turn from carrying over to the next cell.
                canvas.rotate(item.rotation, item.bounds.centerX(), item.bounds.centerY());
                canvas.drawPath(item.path, fill);
                canvas.drawPath(item.path, stroke);
                canvas.restore();
            }
            Drawable foreground = loadDrawable(context.getResources());
            if (foreground != null) {
                foreground.setBounds(0, 0, (int) width, (int) height);
                foreground.draw(canvas);
            }
        }
        view.setImageBitmap(preview);
    }

    /** The foreground named by imagePath (a drawable id, or a downloaded file), otherwise null. */
    public Drawable loadDrawable(Resources resources) {
        if (imagePath == null) return null;
        // A leading slash marks a file path, as download stores it. Anything else is parsed as a
        // resource id, and a non-number or a missing resource gives null rather than an exception.
        if (imagePath.startsWith("/")) return new BitmapDrawable(resources, imagePath);
        try {
            return resources.getDrawable(Integer.parseInt(imagePath));
        } catch (NumberFormatException | Resources.NotFoundException e) {
            return null;
        }
    }
}
