/*
 * Edits one image inside a host activity: it loads the image from the fragment arguments, shows it
 * in a GL image view, and rebuilds a filter config string from the shared filter items whenever a
 * filter value changes. Crop, tilt-shift, square fit, adjust and border are handed to other
 * screens that write to a temp file or return a result, while effects, text and stickers open
 * panels in place. onCreate must run before onViewCreated because it fills imagePath, filters and
 * currentFilter, which onViewCreated and setImagePath then use. On Done, the GL result is combined
 * with a sticker snapshot and the chosen border, then saved to destinationPath or to a new output
 * file.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.adapter.FilterAdapter;
import com.TorvaLor.PhotoMixer.model.FilterItem;
import com.TorvaLor.PhotoMixer.model.FilterPresets;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LoadCallback;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.io.File;
import java.io.IOException;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Works with views and helpers declared in StickerParentFrag, such as stickerView, contText,
 * contSticker, vpSticker, the option lists, configHelper and unlockHelper, none of which are
 * declared here.
 */
public class EditFrag extends StickerParentFrag {
    
    /**
     * Set from the arguments in onCreate and replaced by setImagePath; each tool launched from
     * onClick works on this path.
     */
    private String               imagePath;
    /**
     * Chooses between two flows: when non-null, the result is saved there and the activity
     * finishes; when null, a new output file is made and DoneFragment is added. Back presses also
     * finish at once when it is set.
     */
    private String               destinationPath;
    /**
     * Reset to false in onViewCreated and set to true only by the surface callback, so
     * setImagePath posts a bitmap only to a surface that exists.
     */
    private boolean              surfaceReady;
    private StringBuilder        filterConfig;
    private FilterAdapter        filterAdapter;
    /**
     * Null until flMain has been laid out once; while it is null, setImagePath waits for layout
     * instead of resizing.
     */
    private Point                viewSize;
    /**
     * The same array object as FilterPresets.activeFilters, so changes to its items are seen by
     * any other code that reads that field.
     */
    private FilterItem[]         filters;
    private FilterItem           currentFilter;
    private int[]                overlayResources;
    /**
     * Index into overlayResources; the border is drawn onto the saved image only when this is not
     * 0.
     */
    private int                  overlayIndex;
    private Handler              handler;
    /**
     * Decoded at no more than 2000x2000 and recycled before a replacement is loaded.
     */
    private Bitmap               sourceBitmap;
    /**
     * Sticker snapshot taken in onDoneClicked just before the GL result is requested;
     * bitmapReadyListener draws it.
     */
    private Bitmap               overlayBitmap;
    /**
     * True from the first back press until clearBackPressed runs 2000 ms later; a second press in
     * that time leaves the page.
     */
    private boolean              backPressed;
    private LockManager          unlockChecker;
    private Toast                exitToast;
    
    @BindView(R.id.ivCompare)
    ImageView                    ivCompare;
    @BindView(R.id.bottomTools)
    HorizontalScrollView         bottomTools;
    @BindView(R.id.flMain)
    View                         flMain;
    @BindView(R.id.ivOverlay)
    ImageView                    ivOverlay;
    @BindView(R.id.rvFilters)
    RecyclerView                 rvFilters;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView           ivMain;
    @BindView(R.id.tvTitle)
    TextView                     tvTitle;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView       progressBar;
    @BindView(R.id.fabBack)
    ImageView                    fabBack;
    @BindView(R.id.fabDone)
    ImageView                    fabDone;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    
    private static final String   ARG_IMAGE_PATH = "SELECTED_IMAGES";
    private static final String   ARG_DESTINATION = "destination";
    
