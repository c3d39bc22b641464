/*
 * Runs the sticker and text panels over a photo and places the chosen stickers on the sticker
 * layer. A picture sticker is added through addSticker(int). A text sticker is drawn to a bitmap
 * by drawText from a TextStyle, and a copy of that style is kept as the sticker's tag. editView
 * holds the sticker last added or selected, and editingText decides whether applyText redraws
 * editView or adds a new sticker. The list listeners change only the panel's style, which takes
 * effect when the text is applied.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.adapter.ColorsListAdapter;
import com.TorvaLor.PhotoMixer.adapter.FontListAdapter;
import com.TorvaLor.PhotoMixer.adapter.TexturesListAdapter;
import com.TorvaLor.PhotoMixer.component.StickerLayer;
import com.TorvaLor.PhotoMixer.component.StickerView;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.shapes.FontRegistry;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

/**
 * A photo screen with a sticker layer (stickerView) and two panels: stickers (contSticker, pages
 * of StickerFrag in vpSticker) and text (contText: the text, its font, colour, shadow colour and
 * texture). A tap on a sticker adds it to the layer; a text becomes a sticker drawn from its style.
 */
public class StickerParentFrag extends Fragment {

    StickerLayer stickerView;
    ViewPager vpSticker;
    View contText;
    View contSticker;
    EditText etText;
    ImageView ivColors;
    ImageView ivFonts;
    ImageView ivShadow;
    ImageView ivTexture;
    RecyclerView rvColors;
    RecyclerView rvFonts;
    RecyclerView rvTextures;
    protected ConfigHelper configHelper;
    protected AppHelper unlockHelper;

    /**
     * The sticker last added or selected on the layer; applyText writes into it while editingText
     * is set.
     */
    private StickerView editView;
    /**
     * The style the text panel edits; showTextPanel replaces it with a fresh style or with a copy
     * of the edited sticker's style.
     */
    private TextStyle style = new TextStyle();
    private boolean editingText;

    /** What a text sticker is drawn from; kept as the sticker's tag so it can be edited again. */
    static class TextStyle {
        String text = "";
        /**
         * A new style starts with the registry's first font, white text, no shadow and no texture
         * (0).
         */
        String font = FontRegistry.fonts.get(0);
        int color = Color.WHITE;
        int shadow = Color.TRANSPARENT;
        int texture;

        /**
         * Copies are handed out so that panel edits never reach a sticker's tag until the text is
         * applied.
         */
        TextStyle copy() {
            TextStyle copy = new TextStyle();
            copy.text = text;
            copy.font = font;
            copy.color = color;
            copy.shadow = shadow;
            copy.texture = texture;
            return copy;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configHelper = ConfigHelper.getInstance();
        unlockHelper = AppHelper.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpSticker.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // One page per sticker category: page i takes stickers[i] and stickerSamples[i].
                return StickerFrag.newInstance(BorderResources.stickers[position], BorderResources.stickerSamples[position]);
            }

