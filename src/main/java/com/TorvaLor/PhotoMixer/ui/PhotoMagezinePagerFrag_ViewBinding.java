/*
 * Binds PhotoMagezinePagerFrag's pager, tabs, title and header buttons to its layout and sends
 * back and done clicks to the fragment's onClick. It has no parent binding, so it implements
 * Unbinder directly and its unbind clears every field and listener itself. A binding is made once
 * per inflated view and can be unbound once; a second call throws.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class PhotoMagezinePagerFrag_ViewBinding implements Unbinder {
  private PhotoMagezinePagerFrag target;

  private View fabBackView;
  private View fabDoneView;

  public PhotoMagezinePagerFrag_ViewBinding(final PhotoMagezinePagerFrag target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or the view is not a ViewPager.
    target.vpFrames = Utils.findRequiredViewAsType(source, R.id.vpFrames, "field 'vpFrames'", ViewPager.class);
    target.tlFramesCat = Utils.findRequiredViewAsType(source, R.id.tlFramesCat, "field 'tlFramesCat'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    // Kept so unbind can detach the listener later.
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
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
    PhotoMagezinePagerFrag target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFrames = null;
    target.tlFramesCat = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Detaching listeners drops the anonymous classes' reference to the fragment.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
