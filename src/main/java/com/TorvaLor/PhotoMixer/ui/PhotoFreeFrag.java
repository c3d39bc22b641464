/*
 * Builds a collage screen where each chosen photo becomes a movable, scalable sticker inside a
 * frame layout picked by the number of images. onViewCreated runs loadTask on a new thread to
 * choose the frames, and loadTask posts uiTask to the UI thread. uiTask wires the seek bars,
 * texture and color lists and bottom navigation, then waits for frameLayout's first layout before
 * calling onFrameChosen. onFrameChosen rebuilds frameView with one sticker per frame cell, each
 * placed only once its bitmap has loaded asynchronously. The shared state selectedItem, editView
 * and swapMode decides whether a tap selects a cell, swaps two cells' images or opens the editor,
 * while showPanel keeps a single panel of each group visible.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.ColorsListAdapter;
import com.TorvaLor.PhotoMixer.adapter.TexturesListAdapter;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.component.NavigationHelper;
import com.TorvaLor.PhotoMixer.component.StickerView;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.shapes.CollageItem;
import com.TorvaLor.PhotoMixer.shapes.FrameSet;
import com.TorvaLor.PhotoMixer.shapes.PathShape;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoFreeFrag extends BaseCollageFragment {

    private final int accentColorRes = R.color.colorAccent;

    /**
     * Bitmaps are requested at the cell's base size times the frame scale times this factor; for
     * example, base width 100 at scale 1.5 asks for 300 pixels.
     */
    private final float sizeMultiplier = 2f;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    /**
     * Set by the swap button. While it is true, the next sticker tap exchanges images with
     * selectedItem instead of selecting the sticker. finishEdit clears it.
     */
    private boolean swapMode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    /**
     * The one sticker currently in edit state, or null. It is switched through setEditView or the
     * select handler so that at most one sticker is in edit state.
     */
    protected StickerView editView;
    /**
     * Horizontal scale of the current frame, stored by onFrameChosen. loadThumb reuses it to size
     * reloaded bitmaps.
     */
    private float scale = 1;
    /**
     * Layout groups for the current image count. The list stays null until loadTask runs and is
     * kept across later runs.
     */
    private ArrayList<ShapeGroup> frames;
    /**
     * 0 means the plain white background, -1 a picked solid color, and any other value the
     * drawable resource id of a texture.
     */
    private int selectedBg;
    /**
     * Stored border values. uiTask loads them into the seek bars, and onFrameChosen passes them
     * through the setters again.
     */
    private int borderMargin = 3;
    private int borderRadius = 0;
    /**
     * First group of frames, built on the first layout when no frame has been chosen yet.
     */
    private ShapeGroup defaultFrame;
    /**
     * Blocks repeat handleAction calls until onResume clears it.
     */
    private boolean actionHandled;
    /**
     * The cell last tapped. replaceImage and handleAction act on it.
     */
    private CollageItem selectedItem;
    /**
     * The last action given to handleAction. replaceImage resets it to null.
     */
    private String action;

    /**
     * Runs on a background thread from onViewCreated. Frames are picked once, by image count, from
     * the layout at layoutIndex(), and then uiTask is posted back. If the fragment has been detached by
     * then, uiTask is skipped.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // A frame list kept from an earlier run is reused. In that case selectedBg is not
            // reset either.
            if (frames == null) {
                FrameSet frameSet = ShapeLibrary.getInstance().selectFrame(getActivity(), selectedImages.size());
                frames = frameSet.layouts.get(layoutIndex()).groups;
                selectedBg = 0;
            }
            if (getActivity() != null)
                getActivity().runOnUiThread(uiTask);
        }
    };


    /**
     * Created lazily by setupTextures and then reused.
     */
    private TexturesListAdapter texturesAdapter;
    /**
     * Runs on the UI thread after loadTask. frames must hold at least one group, because
     * defaultFrame takes frames.get(0).
     */
    private Runnable uiTask = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);

            // With a single image there is nothing to swap, so the swap button is hidden.
            if (selectedImages.size() == 1) bSwap.setVisibility(View.GONE);
            onPrepared();

            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // seekBarListener is attached only after these values are set, so the initial progress
            // does not go back through setBorderMargin or setBorderRadius.
            sbBorderMargin.setProgress(borderMargin);
            sbBorderRadius.setProgress(borderRadius);

            sbBorderMargin.setOnSeekBarChangeListener(seekBarListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarListener);

            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), accentColorRes));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), accentColorRes));

            setupTextures();

            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

            // A picked color sets selectedBg to -1 and hides every locked cell. textureCallback
            // shows locked cells again only on the white background.
            ColorsListAdapter colorsAdapter = new ColorsListAdapter(getActivity(), new ItemClickListener() {

                @Override
                public void onItemClick(Object data) {
                    int color = (Integer) data;
                    selectedBg = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < frameFitter.items.size(); i++) {
                        PathShape item = frameFitter.items.get(i);
                        if (item.locked) item.view.setVisibility(View.GONE);
                    }
                }
            });
            rvColors.setAdapter(colorsAdapter);

            OverScrollDecoratorHelper.setUpOverScroll(rvColors, 1);

            // Starts on white, which matches selectedBg 0.
            frameLayout.setBackgroundResource(R.color.white);

            defaultFrame = frames.get(0);

            // Building the frame waits for this layout, so targetSize holds frameLayout's measured
            // size.
            observeLayout(frameLayout);

            bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
            // The selection is posted to the view's queue, so it runs after this task returns and
            // opens the frame list through navListener.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Each tab shows its panel and stores that panel as the navigation view's tag. The style tab
     * also reloads the frame list. Returning true lets the tab show as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    showPanel(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    showFrames();
                    break;
                case R.id.actionBackground:
                    showPanel(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
                case R.id.actionEffects:
                    showPanel(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
            }
            return true;
        }
    };

    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
            // progress is truncated to an int, so 4.7 is stored as 4.
            if (seekBar == sbBorderMargin) setBorderMargin((int) progress);
            else if (seekBar == sbBorderRadius) setBorderRadius((int) progress);
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
        }
    };

    /**
     * A live bitmap is shown at once. Otherwise both target sizes use scale, the horizontal
     * factor. Glide then fills the view at that size with a transparent placeholder while a
     * separate load fills item.bitmap, which computeOffset, handleAction and replaceImage read.
     * The callback drops the result when it is null or the fragment has detached.
     */
    private void loadThumb(final PathShape item) {
        if (item.bitmap == null || item.bitmap.isRecycled()) {
            item.targetWidth = (int) (item.baseWidth * scale * sizeMultiplier);
            item.targetHeight = (int) (item.baseHeight * scale * sizeMultiplier);
            RequestOptions options = new RequestOptions().override(item.targetWidth, item.targetHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(item.imagePath).apply(options).into(item.view);
            item.loadTask = imageStorage.loadBitmapAsync(new ItemClickListener() {
                @Override
                public void onItemClick(Object data) {
                    if (data == null || getActivity() == null) return;
                    item.bitmap = (Bitmap) data;
                }
            }, item.imagePath, item.targetWidth, item.targetHeight);
        } else {
            item.view.setImageBitmap(item.bitmap);
        }
    }

    /**
     * Creates one cell's sticker with scale limited to 0.04 through 1 and wires its tap handling.
     * It then loads the bitmap at the scaled size, and only when the bitmap arrives is the sticker
     * positioned and added to container. The callback of the cell passed as isLast hides the
     * progress bar.
     */
    private void addItem(final CollageItem item, final float scaleX, final float scaleY, String image, final FrameLayout container, final boolean isLast) {
        final StickerView sticker = newSticker(item);
        sticker.setMaxScale(1);
        sticker.setMinScale(0.04f);
        item.setSticker(image, sticker);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onSelect(StickerView view) {
                if (swapMode) {
                    // Swap: replaceImage always acts on selectedItem, so the old selection takes
                    // the tapped cell's path first. The tapped cell then becomes selectedItem and
                    // takes the saved path. A cell must already be selected before swap mode.
                    if (item != selectedItem) {
                        String temporary = selectedItem.imagePath;
                        replaceImage(item.imagePath);
                        clearSelection();
                        selectedItem = item;
                        replaceImage(temporary);
                        setEditView((StickerView) selectedItem.view);
                    } else {
                        // Tapping the selected cell again leaves swap mode without swapping.
                        finishEdit(true);
                    }
                } else {
                    if (editView != null) editView.setInEdit(false);
                    editView = view;
                    editView.setInEdit(true);
                    selectedItem = item;
                }
            }

            @Override
            public void onToggleEdit(StickerView view) {
                // Switches between the image edit bar and the main bottom bar.
                showPanel((bottomBarEditImage.getVisibility() != View.VISIBLE) ? bottomBarEditImage : contBottomBar);
            }
        });

        // Unlike loadThumb, this uses separate horizontal and vertical scales.
        item.targetWidth = (int) (item.baseWidth * scaleX * sizeMultiplier);
        item.targetHeight = (int) (item.baseHeight * scaleY * sizeMultiplier);

        item.loadTask = imageStorage.loadBitmapAsync(new ItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                if (data == null || getActivity() == null) return;
                item.bitmap = (Bitmap) data;
                // item.bitmap is set first, so a non-recycled bitmap makes loadThumb just show it.
                loadThumb(item);
                sticker.setAdjustViewBounds(true);
                // The order matters. The sticker is halved around its center and moved by
                // computeOffset, and only then rotated around its new center, so the rotation
                // pivots on the placed sticker.
                PointF centerPoint = sticker.getCenter();
                sticker.matrix.postScale(0.5f, 0.5f, centerPoint.x, centerPoint.y);
                PointF offset = computeOffset(item, scaleX, scaleY);

                sticker.matrix.postTranslate(offset.x, offset.y);

                centerPoint = sticker.getCenter();

                sticker.matrix.postRotate(item.rotation, centerPoint.x, centerPoint.y);
                sticker.setInEdit(false);

                container.addView(sticker);
                if (isLast) progressBar.setVisibility(View.GONE);
            }
        }, item.imagePath, item.targetWidth, item.targetHeight);
    }

    /**
     * Clears the selection, leaves swap mode, hides the swap hint and drops edit state. The main
     * bar returns when clearSelection is true or the edit bar is showing.
     */
    private void finishEdit(boolean clearSelection) {
        clearSelection();
        if (clearSelection || bottomBarEditImage.getVisibility() == View.VISIBLE)
            showPanel(contBottomBar);
        swapMode = false;
        txtSwapDialog.setVisibility(View.GONE);
        setEditView(null);
    }

    private void onPrepared() {
    }

    /** Which of FrameSet.layouts this screen offers: 1, the free layouts. */
    protected int layoutIndex() {
        return 1;
    }

    /** The view that shows a cell's photo: a free sticker here. */
    protected StickerView newSticker(CollageItem item) {
        return new StickerView(getActivity());
    }

    /**
     * The listener removes itself on the first layout, using the removal method the API level
     * offers, so it runs only once. It then stores the view's size as targetSize and builds the
     * current frame, or defaultFrame. The build is forced only when a frame already exists.
     */
    private void observeLayout(final View view) {
        if (view == null) return;
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    targetSize = new Point(view.getWidth(), view.getHeight());
                    onFrameChosen(frameFitter == null ? defaultFrame : frameFitter, frameFitter != null);
                }
            });
        }
    }

    /**
     * Centers a bitmap of its own size on the scaled cell: the scaled top-left minus half of the
     * bitmap's surplus over the scaled cell. For example, x 10, scaleX 2, baseWidth 50 and bitmap
     * width 160 give 20 - (160 - 100) / 2 = -10. base.bitmap must be loaded.
     */
    public PointF computeOffset(CollageItem base, final float scaleX, final float scaleY) {
        float x = base.x * scaleX;
        float y = base.y * scaleY;

        float bmWidth = base.bitmap.getWidth();
        float bmHeight = base.bitmap.getHeight();

        float extraWidth = bmWidth - base.baseWidth * scaleX;
        float extraHeight = bmHeight - base.baseHeight * scaleY;

        x -= extraWidth / 2f;
        y -= extraHeight / 2f;

        return new PointF(x, y);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity. Any other host fails the cast.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).setAdVisible(true);
        else ((SubActivity) getActivity()).setAdVisible(true);
        View v = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle saveData) {
        super.onCreate(saveData);
    }

    @Override
    public void onViewCreated(View view, Bundle saveData) {
        super.onViewCreated(view, saveData);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.scrapBook);
        progressBar.setVisibility(View.VISIBLE);
        // Frame selection runs off the UI thread. The effects tab is removed from the menu here.
        new Thread(loadTask).start();
        bottomNavigationView.getMenu().removeItem(R.id.actionEffects);
        NavigationHelper.disableShiftMode(bottomNavigationView);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, 1);
    }

    @Override
    protected void onFrameChosen(ShapeGroup frame, boolean force) {
        if (frame == frameFitter && !force) return;

        clearFrame();
        resetFrame();

        frameFitter = frame;

        frameLayout.removeAllViews();

        ViewGroup.LayoutParams frameParams = fitFrame(frame);

        frameView = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameView.setLayoutParams(params);
        Drawable foreground = frame.loadDrawable(getResources());
        if (foreground != null) frameView.setForeground(foreground);

        frameLayout.addView(frameView);
        // Each scale is the fitted size over the frame's design size.
        final float scaleX = frameParams.width / frame.width;
        final float scaleY = frameParams.height / frame.height;

        // Only the horizontal factor is kept for loadThumb.
        scale = scaleX;
        boolean finished = false;
        boolean lockedOnly = true;
        for (int i = 0; i < frame.items.size(); i++) {
            CollageItem item = (CollageItem) frame.items.get(i);
            // Cells beyond the image count reuse the first image. With 3 images in a 5-cell frame,
            // cells 3 and 4 show image 0.
            String image = (selectedImages.size() - 1) < i ? selectedImages.get(0) : selectedImages.get(i);
            if (i == frame.items.size() - 1) finished = true;
            addItem(item, scaleX, scaleY, image, frameView, finished);
            if (item.overlay == null && !item.locked) {
                lockedOnly = false;
            }
        }
        // A tap on the frame outside any sticker ends editing and clears the selection.
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFrame();
                finishEdit(true);
            }
        });
        setBorderMargin(borderMargin);
        setBorderRadius(borderRadius);

        // Border radius only applies when some item is neither locked nor overlaid
        if (lockedOnly) sbBorderRadius.setEnabled(false);
        else sbBorderRadius.setEnabled(true);
    }

    /**
     * Moves edit state to edit, or clears it on null, so at most one sticker is in edit state.
     */
    protected void setEditView(StickerView edit) {
        if (editView != null) editView.setInEdit(false);
        editView = edit;
        if (editView != null) editView.setInEdit(true);
    }

    @Override
    public void saveCollage() {
        // Leaves edit and swap mode before the base class saves.
        finishEdit(true);
        super.saveCollage();
    }

    /**
     * Empty hook, called on each frame change, on a tap on the frame and on detach.
     */
    protected void resetFrame() {
    }

    /**
     * Repeat calls reuse one adapter and attach it only if rvBgs holds a different one.
     */
    public void setupTextures() {
        if (texturesAdapter == null) {
            texturesAdapter = new TexturesListAdapter(getActivity(), textureCallback);
        }
        if (rvBgs.getAdapter() != texturesAdapter) {
            rvBgs.setAdapter(texturesAdapter);
        }
    }

    /**
     * data is a drawable resource id, and 0 means white. Any other texture is drawn into a bitmap
     * at frameLayout's current size and set as the background. frameFitter must already be set.
     */
    private ItemClickListener textureCallback = new ItemClickListener() {
        @Override
        public void onItemClick(Object data) {
            selectedBg = (int) data;
            if (selectedBg == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                Drawable d = getResources().getDrawable(selectedBg);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(imageStorage.drawableToBitmap(d, new Point(frameLayout.getWidth(), frameLayout.getHeight())));
                frameLayout.setBackgroundDrawable(bitmapDrawable);
            }

            // Locked items are only shown over the plain white background
            for (int i = 0; i < frameFitter.items.size(); i++) {
                PathShape item = frameFitter.items.get(i);
                if (item.locked) {
                    if (selectedBg == 0)
                        item.view.setVisibility(View.VISIBLE);
                    else
                        item.view.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * frames must be loaded first, so this works only after loadTask has run.
     */
    public void showFrames() {
        loadFrames(frames);
    }

    public void clearSelection() {
        selectedItem = null;
    }

    @Override
    public void onDetach() {
        resetFrame();
        super.onDetach();
    }

    public void handleBack() {
        // Back steps out one level. A non-GONE edit bar ends editing, an open color panel returns
        // to the background panel, and otherwise the fragment is popped.
        if (bottomBarEditImage.getVisibility() != View.GONE) {
            finishEdit(true);
        } else if (contBgColor.getVisibility() != View.GONE) {
            showPanel(contBg);
        } else getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Empty hook, run after each panel change.
     */
    public void onLayoutChanged() {
    }

    /**
     * The edit bar and the main bar replace each other. The frames, background, color and effects
     * panels hide one another. Any other view is only made visible.
     */
    public void showPanel(View v) {
        if (v == bottomBarEditImage) contBottomBar.setVisibility(View.GONE);
        else if (v == contBottomBar) bottomBarEditImage.setVisibility(View.GONE);
        else if (v == rvFrames || v == sbCont || v == contBg || v == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        if (v.getVisibility() != View.VISIBLE) v.setVisibility(View.VISIBLE);

        onLayoutChanged();
    }

    /**
     * Recycles the old bitmap and replaces the path at the selected item's position in images
     * (item i shows image i). The edited flag is reset only when an old bitmap existed.
     */
    public void replaceImage(String imagePath) {
        if (selectedItem == null) return;
        if (selectedItem.bitmap != null && !selectedItem.bitmap.isRecycled()) {
            selectedItem.bitmap.recycle();
            selectedItem.bitmap = null;
            selectedItem.edited = false;
        }
        // The image at the cell's index in the frame is replaced. If that index is past the end of
        // selectedImages, or the cell is not in the frame, the list stays unchanged.
        for (int i = 0; i < selectedImages.size(); i++) {
            if (i == frameFitter.items.indexOf(selectedItem)) {
                selectedImages.remove(i);
                selectedImages.add(i, imagePath);
                break;
            }
        }
        selectedItem.imagePath = imagePath;
        // The bitmap loads synchronously here, so when the load returns a bitmap loadThumb simply
        // shows it.
        selectedItem.bitmap = imageStorage.loadBitmap(imagePath, selectedItem.targetWidth, selectedItem.targetHeight);
        loadThumb(selectedItem);
        action = null;
    }

    /**
     * Runs once until onResume() clears actionHandled. An edited bitmap is saved to the temp file
     * and passed as the source; otherwise the original path goes. The temp path is always the
     * editor's output.
     */
    public void handleAction(String action) {
        if (actionHandled) return;
        actionHandled = true;
        this.action = action;
        // A cell must be selected. The editor result comes back under request code 106. If
        // creating the temp file fails, the exception is printed and no editor opens.
        if (action.equals("ACTION_EDIT")) {
            try {
                File file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                Uri output = Uri.fromFile(file);
                String imagePath = output.getPath();
                String sourcePath;
                if (selectedItem.edited) {
                    imageStorage.saveBitmap(selectedItem.bitmap, imagePath);
                    sourcePath = imagePath;
                } else {
                    sourcePath = selectedItem.imagePath;
                }
                ((ActivityCallback) getActivity()).showFragmentForResult(EditFrag.class.getName(), EditFrag.createArguments(sourcePath, imagePath), 106);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The swap button only enters swap mode and shows the hint, and the exchange happens on the
     * next sticker tap. The gallery button needs a MainActivity host.
     */
    @OnClick({R.id.bClose, R.id.bCloseColorSB, R.id.bColorSbOpen, R.id.bEdit, R.id.bGallery, R.id.bSwap, R.id.fabBack, R.id.fabDone})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                handleBack();
                break;
            case R.id.bEdit:
                handleAction("ACTION_EDIT");
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).launchPicker(1, true, false);
                break;
            case R.id.bClose:
                finishEdit(true);
                break;
            case R.id.bSwap:
                swapMode = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bColorSbOpen:
                showPanel(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showPanel(contBg);
                break;
            case R.id.fabDone:
                saveCollage();
                break;
        }
    }

    /**
     * Only stores the value. Nothing here redraws the frame.
     */
    public void setBorderMargin(int value) {
        borderMargin = value;
    }

    public void setBorderRadius(int value) {
        borderRadius = value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows handleAction to run again once the fragment is resumed.
        actionHandled = false;
    }
}
