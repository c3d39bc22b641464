/*
 * Connects a BorderFrag to its inflated layout. The constructor finds each view by id, stores it
 * in the fragment, and routes taps on the back and done buttons to BorderFrag.onClick through
 * debouncing listeners. unbind nulls those fields and detaches both listeners, so the views no
 * longer reference the fragment.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BorderFrag_ViewBinding implements Unbinder {
  private BorderFrag target;

  /**
   * Kept so unbind can clear fabBack's listener; view2131296397 does the same for fabDone.
   */
  private View view2131296396;

  private View view2131296397;

  @UiThread
  public BorderFrag_ViewBinding(final BorderFrag target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when source has no view with the
    // id, so every one of these views must exist in the layout.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rvOverlay, "field 'rvOverlay'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    // One lookup serves both the field cast and the listener, so both refer to the same View.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    view2131296397 = view;
    // The debouncing listener drops repeat taps in quick succession, so a fast double tap on done
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderFrag target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivOverlay = null;
    target.bottomToolbar = null;
    target.rvOverlay = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // The listeners hold the fragment, so clearing them stops the buttons from keeping it
    // reachable.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