            @Override
            public int getCount() {
                return BorderResources.stickers.length;
            }
        });
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setAdapter(new ColorsListAdapter(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(Object color) {
                // One colour list serves both colours: while the shadow option is marked, a pick
                // sets the shadow colour.
                if (ivShadow.isSelected()) style.shadow = (int) color;
                else style.color = (int) color;
            }
        }));
        rvFonts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(new FontListAdapter(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(Object font) {
                style.font = (String) font;
                // The typed text shows the chosen font as a preview.
                etText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), style.font));
            }
        }));
        rvTextures.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTextures.setAdapter(new TexturesListAdapter(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(Object texture) {
                style.texture = (int) texture;
            }
        }));
    }

    /**
     * Opens the text panel over the photo: for a new text, or for the selected text sticker.
     */
    public void showTextPanel(Bitmap background, boolean newText) {
        // Edits an existing sticker only when asked to and when the selected sticker carries a
        // TextStyle; in every other case a fresh style is used.
        editingText = !newText && editView != null && editView.getTag() instanceof TextStyle;
        style = editingText ? ((TextStyle) editView.getTag()).copy() : new TextStyle();
        etText.setText(style.text);
        if (background != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), background);
            // The photo shows faintly behind the panel at alpha 80 of 255; a null background keeps
            // the panel's current background.
            drawable.setAlpha(80);
            contText.setBackground(drawable);
        }
        contSticker.setVisibility(View.GONE);
        contText.setVisibility(View.VISIBLE);
        // The panel always opens on the colour list.
        selectOption(ivColors, rvColors);
    }

    public void showStickerPanel() {
        contText.setVisibility(View.GONE);
        contSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the open panel; true once none is open.
     */
    public boolean closePanels() {
        contText.setVisibility(View.GONE);
        contSticker.setVisibility(View.GONE);
        return true;
    }

    /**
     * Marks the chosen text option and shows its list.
     */
    public void selectOption(ImageView option, RecyclerView list) {
        for (ImageView each : new ImageView[]{ivColors, ivFonts, ivShadow, ivTexture}) {
            each.setSelected(each == option);
        }
        for (RecyclerView each : new RecyclerView[]{rvColors, rvFonts, rvTextures}) {
            each.setVisibility(each == list ? View.VISIBLE : View.GONE);
        }
        ((ColorsListAdapter) rvColors.getAdapter()).setSelectedColor(option == ivShadow ? style.shadow : style.color);
    }

    /**
     * Adds the typed text to the layer as a new sticker.
     */
    public void addSticker() {
        style.text = etText.getText().toString();
        // Blank or whitespace-only text adds nothing.
        if (style.text.trim().isEmpty()) return;
        StickerView sticker = add(new BitmapDrawable(getResources(), drawText(style)));
        sticker.setTag(style.copy());
        // Done now applies the panel to this sticker rather than adding the text again.
        editingText = true;
    }

    /**
     * Adds the drawable to the layer (a tap in the sticker panel).
     */
    public void addSticker(int drawableId) {
        StickerView sticker = new StickerView(getActivity());
        sticker.setImageResource(drawableId);
        add(sticker);
    }

    private StickerView add(BitmapDrawable drawable) {
        StickerView sticker = new StickerView(getActivity());
        sticker.setImageDrawable(drawable);
        return add(sticker);
    }

    private StickerView add(StickerView sticker) {
        sticker.setMinScale(0.2f);
        sticker.setMaxScale(5f);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onSelect(StickerView view) {
                editView = view;
                stickerView.setInEdit(view);
            }

            @Override
            public void onToggleEdit(StickerView view) {
                // Only text stickers reopen the text panel, and the panel's background is left as
                // it is.
                if (view.getTag() instanceof TextStyle) showTextPanel(null, false);
            }
        });
        // A new sticker starts in the middle of the layer.
        sticker.matrix.postTranslate((stickerView.getWidth() - sticker.getDrawable().getIntrinsicWidth()) / 2f,
                (stickerView.getHeight() - sticker.getDrawable().getIntrinsicHeight()) / 2f);
        stickerView.addView(sticker);
        editView = sticker;
        // The new sticker becomes the selected one, just as a tap would make it.
        stickerView.setInEdit(sticker);
        return sticker;
    }

    /**
     * Applies the text panel: the selected text sticker takes the new text and style, or the
     * text is added as a new sticker; then the panel closes.
     */
    public void applyText() {
        if (editingText) {
            style.text = etText.getText().toString();
            // Redraws the selected text sticker with the panel's text and style, and stores a
            // fresh copy of the style as its tag.
            editView.setImageDrawable(new BitmapDrawable(getResources(), drawText(style)));
            editView.setTag(style.copy());
        } else {
            addSticker();
        }
        contText.setVisibility(View.GONE);
    }

    private Bitmap drawText(TextStyle textStyle) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text is drawn at 40 dp; a non-transparent shadow colour adds a blur of 6 offset 4 px
        // right and down.
        paint.setTextSize(unlockHelper.dpToPx(getActivity(), 40));
        paint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), textStyle.font));
        paint.setColor(textStyle.color);
        float shadowRadius = textStyle.shadow == Color.TRANSPARENT ? 0 : 6;
        if (shadowRadius > 0) paint.setShadowLayer(shadowRadius, 4, 4, textStyle.shadow);
        Rect bounds = new Rect();
        paint.getTextBounds(textStyle.text, 0, textStyle.text.length(), bounds);
        int pad = 12;
        // The bitmap is the text's bounds plus 12 px on each side.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * pad, bounds.height() + 2 * pad, Bitmap.Config.ARGB_8888);
        if (textStyle.texture != 0) {
            Bitmap texture = configHelper.decodeResource(getResources(), textStyle.texture);
            // With a shader set, the texture tiles over the glyphs in place of the flat colour.
            paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        // bounds is measured from the baseline with a negative top, so drawing at pad − left, pad
        // − top puts the ink 12 px in from the corner. For example, bounds of left 2, top −30,
        // right 102, bottom 8 give a 124×62 bitmap with the baseline at 10, 42.
        new Canvas(bitmap).drawText(textStyle.text, pad - bounds.left, pad - bounds.top, paint);
        return bitmap;
    }
}
