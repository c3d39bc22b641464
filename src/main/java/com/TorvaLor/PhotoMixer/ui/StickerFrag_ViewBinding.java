/*
 * Connects StickerFrag's four view fields to the inflated layout by id and sends debounced ivBack
 * clicks to its onClick. unbind nulls the fields, detaches the listener, and throws if called a
 * second time.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class StickerFrag_ViewBinding implements Unbinder {
  private StickerFrag target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View ivBackView;

  public StickerFrag_ViewBinding(final StickerFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivSample1 = Utils.findRequiredViewAsType(source, R.id.ivSample1, "field 'ivSample1'", ImageView.class);
    // A single lookup serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StickerFrag target = this.target;
    // The binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.ivSample1 = null;
    target.ivBack = null;

    // Removing the listener drops the view's hold on the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
