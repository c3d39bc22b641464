/*
 * Connects a StickerAdapter.ViewHolder to its row views. The constructor finds the image and the
 * frame, checks that the frame is a RelativeLayout, and sends frame taps to the holder's onClick.
 * unbind clears both fields and the listener once; calling it again throws.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerAdapter.ViewHolder target;

    /**
     * Kept apart from target.frame so unbind can still remove the click listener.
     */
    private View frameView;

    public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target,
            View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        // Fails if the view with this id is not a RelativeLayout.
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StickerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes any later unbind hit the exception above.
        this.target = null;

        target.imageView = null;
        target.frame = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
