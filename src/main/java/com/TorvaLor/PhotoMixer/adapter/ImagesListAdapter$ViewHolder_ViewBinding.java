/*
 * Connects an ImagesListAdapter.ViewHolder to its row views. The constructor finds the image, the
 * selector frame and the container by id, and sends container taps to the holder's onClick. unbind
 * clears these fields and the listener once; a second call throws.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImagesListAdapter.ViewHolder target;

    /**
     * Kept apart from target.cont so unbind can still remove the listener after that field is
     * cleared.
     */
    private View contView;

    public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        View view;
        target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
        target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        target.cont = view;
        contView = view;
        // Rapid repeat clicks are dropped, so one tap triggers one selection change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImagesListAdapter.ViewHolder target = this.target;
        // Nulling target after this check turns any repeated unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewColor = null;
        target.viewColorSelector = null;
        target.cont = null;

        contView.setOnClickListener(null);
        contView = null;
    }
}
