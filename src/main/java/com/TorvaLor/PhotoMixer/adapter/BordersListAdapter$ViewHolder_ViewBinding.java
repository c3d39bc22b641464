/*
 * Connects a BordersListAdapter.ViewHolder to its row layout. The constructor finds the colour
 * image, the selector view and the container in source, stores them in the holder, and sends
 * clicks on the container to the holder's onClick. unbind undoes all of this and may run only
 * once.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class BordersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BordersListAdapter.ViewHolder target;

  private View contView;

  public BordersListAdapter$ViewHolder_ViewBinding(final BordersListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, then forwards the click to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BordersListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
