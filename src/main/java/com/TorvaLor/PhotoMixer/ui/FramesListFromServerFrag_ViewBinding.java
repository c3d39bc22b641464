/*
 * Binds seven FramesListFromServerFrag fields to views found by id under a root view and sends
 * clicks on fabBack and fabDone to its onClick. The two clickable views are also kept here so that
 * unbind() can remove their listeners. unbind() nulls the bound fields and can run only once; a
 * second call throws IllegalStateException.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FramesListFromServerFrag_ViewBinding implements Unbinder {
  private FramesListFromServerFrag target;

  /**
   * Each of these two fields holds a view that got a click listener, for unbind() to detach later.
   */
  private View view2131296396;

  private View view2131296397;

  public FramesListFromServerFrag_ViewBinding(final FramesListFromServerFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    // fabBack is a field and a click target, so one lookup serves both, and findRequiredView
    // throws if the id is missing.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FramesListFromServerFrag target = this.target;
    // target was set to null by the first call, so a repeat unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.txtNoItems = null;
    target.actionBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Each listener refers to target, so it is detached before the view reference is dropped.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
