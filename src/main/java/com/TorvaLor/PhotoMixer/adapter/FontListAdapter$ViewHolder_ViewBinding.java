/*
 * Attaches a FontListAdapter.ViewHolder to its row. It finds the sample text view and the
 * container in source, stores them in the holder and forwards container clicks to its onClick.
 * unbind clears both fields and the listener, and a second call throws because target is already
 * null.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  private View contView;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a TextView, and uses the description
    // string in its error when it is not.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FontListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
