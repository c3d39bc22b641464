/*
 * Connects a GalleryAdapter.ViewHolder to its row views. The constructor looks up the image,
 * container and overlay views by id and stores them in the holder's fields. It also sends taps and
 * long presses on the container to the holder's onClick and onLongClick. unbind undoes all of this
 * exactly once, and any later call throws.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GalleryAdapter.ViewHolder target;

    /**
     * Kept apart from target.cont so that unbind can still remove the listeners after the holder's
     * field has been nulled.
     */
    private View contView;

    public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
        target.cont = view;
        contView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick, so a double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The holder's result is passed straight through, so a false result leaves the
                // long press unconsumed.
                return target.onLongClick(p0);
            }
        });
        target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    }

    @Override
    public void unbind() {
        GalleryAdapter.ViewHolder target = this.target;
        // target is nulled right after this check, so any second call to unbind fails here instead
        // of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.cont = null;
        target.viewAlpha = null;

        contView.setOnClickListener(null);
        contView.setOnLongClickListener(null);
        contView = null;
    }
}
