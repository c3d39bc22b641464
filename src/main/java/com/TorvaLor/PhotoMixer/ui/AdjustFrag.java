/*
 * Lets the user adjust one image with a set of preset filters previewed on a GL surface, then
 * saves the result and returns its path to the host activity. onCreate reads the source and
 * destination paths and resets the shared presets. onViewCreated wires the listeners, builds one
 * tab per preset after index 0, selects a current filter and loads the image. Releasing the seek
 * bar writes the current filter's value, and applyFilters joins every non-empty config into one
 * space-separated string for the surface. Editing is enabled 500 ms after loading, and the image
 * is drawn only once the GL surface exists.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.model.FilterItem;
import com.TorvaLor.PhotoMixer.model.FilterPresets;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag extends Fragment {
    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.ivReset)
    ImageView ivReset;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;

    /**
     * These hold colour resource ids, not colour values. Each use resolves them through
     * ContextCompat.getColor.
     */
    private final int accentColor = R.color.colorAccent;
    private final int themeColor = R.color.themeColor;
    private final int greyDarkColor = R.color.grey_dark;
    private ConfigHelper imageLoader;
    private AppHelper settings;
    private Handler handler;

    private String sourcePath;
    private String destinationPath;
    /**
     * Index 0 gets no tab and is read by applyFilters as the intensity item. Tabs show indices 1
     * and up.
     */
    private FilterItem[] filterItems;
    private FilterItem currentFilter;
    private Bitmap previewBitmap;
    /**
     * Reused across renders and cleared each time instead of allocating a new builder.
     */
    private StringBuilder filterChain;
    /**
     * Null until the first layout pass of flMain. After that it holds the area the preview is
     * fitted into.
     */
    private Point viewSize;

    /**
     * Set by the surface-created callback. setEditingEnabled pushes the bitmap and renders only
     * once this is true.
     */
    private boolean surfaceReady;

    private StartPointSeekBar.OnSeekBarChangeListener seekListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
            // ignore ui changes here
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float newProgress) {
            // Only the release of the thumb renders, so dragging does not re-filter on every move.
            // Releasing at the same value skips the render.
            if (seekBar == sbValue && currentFilter.value != newProgress) {
                currentFilter.value = newProgress;
                applyFilters();
            }
        }
    };

    /**
     * Receives the rendered full-size result. It saves the result, frees the pixels, and posts the
     * UI work to the main thread with runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback bitmapListener = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bitmap) {
            // When getActivity() is null, the bitmap is neither saved nor recycled.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The path returned here, not destinationPath, is what goes back to the caller. A null
            // return means nothing was saved.
            final String path = imageLoader.saveBitmap(bitmap, destinationPath);
            bitmap.recycle();

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // When saving yields null, no result is set before
                    // supportFinishAfterTransition() is called.
                    if (path != null) {
                        Intent intent = new Intent();
                        intent.putExtra("PATH", path);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    getActivity().supportFinishAfterTransition();
                }
            });
        }
    };

    /**
     * These keys must match the ones read in onCreate(Bundle).
     */
    public static Bundle createArguments(String source, String destination) {
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("destination", destination);
        return args;
    }

    /**
     * Needs the view_tab_item custom view that addTab installs, with its ivTab icon and tvTab
     * label.
     */
    private void setTabTint(TabLayout.Tab tab, int color) {
        ImageView ivIcon = ButterKnife.findById(tab.getCustomView(), R.id.ivTab);
        TextView tvName = ButterKnife.findById(tab.getCustomView(), R.id.tvTab);
        ivIcon.setColorFilter(color);
        tvName.setTextColor(color);
    }

    /**
     * A tag that is not a FilterItem leaves the current filter, seek bar and panel unchanged.
     */
    private void setCurrentFilter(Object filter) {
        if (!(filter instanceof FilterItem)) {
            return;
        }
        currentFilter = (FilterItem) filter;
        setupSeekBar();
        setSeekBarsVisible(true);
    }

    private void addTab(String label, int iconRes, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View view = tab.getCustomView();
        ImageView ivIcon = ButterKnife.findById(view, R.id.ivTab);
        TextView tvName = ButterKnife.findById(view, R.id.tvTab);
        ImageView ivFlag = ButterKnife.findById(view, R.id.ivFlag);
        // The flag is tinted once here. updateTabFlags alone decides whether it is visible.
        ivFlag.setColorFilter(ContextCompat.getColor(getActivity(), themeColor));
        tvName.setText(label);
        ivIcon.setImageResource(iconRes);
        // The tag carries the FilterItem so that tab selection and updateTabFlags can recover it.
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    /**
     * Enabling with a ready surface and a loaded image re-sends the bitmap and re-renders.
     * Enabling also selects and colours the first tab and resets the others. Disabling greys every
     * tab, along with the compare and reset icons, and disables the tab views so they ignore taps.
     */
    private void setEditingEnabled(boolean enabled) {
        if (enabled && surfaceReady && previewBitmap != null) {
            ivMain.setImageBitmap(previewBitmap);
            applyFilters();
        }

        int color = ContextCompat.getColor(getActivity(), enabled ? themeColor : greyDarkColor);
        ivCompare.setColorFilter(color);
        ivReset.setColorFilter(color);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (enabled) {
                if (i == 0) {
                    tab.select();
                    // Tinting here still covers the case where tab 0 was already selected, because
                    // reselecting does not fire onTabSelected.
                    setTabSelected(true, tab);
                } else {
                    setTabSelected(false, tab);
                }
            } else {
                setTabTint(tab, color);
            }
        }

        // The cast relies on the tab layout's first child being the LinearLayout that holds the
        // tab views.
        LinearLayout mainTabs = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < mainTabs.getChildCount(); i++) {
            mainTabs.getChildAt(i).setEnabled(enabled);
        }
    }

    private void setTabSelected(boolean selected, TabLayout.Tab tab) {
        setTabTint(tab, ContextCompat.getColor(getActivity(), selected ? accentColor : themeColor));
    }

    private void updateTabFlags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView ivFlag = ButterKnife.findById(tab.getCustomView(), R.id.ivFlag);
            if (tab.getTag() instanceof FilterItem) {
                FilterItem filter = (FilterItem) tab.getTag();
                // For intensity-based items, any non-empty config counts as changed. Otherwise the
                // value must differ from its default. Example: default 0 and value 0.5 shows the
                // flag.
                boolean set = filter.hasIntensity ? !TextUtils.isEmpty(filter.getConfig()) : filter.value != filter.defaultValue;
                ivFlag.setVisibility(set ? View.VISIBLE : View.INVISIBLE);
            } else {
                ivFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the whole chain from every item, including index 0, and not only the current
     * filter. Example: configs "a", "" and "b" give "a b".
     */
    private void applyFilters() {
        if (filterChain == null) {
            filterChain = new StringBuilder();
        } else {
            filterChain.delete(0, filterChain.length());
        }
        for (FilterItem item : filterItems) {
            String filterConfig = item.getConfig();
            if (!TextUtils.isEmpty(filterConfig)) {
                filterChain.append(filterConfig);
                filterChain.append(" ");
            }
        }
        // Drops the trailing separator space. The length check keeps an all-empty set from failing
        // on deleteCharAt(-1).
        if (filterChain.length() > 0) {
            filterChain.deleteCharAt(filterChain.length() - 1);
        }

        // An empty string removes all filtering, which the compare button also uses to show the
        // original.
        ivMain.setFilterWithConfig(String.valueOf(filterChain));

        // Intensity is sent only when item 0 has an intensity, a non-empty config and a value
        // other than its default. Which call sends it depends on the current filter's
        // legacyIntensity flag.
        FilterItem intensity = filterItems[0];
        if (intensity.hasIntensity && !TextUtils.isEmpty(intensity.getConfig()) && intensity.value != intensity.defaultValue) {
            if (currentFilter.legacyIntensity) {
                ivMain.setFilterIntensityForIndex(intensity.value, 0);
            } else {
                ivMain.setFilterIntensity(intensity.value);
            }
        }

        // Runs after every render, so the tab flags follow the values just applied.
        updateTabFlags();
    }

    private void setupSeekBar() {
        // The range is set before the progress so the value is placed within the new bounds.
        sbValue.setRange(currentFilter.minValue, currentFilter.maxValue, currentFilter.defaultValue);
        updateSeekBarProgress();
    }

    private void updateSeekBarProgress() {
        sbValue.setProgress(currentFilter.value);
    }

    private void finishWithResult() {
        // Ignored when no image is loaded, or while a save is running (progress bar visible), so
        // repeated taps start only one save.
        if (previewBitmap == null || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ivMain.getResultBitmap(bitmapListener);
    }

    /**
     * Before the first layout, width and height read 0. So the size is captured in the first
     * global layout callback.
     */
    private void measureWhenLaidOut(final View view) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on its first call, so viewSize is set once.
                        // The API check picks the method name that exists on older releases.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    resizeView(view);
                }
            });
        }
    }

    private void setSeekBarsVisible(boolean visible) {
        // The panel shows only for a filter with a non-empty config and legacyIntensity set. If it
        // would show but no image is loaded, the current visibility is left as it is.
        boolean set = visible && !TextUtils.isEmpty(currentFilter.getConfig()) && currentFilter.legacyIntensity;
        if (set && previewBitmap == null) {
            return;
        }
        seekBarsCont.setVisibility(set ? View.VISIBLE : View.GONE);
    }

    private void setupTabs() {
        // Clearing first keeps repeated calls from duplicating tabs.
        tabLayout.removeAllTabs();
        for (int i = 1; i < filterItems.length; i++) {
            FilterItem item = filterItems[i];
            addTab(item.label, item.iconRes, item);
        }
        updateTabFlags();
        // Without a decoded image, the tabs start disabled and greyed.
        setEditingEnabled(previewBitmap != null);
    }

    private void resizeView(View view) {
        // Needs viewSize. An image that could not be decoded leaves the view at its size.
        if (previewBitmap == null) {
            return;
        }
        Point previewSize = new Point(previewBitmap.getWidth(), previewBitmap.getHeight());
        Point size = computeFitSize(previewSize, viewSize);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size.x;
        lp.height = size.y;

        view.setLayoutParams(lp);
    }

    // Largest size with the image's aspect ratio that fits into the available area.
    public Point computeFitSize(Point imageSize, Point available) {
        float ratio = (float) imageSize.x / imageSize.y;
        float newY = available.x / ratio;
        float fitWidth = available.x;
        if (newY > available.y) {
            fitWidth = available.y * ratio;
            newY = available.y;
        }
        return new Point((int) fitWidth, (int) newY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity, because any other host fails the cast.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else {
            ((SubActivity) getActivity()).setAdVisible(true);
        }
        View view = inflater.inflate(R.layout.frag_adjust, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments built by createArguments.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageLoader = ConfigHelper.getInstance();
        settings = AppHelper.getInstance();
        handler = new Handler();
        // This is the shared presets array itself, so each session starts it from the
        // defaults.
        filterItems = FilterPresets.presets;
        for (FilterItem f : filterItems) f.reset();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);

        tvTitle.setText(R.string.adjust);

        previewBitmap = imageLoader.loadBitmap(sourcePath, 2000, 2000);
        // A new view brings a new GL surface, so rendering waits for its callback again.
        surfaceReady = false;
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the unfiltered image, and lifting re-renders the chain. Returning
                // true keeps the later events of the gesture, including ACTION_UP, coming to this
                // listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivCompare.setActivated(false);
                    applyFilters();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                // This is the first point at which the bitmap can be drawn. The delayed enabling
                // may come before or after it.
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(previewBitmap);
                applyFilters();
            }
        });
        sbValue.setOnSeekBarChangeListener(seekListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), accentColor));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentFilter(tab.getTag());
                setTabSelected(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setupTabs();
        // currentFilter must be set before any seek, reset or render reads it. filterItems[1] is
        // the item behind the first tab.
        setCurrentFilter(filterItems[1]);
        // loadImage recycles the bitmap loaded just above and loads it again, then schedules the
        // delayed enabling.
        loadImage(sourcePath);
    }

    @Override
    public void onDestroyView() {
        // The delayed enabling below touches the views and the host, so it goes with them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @OnClick({R.id.ivReset, R.id.fabDone, R.id.fabBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivReset:
                // Only the current filter returns to its default. The other filters keep their
                // values.
                currentFilter.reset();
                updateSeekBarProgress();
                applyFilters();
                break;

            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                finishWithResult();
                break;
        }
    }

    public void loadImage(String path) {
        // Frees the previous image's pixels before replacing it.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = imageLoader.loadBitmap(path, 2000, 2000);
        // Before the first layout, resizing is deferred to the layout listener. Afterwards the
        // saved viewSize is reused at once.
        if (viewSize == null) {
            measureWhenLaidOut(flMain);
        } else {
            resizeView(flMain);
        }
        // Runs 500 ms later whether or not the surface is ready, unless the view is destroyed
        // first. setEditingEnabled checks surfaceReady itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEditingEnabled(true);
            }
        }, 500);
    }
}
