/*
 * Binds an EditFrag to the views under a root view and undoes that binding in unbind(). The
 * constructor first lets StickerParentFrag_ViewBinding bind its own part. It then fills twelve
 * EditFrag fields with views looked up by id, and gives sixteen views a click listener that calls
 * the same target.onClick. Each of those sixteen views is kept in a field here so that unbind()
 * can detach its listener. unbind() can run only once per binding: it clears this class's part
 * first and the parent's part last, the reverse of the constructor.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value as its already-cleared
   * marker.
   */
  private EditFrag target;

  /**
   * Each view... field holds one view that got a click listener, kept only so unbind() can remove
   * that listener and drop the reference.
   */
  private View view2131296396;

  private View view2131296397;

  private View view2131296438;

  private View view2131296443;

  private View view2131296445;

  private View view2131296441;

  private View view2131296450;

  private View view2131296453;

  private View view2131296371;

  private View view2131296602;

  private View view2131296570;

  private View view2131296386;

  private View view2131296589;

  private View view2131296580;

  private View view2131296294;

  private View view2131296314;

  public EditFrag_ViewBinding(final EditFrag target, View source) {
    // The parent binding fills its own fields before this class fills EditFrag's; unbind()
    // reverses this and calls super.unbind() last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted text
    // names the field in that error; findRequiredViewAsType also fails if the view is not of the
    // given class.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    // fabBack is both a field and a click target, so the view is looked up once, cast for the
    // field, and kept for unbind().
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    view2131296396 = view;
    // Every listener here forwards to the same target.onClick, so EditFrag must tell the buttons
    // apart by the clicked view's id. DebouncingOnClickListener passes clicks on through doClick,
    // and ButterKnife uses it to drop rapid repeats.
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
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    // From here on, the views have no EditFrag field; only their listener links them to target,
    // and only the field in this class lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.border, "method 'onClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFrag target = this.target;
    // A second unbind() fails here, because the first call sets target to null before doing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field this class set on EditFrag, so target no longer refers to the views
    // once it is unbound.
    target.flMain = null;
    target.ivMain = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.seekBarsCont = null;
    target.bottomTools = null;
    target.rvFilters = null;
    target.sbValue = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.ivOverlay = null;

    // Each listener keeps a reference to target, so it is removed from the view before the view
    // reference is dropped.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;

    // The parent's fields are cleared only after all of this class's work, mirroring the
    // constructor's order.
    super.unbind();
  }
}
