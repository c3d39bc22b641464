/*
 * Binds the grid collage fragment to its layout the same way ButterKnife-generated bindings do.
 * The base binding runs first. Each required view is then found by id, cast where a typed field
 * needs it and assigned to the fragment. Clickable views get debounced listeners that call the
 * fragment's shared onClick. unbind nulls those fields, removes the listeners and then lets the
 * base binding clean up. Calling unbind twice throws an IllegalStateException.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private PhotoGridFrag target;

  /**
   * These references exist only so unbind can find the same views again and remove their
   * listeners.
   */
  private View bSwapView;

  private View fabBackView;

  private View fabDoneView;

  private View bCloseColorSBView;

  private View bColorSbOpenView;

  private View bCloseView;

  private View bGalleryView;

  private View bEditView;

  public PhotoGridFrag_ViewBinding(final PhotoGridFrag target, View source) {
    // The superclass binds its views before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Missing or wrongly typed views cause an exception whose message includes the quoted field
    // description.
    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    // The view is looked up once and reused for the cast field and for the click listener.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    bSwapView = view;
    // Quick repeated taps are filtered by the debouncing listener before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All listeners share onClick, so the fragment tells the buttons apart by the view passed
        // in.
        target.onClick(clicked);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // This button has no fragment field, just the click binding.
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    bCloseColorSBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    bColorSbOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    bCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    bEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the field after copying it makes a second unbind hit the exception.
    PhotoGridFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment no longer refers to any of these views after unbind.
    target.sbBorderMargin = null;
    target.sbBorderRadius = null;
    target.sbCont = null;
    target.contBottomBar = null;
    target.bottomBarEditImage = null;
    target.rvColors = null;
    target.rvBgs = null;
    target.contBg = null;
    target.contBgColor = null;
    target.bSwap = null;
    target.txtSwapDialog = null;
    target.bottomNavigationView = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // The listener has to be removed from the view, not just the reference dropped, or the view
    // would still point back to the fragment.
    bSwapView.setOnClickListener(null);
    bSwapView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    bCloseColorSBView.setOnClickListener(null);
    bCloseColorSBView = null;
    bColorSbOpenView.setOnClickListener(null);
    bColorSbOpenView = null;
    bCloseView.setOnClickListener(null);
    bCloseView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    bEditView.setOnClickListener(null);
    bEditView = null;

    // Base cleanup runs after this class's own, mirroring the binding order.
    super.unbind();
  }
}
