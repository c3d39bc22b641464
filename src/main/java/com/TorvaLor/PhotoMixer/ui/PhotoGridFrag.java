/*
 * Makes the free collage into a grid in which each photo is drawn only inside its cell of the
 * chosen layout. Every layout item gets a CellView sticker that covers the whole collage but clips
 * its drawing and its touches to the item's path, scaled to view pixels. The Effects tab's margin
 * and radius are stored in fields and applied to every cell through reshapeCells, which rebuilds
 * each clip path and touch region.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.component.NavigationHelper;
import com.TorvaLor.PhotoMixer.component.StickerView;
import com.TorvaLor.PhotoMixer.shapes.CollageItem;
import com.TorvaLor.PhotoMixer.shapes.PathShape;

/**
 * Grid collage: PhotoFreeFrag on the grid layouts, each photo filling its cell and clipped to it.
 * The Effects tab's margin insets every cell and its radius rounds their corners (both in dp).
 */
public class PhotoGridFrag extends PhotoFreeFrag {

    private int margin = 3;
    private int radius;

    @Override
    public void onViewCreated(View view, Bundle saveData) {
        super.onViewCreated(view, saveData);
        tvTitle.setText(R.string.grid_collage);
        // The free collage drops the Effects tab; the grid has it.
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(R.menu.menu_collage);
        NavigationHelper.disableShiftMode(bottomNavigationView);
        // The margin slider spans 0 to 20 dp and the radius slider 0 to 40 dp.
        sbBorderMargin.setRange(0, 20, 0);
        sbBorderRadius.setRange(0, 40, 0);
    }

    @Override
    protected int layoutIndex() {
        return 0;
    }

    @Override
    protected StickerView newSticker(CollageItem item) {
        return new CellView(item);
    }

    @Override
    public void setBorderMargin(int value) {
        super.setBorderMargin(value);
        margin = value;
        reshapeCells();
    }

    @Override
    public void setBorderRadius(int value) {
        super.setBorderRadius(value);
        radius = value;
        reshapeCells();
    }

    private void reshapeCells() {
        // Nothing is reshaped until a layout has been chosen.
        if (frameFitter == null) return;
        for (PathShape item : frameFitter.items) {
            if (item.view instanceof CellView) ((CellView) item.view).reshape();
        }
    }

    /**
     * A cell's photo: a sticker over the whole collage, drawn only inside its cell (inset by the
     * margin, corners rounded by the radius) and touched only there. A new photo is scaled to fill
     * the cell, centred; the user may then move it.
     */
    private class CellView extends StickerView {
        private final PathShape item;
        private final Path clip = new Path();
        private final Region region = new Region();
        private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean fill;
        private boolean selected;

        CellView(PathShape item) {
            super(getActivity());
            this.item = item;
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            outline.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }

        /** The cell's outline in this view's pixels. */
        private Path cell() {
            Matrix toView = new Matrix();
            // Scales frame units to view pixels: a frame 500 wide in a view 1000 px wide gives a
            // factor of 2.
            toView.setScale(getWidth() / frameFitter.width, getHeight() / frameFitter.height);
            Path cell = new Path(item.path);
            cell.transform(toView);
            return cell;
        }

        void reshape() {
            float density = getResources().getDisplayMetrics().density;
            Path cell = cell();
            // Stroking the cell with width 2 × margin × density gives a band that reaches margin
            // dp to each side of its edge, and subtracting that band shrinks the cell by margin on
            // every side. At margin 3 and density 2 the stroke is 12 px, so each side moves in 6
            // px.
            if (margin > 0) {
                Paint band = new Paint();
                band.setStyle(Paint.Style.STROKE);
                band.setStrokeWidth(2 * margin * density);
                Path edge = new Path();
                band.getFillPath(cell, edge);
                cell.op(edge, Path.Op.DIFFERENCE);
            }
            clip.reset();
            if (radius > 0) {
                Paint round = new Paint();
                // The corner effect rounds every corner of the inset path with a radius of radius
                // × density pixels.
                round.setPathEffect(new CornerPathEffect(radius * density));
                round.getFillPath(cell, clip);
            } else {
                clip.set(cell);
            }
            // The bounding rectangle is at least 1×1, so it is never empty before layout;
            // onSizeChanged reshapes again once the view has its size.
            region.setPath(clip, new Region(0, 0, Math.max(getWidth(), 1), Math.max(getHeight(), 1)));
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            reshape();
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Tells the next draw to fit the new photo to the cell.
            fill = true;
        }

        @Override
        public void setInEdit(boolean inEdit) {
            selected = inEdit;
            super.setInEdit(inEdit);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Drawable drawable = getDrawable();
            // Fits the photo only once, on the first draw that has both a photo and a size, then
            // clears fill so the user's later moves are kept. The scale is the larger of the two
            // ratios, so the photo covers the whole cell. For example, a 400×300 cell and an
            // 800×400 photo give ratios 0.5 and 0.75, so the scale is 0.75 and the 600×300 image
            // is centred with 100 px cropped on each side.
            if (fill && drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
                RectF bounds = new RectF();
                cell().computeBounds(bounds, true);
                float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
                float scale = Math.max(bounds.width() / w, bounds.height() / h);
                matrix.setScale(scale, scale);
                matrix.postTranslate(bounds.centerX() - w * scale / 2, bounds.centerY() - h * scale / 2);
                fill = false;
            }
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
            // The outline is drawn after restore, outside the clip, so the whole stroke shows
            // rather than only its inner half.
            if (selected) canvas.drawPath(clip, outline);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each cell covers the whole collage, so a down outside the cell returns false and
            // passes to the views below. The later events of a gesture that started inside still
            // reach this view, even outside the cell.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !region.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
