/*
 * Connects a PhotoMagezineFrag to its inflated layout. The constructor first lets the parent
 * binding fill the inherited fields, then looks up each view by id, stores it in the fragment's
 * fields and routes eight buttons' clicks to the fragment's single onClick. unbind reverses this:
 * it clears the fragment's fields, detaches and forgets each click listener, and only then calls
 * the parent's unbind. A binding can be unbound once; a second call throws.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;

public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Set to null by unbind, which also makes it the flag that rejects a second unbind.
   */
  private PhotoMagezineFrag target;

  /**
   * Click views are kept only so unbind can remove their listeners; btnClose, btnServerFrames,
   * bClose, bGallery and bEdit have no field in the fragment, so these are the only references to
   * them.
   */
  private View fabBackView;
  private View fabDoneView;
  private View bSwapView;
  private View btnCloseView;
  private View btnServerFramesView;
  private View bCloseView;
  private View bGalleryView;
  private View bEditView;

  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The parent binds its own views first, so inherited fields are set before this class's
    // lookups run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
    // The view is looked up once and used both as the fragment's field and as the click source, so
    // the message names both roles.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // Every listener calls the same onClick, which must tell the buttons apart by view id; the
    // debouncing listener filters rapid repeat clicks.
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
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    bSwapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    // Bound for its click only: the fragment keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerFrames, "method 'onClick'");
    btnServerFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    bCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    bEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoMagezineFrag target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFramesCategory = null;
    target.contCat = null;
    target.rvFramesCont = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.bottomBarEditImage = null;
    target.bSwap = null;
    target.txtSwapDialog = null;

    // Removing the listeners stops these views from holding a reference to the fragment through
    // the anonymous classes.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    bSwapView.setOnClickListener(null);
    bSwapView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnServerFramesView.setOnClickListener(null);
    btnServerFramesView = null;
    bCloseView.setOnClickListener(null);
    bCloseView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    bEditView.setOnClickListener(null);
    bEditView = null;

    // The parent unbinds last, after this class has cleared everything it set.
    super.unbind();
  }
}