    /**
     * Builds the arguments read in onCreate; pass a null destinationPath to get the
     * save-to-new-file flow.
     */
    public static Bundle createArguments(String imagePath, String destinationPath) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        args.putString(ARG_DESTINATION, destinationPath);
        return args;
    }
    
    /**
     * onProgressChanged does nothing, so the filter is rebuilt once when a drag ends rather than
     * on every step. Only sbValue is handled, and an unchanged value skips the re-render.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
            
        }
        
        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
            if(seekBar == sbValue) {
                if(currentFilter.value != progress) {
                    currentFilter.value = progress;
                    applyFilters();
                }
            }
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Any host that is not MainActivity is cast to SubActivity, and either one is told to show
        // its ad.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else {
            ((SubActivity) getActivity()).setAdVisible(true);
        }
    
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }
    
    /**
     * Makes an empty temp JPEG in the external cache to serve as the tool's output. Crop receives
     * URIs; the other tools receive file paths. If the temp file cannot be created, the stack
     * trace is printed and no tool starts.
     */
    public void launchAction(Activity act, String imagePath, EditAction action) {
        
        try {
            File tempFile = File.createTempFile("temp", ".jpg", act.getExternalCacheDir());
            
            switch (action) {
                case CROP:
                    startCrop(act, configHelper.getUri(imagePath), Uri.fromFile(tempFile));
                    break;
                case TILT_SHIFT:
                    startTouchBlur(act, imagePath, tempFile.getPath());
                    break;
                case SQUARE_FIT:
                    startSquareFit(act, imagePath, tempFile.getPath());
                    break;
                case ADJUST:
                    startAdjust(act, imagePath, tempFile.getPath());
                    break;
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; getArguments() is dereferenced without a null check.
        imagePath = getArguments().getString(ARG_IMAGE_PATH);
        handler = new Handler();
        filters = FilterPresets.activeFilters;
        // currentFilter is the first item itself, not a copy, so choosing an effect rewrites
        // filters[0].
        currentFilter = filters[0];
        // Clears the shared filter items, so each new fragment starts with no effect left over
        // from earlier use.
        resetFilters();
        overlayResources = BorderResources.borders;
        destinationPath = getArguments().getString(ARG_DESTINATION);
        unlockChecker = LockManager.getInstance();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle(true, R.string.edit);
        surfaceReady = false;
        // The border preview is visible from the start; it shows the first resource until
        // setOverlayIndex changes it.
        ivOverlay.setImageResource(overlayResources[overlayIndex]);
        // Holding the compare button shows the original image without filters, stickers or overlay
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyFilters();
                } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                // Returning true consumes ACTION_DOWN, which makes the view receive the matching
                // ACTION_UP that restores the edited view.
                return true;
            }
        });
        
        // The GL view can take a bitmap only after its surface exists, so the bitmap is set here.
        // Filters are not applied in this callback.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(sourceBitmap);
            }
        });
        
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept in a field and built only once, so it survives when the view is
        // created again.
        if(filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, FilterPresets.effects, new ItemClickListener() {
                @Override
                public void onItemClick(Object data) {
                    FilterItem filter = (FilterItem) data;
                    
                    // Tapping a locked effect only asks for an unlock. On success the list is
                    // refreshed so its items redraw, and the user must tap the effect again to
                    // apply it.
                    if(filter.isLocked && !unlockChecker.isUnlocked(getActivity())) {
                        unlockHelper.requestUnlock(getActivity(), new LoadCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                filterAdapter.notifyDataSetChanged();
                            }
    
                            @Override
                            public void onError(String message) {
                                
                            }
                        });
                    } else {
                        // The chosen effect's config and tag are copied into filters[0]. reset()
                        // comes before the seek bar reads the range and value, the filter is
                        // re-rendered, and then the bar is shown if the new config is non-empty.
                        currentFilter.setConfig(filter.getConfig());
                        currentFilter.tag = filter.tag;
                        currentFilter.reset();
                        applySeekBarValues();
                        applyFilters();
                        updateSeekBarVisibility(true);
                    }
                    
                }
            });
            // Taps always select an effect and never clear the current one.
            filterAdapter.deselectable = false;
        }
        
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, 1);
        OverScrollDecoratorHelper.setUpOverScroll(bottomTools);
        OverScrollDecoratorHelper.setUpOverScroll(vpSticker);
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    
        setImagePath(imagePath);
    }
    
    /**
     * Recycles the old bitmap before decoding the new one. If the surface is ready, the new bitmap
     * goes to the GL view 500 ms later along with the filters; otherwise the surface callback
     * delivers it.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    
        if(sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = configHelper.loadBitmap(imagePath, 2000, 2000);
    
        // On the first call the view size is unknown, so fitting waits for the first layout pass;
        // later calls fit straight away using the stored size.
        if(viewSize == null) {
            waitForLayout(flMain);
        } else {
            fitViewToImage(flMain);
        }
        
        if(surfaceReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivMain.setImageBitmap(sourceBitmap);
                    applyFilters();
                }
            }, 500);
        }
    }
    
    /**
     * A back press from a tool panel returns to the main tools. From the main tools it finishes
     * when a destination is set, otherwise it pops back to PhotoViewFragment if that is present,
     * otherwise it needs a second press.
     */
    public void onBackPressed() {
        if (bottomTools.getVisibility() != View.VISIBLE) {
            selectTool(bottomTools);
        } else {
            PhotoViewFragment frag = (PhotoViewFragment) getActivity()
                                     .getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName());
            
            if (destinationPath != null) {
                getActivity().supportFinishAfterTransition();
            } else if(frag != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                
                if(exitToast == null) {
                    exitToast = Toast.makeText(getActivity(), R.string
                            .pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
                }
                
                exitToast.show();
                
                // For example, the first press shows the toast and sets the flag, and a second
                // press before clearBackPressed runs pops the back stack.
                if (backPressed) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    backPressed = true;
                }
                
                // Every press schedules its own reset; runnables posted earlier are not removed.
                handler.postDelayed(clearBackPressed, 2000);
            }
        }
    }
    
    private Runnable clearBackPressed = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };
    
    /**
     * Resizes v through its layout params to the largest size with the bitmap's aspect ratio that
     * fits viewSize; it needs viewSize to be set.
     */
    private void fitViewToImage(View v) {
        // An image that could not be decoded leaves the view at its size.
        if(sourceBitmap == null) {
            return;
        }
        Point fittedSize = fitSize(new Point(sourceBitmap.getWidth(), sourceBitmap
                .getHeight()), viewSize);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = fittedSize.x;
        params.height = fittedSize.y;
        v.setLayoutParams(params);
    }
    
    /**
     * Measures the view after its first layout, stores the size in viewSize and fits it to the
     * image. The listener removes itself, so this runs once per call.
     */
    private void waitForLayout(final View view) {
        if(view == null) {
            return;
        }
        
        ViewTreeObserver observer = view.getViewTreeObserver();
        
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The removal method was renamed in API 16, so older devices use the old name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    fitViewToImage(view);
                }
            });
        }
    }
    
    // Largest size with the image's aspect ratio that fits inside the view
    public Point fitSize(Point imageSize, Point viewSize) {
        
        // With a 4000x3000 image in a 1080x1920 view, the ratio is 1.333, so the width is 1080 and
        // the height 810, which fits. With a 1000x2000 image in a 1080x1200 view, the ratio is 0.5
        // and the height would be 2160, so the height is capped at 1200 and the width becomes 600.
        float widthRatio = (float) imageSize.x / imageSize.y;
        float maxWidth = viewSize.x;
        float maxHeight = maxWidth / widthRatio;
        
        if (maxHeight > viewSize.y) {
            maxHeight = viewSize.y;
            maxWidth = maxHeight * widthRatio;
        }
        
        // The cast truncates, so a result can be up to one pixel smaller than exact.
        return new Point((int) maxWidth, (int) maxHeight);
    }
    
    /**
     * Switches between the main tools and one panel, then updates the toolbar. edit is true only
     * when returning to the main tools. If closePanels() returns false, or the view is not one of
     * the four handled here, nothing changes.
     */
    private void selectTool(View v) {
        int title = R.string.edit;
        boolean edit = false;
        
        if (v == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            updateSeekBarVisibility(true);
            rvFilters.setVisibility(View.VISIBLE);
            title = R.string.effects;
        } else if(v == contText) {
            bottomTools.setVisibility(View.GONE);
            showTextPanel(sourceBitmap, true);
            title = R.string.text;
        } else if(v == contSticker) {
            bottomTools.setVisibility(View.GONE);
            showStickerPanel();
            title = R.string.sticker;
        } else if(v == bottomTools) {
            if(closePanels()) {
                edit = true;
                bottomTools.setVisibility(View.VISIBLE);
                updateSeekBarVisibility(false);
                rvFilters.setVisibility(View.GONE);
            } else {
                return;
            }
        } else {
            return;
        }
    
        updateTitle(edit, title);
    }
    
    /** The text panel, for a new text or a text sticker, opens as the Text tool opens it. */
    @Override
    public void showTextPanel(Bitmap background, boolean newText) {
        // A null background falls back to the loaded image.
        super.showTextPanel(background == null ? sourceBitmap : background, newText);
        bottomTools.setVisibility(View.GONE);
        updateTitle(false, R.string.text);
    }

    /**
     * The bar is shown only when showIfFilters is true and the current filter has a non-empty
     * config. With no bitmap loaded, the bar keeps whatever visibility it had.
     */
    private void updateSeekBarVisibility(boolean showIfFilters) {
        int visibility = View.GONE;
        if(showIfFilters && !TextUtils.isEmpty(currentFilter.getConfig())) {
            if(sourceBitmap == null) {
                return;
            }
    
            visibility = View.VISIBLE;
        }
        sbValue.setVisibility(visibility);
    }
    
    private void updateTitle(boolean edit, int res) {
        String title = getString(res);
        updateToolbar(edit, title);
    }
    
    private void updateToolbar(boolean edit, String title) {
        tvTitle.setText(title);
        fabBack.setImageResource(edit ? R.mipmap.back :
                                 R.mipmap.cross);
        // The compare button appears on the main tools and in the effects panel; the panel is
        // recognised by comparing title text.
        boolean enableCompare = edit || title.equals(getString(R.string.effects));
        ivCompare.setVisibility(enableCompare ? View.VISIBLE : View.GONE);
    }
    
    private void applySeekBarValues() {
        // The range is set before the progress so that the value falls inside the new range.
        sbValue.setRange(currentFilter.minValue, currentFilter.maxValue, currentFilter.defaultValue);
        applySeekBarProgress();
    }
    
    private void applySeekBarProgress() {
        sbValue.setProgress(currentFilter.value);
    }
    
    /**
     * index must be a valid position in overlayResources; the saved border comes from this value.
     */
    public void setOverlayIndex(int index) {
        overlayIndex = index;
        ivOverlay.setImageResource(overlayResources[index]);
    }
    
    @OnClick({R.id.crop, R.id.effects, R.id.tilt, R.id.adjust, R.id.squareFit,
              R.id.border, R.id.sticker, R.id.text, R.id.ivEdit, R.id
              .ivAddSticker, R.id.ivColors, R.id.ivFonts, R.id.ivShadow, R.id.ivTexture, R.id.fabBack,
              R.id.fabDone})
    void onClick(View v) {
        Activity act = getActivity();
        
        // Each id listed in the @OnClick annotation is routed here; ids that have no case are
        // ignored.
        switch(v.getId()) {
            case R.id.crop: launchAction(act, imagePath, EditAction.CROP); break;
            case R.id.effects: selectTool(rvFilters);  break;
            case R.id.tilt: launchAction(act, imagePath, EditAction.TILT_SHIFT); break;
            case R.id.adjust: launchAction(act, imagePath, EditAction.ADJUST);  break;
            case R.id.squareFit: launchAction(act, imagePath, EditAction.SQUARE_FIT);  break;
            case R.id.border: startBorder(act, imagePath, overlayIndex);  break;
            case R.id.sticker: selectTool(contSticker);  break;
            case R.id.text: selectTool(contText);  break;
            case R.id.ivEdit: showTextPanel(sourceBitmap, false); break;
            case R.id.ivAddSticker: addSticker(); break;
            case R.id.ivColors: selectOption(ivColors, rvColors); break;
            case R.id.ivFonts: selectOption(ivFonts, rvFonts); break;
            case R.id.ivShadow: selectOption(ivShadow, rvColors); break;
            case R.id.ivTexture: selectOption(ivTexture, rvTextures); break;
            case R.id.fabBack: onBackPressed(); break;
            case R.id.fabDone: onDoneClicked(); break;
        }
    }
    
    /**
     * Joins every non-empty filter config with single spaces and removes the trailing space;
     * configs "A", "" and "B" give "A B". If every config is empty, the empty string clears the GL
     * filter. Intensity is applied only for filters[0], and only when its value differs from its
     * default.
     */
    private void applyFilters() {
        if(filterConfig == null) {
            filterConfig = new StringBuilder();
        } else {
            filterConfig.delete(0, filterConfig.length());
        }
        
        for(FilterItem f : filters) {
            String value = f.getConfig();
            if(!TextUtils.isEmpty(value)) {
                filterConfig.append(value).append(" ");
            }
        }
    
        if(filterConfig.length() > 0) {
            filterConfig.deleteCharAt(filterConfig.length() - 1);
        }
        
        ivMain.setFilterWithConfig(String.valueOf(filterConfig));
        FilterItem f = filters[0];
        
        if(f.hasIntensity && !TextUtils.isEmpty(f.getConfig())) {
            if(f.value != f.defaultValue) {
                ivMain.setFilterIntensity(f.value);
            }
        }
    }
    
    /**
     * Only intensity-capable filters have their config cleared; every filter is reset.
     */
    private void resetFilters() {
        for(FilterItem f : filters) {
            if(f.hasIntensity) {
                f.setConfig("");
            }
            
            f.reset();
        }
    }
    
    /**
     * Done first applies pending text, then closes any open panel, and only from the main tools
     * does it save. A visible progress bar means a save is already running, so repeated taps are
     * ignored.
     */
    private void onDoneClicked() {
    
        if(contText.getVisibility() == View.VISIBLE) {
            applyText();
            selectTool(bottomTools);
        } else if (bottomTools.getVisibility() != View.VISIBLE) {
            selectTool(bottomTools);
        } else if (sourceBitmap != null && progressBar.getVisibility() != View
                .VISIBLE) {
            // The sticker snapshot is taken before the asynchronous GL request, so it matches what
            // is on screen at the tap.
            overlayBitmap = stickerView.createBitmap();
            ivMain.getResultBitmap(bitmapReadyListener);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    // Draws stickers and the border onto the filtered image, then saves it
    private ImageGLSurfaceView.QueryResultBitmapCallback bitmapReadyListener = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        
        @Override
        public void get(Bitmap bmp) {
            
            // If the fragment has been detached by the time the result arrives, the result is
            // dropped.
            if (getActivity() == null) {
                return;
            }
            
            if (overlayBitmap != null) {
                Canvas canvas = new Canvas(bmp);
                Rect src = new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                // Both the sticker snapshot and the border are stretched to the full size of the
                // result bitmap.
                Rect dest = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(overlayBitmap, src,dest, null);
                
                if(overlayIndex != 0) {
                    Bitmap border = configHelper.decodeResource(getResources(),
                                                                  overlayResources[overlayIndex]);
                    src = new Rect(0, 0, border.getWidth(), border.getHeight());
                    canvas.drawBitmap(border, src,dest, null);
                    // The border is decoded for this draw only and recycled straight afterwards.
                    border.recycle();
                }
            }
            
            String path;
            
            if(destinationPath != null) {
                path = configHelper.saveBitmap(bmp, destinationPath);
            }
            else {
                File file = configHelper.createOutputFile(getActivity(), ".jpg");
                path = configHelper.saveBitmap(bmp, file.getPath());
            }
            
            // The result is recycled once it has been saved, so it must not be used after this
            // point.
            bmp.recycle();
            
            final String savedPath = path;
            
            // All view changes are made on the UI thread, whichever thread delivered the result.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
    
                    // With a destination set, the activity finishes even if saving failed; the
                    // PATH extra and RESULT_OK are set only when a path was returned.
                    if(destinationPath != null) {
                        if(savedPath != null) {
                            Intent intent = new Intent();
                            intent.putExtra("PATH", savedPath);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                        getActivity().supportFinishAfterTransition();
                    } else {
    
                        // A failed save in this flow only hides the progress bar. A successful one
                        // scans the file, adds DoneFragment and notifies the host.
                        if(savedPath != null) {
                            configHelper.scanFile(getActivity(), savedPath);
                            ((ActivityCallback) getActivity())
                                .addFragment(DoneFragment.class.getName(), DoneFragment.createArguments(savedPath));
                            ((ActivityCallback) getActivity()).onCollageSaved();
                        }
                    }
    
                }
            });
        }
    };
    
    @Override
    public void onDetach() {
        // Releases the GL view's resources when the fragment leaves its activity.
        ivMain.release();
        super.onDetach();
    }
    
    private void startCrop(Activity act, Uri srcUri, Uri destUri) {
        
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(act, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(act, R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(act, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));
        
        // The crop result is capped at 2000x2000, the same limit used when loading, and the crop
        // is started on the activity, which therefore receives its result.
        UCrop.of(srcUri, destUri)
                .withMaxResultSize(2000, 2000)
                .withOptions(options)
                .start(act);
    }
    
    /**
     * Request codes 102 to 105 tell the host which tool a returned result belongs to.
     */
    private void startSquareFit(Activity act, String imagePath, String destPath) {
        ((ActivityCallback) act).showFragmentForResult(SquareFitFrag.class.getName(), SquareFitFrag.newInstance(imagePath, destPath), 103);
    }
    
    private void startTouchBlur(Activity act, String imagePath, String destPath) {
        ((ActivityCallback) act).showFragmentForResult(TouchBlurFrag.class.getName(), TouchBlurFrag.createArguments(imagePath, destPath), 102);
    }
    
    private void startAdjust(Activity act, String imagePath, String destPath) {
        ((ActivityCallback) act).showFragmentForResult(AdjustFrag.class.getName(), AdjustFrag.createArguments(imagePath, destPath),
                                                104);
    }
    
    /**
     * The border screen receives the current index, so it opens with the border already in use.
     */
    private void startBorder(Activity act, String imagePath, int index) {
        ((ActivityCallback) act).showFragmentForResult(BorderFrag.class.getName(), BorderFrag.createArgs(imagePath, index), 105);
    }
    
    private enum EditAction {
        CROP, TILT_SHIFT, SQUARE_FIT, ADJUST
    }
}
