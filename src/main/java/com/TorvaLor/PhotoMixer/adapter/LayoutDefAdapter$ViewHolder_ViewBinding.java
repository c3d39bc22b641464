/*
 * Connects a LayoutDefAdapter.ViewHolder to its row views. The constructor looks up the preview
 * image, the frame and the lock icon by id, checks that the frame is a FrameLayout, and sends
 * frame taps to the holder's onClick. unbind clears these fields and the listener once; a second
 * call throws.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LayoutDefAdapter.ViewHolder target;

    private View frameView;

    public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
            View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        // castView checks that the view found is a FrameLayout and fails when it is not.
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
        // Kept apart from target.frame so unbind can remove the click listener after that field is
        // nulled.
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    }

    @Override
    public void unbind() {
        LayoutDefAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target right after the null check makes a repeated unbind throw.
        this.target = null;

        target.imageView = null;
        target.frame = null;
        target.lock = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
