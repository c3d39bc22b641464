/*
 * Fills StickerParentFrag's view fields from a layout and clears them again. The constructor looks
 * up each id in the given view and assigns the result to its field. unbind nulls the same fields
 * and lets go of the fragment. Binding must happen once the views exist and before the fragment
 * uses them.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.component.StickerLayer;

/**
 * Binds the sticker layer and the sticker and text panels; subclasses bind their own views on top.
 */
public class StickerParentFrag_ViewBinding implements Unbinder {
  private StickerParentFrag target;

  @UiThread
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // and names the field in its message.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerLayer.class);
    target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
    // contText and contSticker are plain Views, so they are found without a type check.
    target.contText = Utils.findRequiredView(source, R.id.contText, "field 'contText'");
    target.contSticker = Utils.findRequiredView(source, R.id.contSticker, "field 'contSticker'");
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", EditText.class);
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivFonts = Utils.findRequiredViewAsType(source, R.id.ivFonts, "field 'ivFonts'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.ivTexture = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivTexture'", ImageView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this one, so these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    StickerParentFrag target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerView = null;
    target.vpSticker = null;
    target.contText = null;
    target.contSticker = null;
    target.etText = null;
    target.ivColors = null;
    target.ivFonts = null;
    target.ivShadow = null;
    target.ivTexture = null;
    target.rvColors = null;
    target.rvFonts = null;
    target.rvTextures = null;
  }
}
