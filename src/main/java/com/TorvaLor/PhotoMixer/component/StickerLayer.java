/*
 * Holds sticker views as children and keeps at most one of them in edit. createBitmap renders all
 * the children into a new bitmap of the layer's size.
 */
package com.TorvaLor.PhotoMixer.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sticker layer over a photo: it holds the StickerView items, one in edit at a time.
 */
public class StickerLayer extends FrameLayout {

    public StickerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInEdit(StickerView edit) {
        for (int i = 0; i < getChildCount(); i++) {
            ((StickerView) getChildAt(i)).setInEdit(getChildAt(i) == edit);
        }
    }

    /**
     * The stickers as they stand, without the edit frame, at the layer's size; null before it is laid out.
     */
    public Bitmap createBitmap() {
        if (getWidth() == 0 || getHeight() == 0) return null;
        // The edit frames stay off after the bitmap is made.
        setInEdit(null);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
