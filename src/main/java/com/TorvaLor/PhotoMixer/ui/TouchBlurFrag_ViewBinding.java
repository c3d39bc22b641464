/*
 * Connects the views of the inflated touch-blur layout to the fields of `TouchBlurFrag`. It also
 * routes taps on the back and done icons to the fragment's `onClick` through debouncing listeners.
 * `unbind` nulls those fields and detaches the listeners, and it can run only once per binding.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.component.Second;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class TouchBlurFrag_ViewBinding implements Unbinder {
  private TouchBlurFrag target;

  /**
   * The two clickable views are kept so that `unbind` can remove their listeners.
   */
  private View fabBackClickView;

  private View fabDoneClickView;

  public TouchBlurFrag_ViewBinding(final TouchBlurFrag frag, View source) {
    this.target = frag;

    View view;
    // Each lookup is required, and the description string names the field in the error raised when
    // the view is missing or has the wrong type.
    frag.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    frag.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", StartPointSeekBar.class);
    frag.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", Second.class);
    frag.secondlayout = Utils.findRequiredViewAsType(source, R.id.secondlayout, "field 'secondlayout'", RelativeLayout.class);
    frag.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // One lookup serves both the `fabBack` field and its click listener.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    frag.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        frag.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    frag.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        frag.onClick(clicked);
      }
    });
    frag.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TouchBlurFrag target = this.target;
    // The target being null marks a binding that has already been unbound, so a second call fails
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.seekbar = null;
    target.second = null;
    target.secondlayout = null;
    target.progressBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    fabBackClickView.setOnClickListener(null);
    fabBackClickView = null;
    fabDoneClickView.setOnClickListener(null);
    fabDoneClickView = null;
  }
}
