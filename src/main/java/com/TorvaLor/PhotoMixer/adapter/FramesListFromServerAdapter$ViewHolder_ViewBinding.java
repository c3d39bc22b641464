/*
 * Attaches a FramesListFromServerAdapter.ViewHolder to its row. The frame container is found
 * first, checked to be a FrameLayout and given a debouncing click listener that calls the holder's
 * onClick. Then the image, progress bar, server marker and lock icon are found and stored. unbind
 * clears all five fields and removes the listener from the frame, and a second call throws because
 * target is already null.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class FramesListFromServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FramesListFromServerAdapter.ViewHolder target;

  private View frameView;

  public FramesListFromServerAdapter$ViewHolder_ViewBinding(final FramesListFromServerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the frame field and the click target. frameView keeps the plain View
    // reference that unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    FramesListFromServerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;
    target.lock = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
