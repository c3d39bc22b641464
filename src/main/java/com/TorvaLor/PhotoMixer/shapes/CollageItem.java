/*
 * A collage cell that adds a position, an overlay and an edited flag to PathShape's geometry, and
 * binds the cell to the sticker view and file it shows.
 */
package com.TorvaLor.PhotoMixer.shapes;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.TorvaLor.PhotoMixer.component.StickerView;

/**
 * A cell of a collage layout whose photo is shown as a StickerView: placed at (x, y), the top left
 * of its bounds in the layout's units, and turned by the inherited rotation.
 */
public class CollageItem extends PathShape {
    public float x;
    public float y;
    /** An image laid over the cell; a collage whose cells all have one (or are locked) takes no radius. */
    public Bitmap overlay;
    /** True when bitmap holds an edit not yet written to imagePath. */
    public boolean edited;

    @Override
    public void setGeometry(RectF rect, float[] points, float rotation) {
        super.setGeometry(rect, points, rotation);
        // x and y are set again on every setGeometry call, after the superclass has recomputed
        // bounds, so they always match the latest geometry.
        x = bounds.left;
        y = bounds.top;
    }

    /** The cell shows image in sticker. */
    public void setSticker(String image, StickerView sticker) {
        imagePath = image;
        view = sticker;
    }
}
