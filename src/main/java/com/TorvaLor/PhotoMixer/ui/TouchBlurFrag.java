/*
 * Builds a touch-blur editing screen: it decodes the image at the "source" argument, paints a
 * blurred copy behind the custom `Second` view, and lets the user switch between blur and eraser
 * modes with a brush whose width follows the slider. Every mode switch first bakes the current
 * on-screen composite into `second.canvas`, then swaps the background to either the blurred copy
 * or the original. `originalBitmap` is shared by sizing, reset, eraser and blur, so it must be
 * loaded before any of them run. Done captures the composite on the main thread, writes it to the
 * "destination" path in `SaveTask`, then returns the saved path to the host activity.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.component.BlurEffect;
import com.TorvaLor.PhotoMixer.component.NavigationHelper;
import com.TorvaLor.PhotoMixer.component.Second;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class TouchBlurFrag extends Fragment {

    @BindView(R.id.seekbar)
    StartPointSeekBar seekbar;
    @BindView(R.id.second)
    Second second;
    @BindView(R.id.secondlayout)
    RelativeLayout secondlayout;

    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Both paths come from the fragment arguments; `destinationPath` is later overwritten with
     * whatever path `saveBitmap` returns.
     */
    private String sourcePath,destinationPath;
    private ConfigHelper imageProcessor;
    /**
     * The decoded source image. It is never passed to the blur, so it stays sharp for the eraser
     * background, for reset, and as the aspect-ratio reference in `fitViewToAspect`.
     */
    public Bitmap originalBitmap;
    private Drawable backgroundDrawable;
    private final int accentColorRes = R.color.colorAccent;
    /**
     * The blur strength is fixed; the slider changes only the brush width.
     */
    private int blurRadius=8;
    /**
     * Scratch bitmap holding the latest capture of the composite before it is drawn back into
     * `second.canvas`.
     */
    private Bitmap snapshot;
    private Bitmap blurredBitmap;

    /**
     * The keys "source" and "destination" must match the ones `onCreate` reads back.
     */
    public static Bundle createArguments(String source,String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    /**
     * `setBackground` needs API 16; older devices fall back to the deprecated setter.
     */
    private void setSecondBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            second.setBackground(drawable);
        } else {
            second.setBackgroundDrawable(drawable);
        }
    }
    private void fitViewToAspect(final View view) {
        if (view == null) return;

        // The listener waits for a layout pass because the view's width and height are still zero
        // before one has run.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener is removed first so it runs only once. Otherwise the
                        // `setLayoutParams` call below would trigger another layout, and the view
                        // would be resized again from its already shrunk size.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    Point containerSize = new Point(view.getWidth(), view.getHeight());
                    // This reads `originalBitmap`, so the bitmap has to be set before the first
                    // layout happens.
                    Point imageSize = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
                    Point resultSize = calculateFitSize(imageSize, containerSize);

                    ViewGroup.LayoutParams rlp = view.getLayoutParams();
                    rlp.width = resultSize.x;
                    rlp.height = resultSize.y;
                    view.setLayoutParams(rlp);
                }
            });
        }
    }

    // Largest size within target that keeps the aspect ratio of source
    public Point calculateFitSize(Point source, Point target) {
        // Example: a 4000x3000 image (aspect about 1.333) in a 1080x1920 container gives a height
        // of 1080/1.333 = 810, which fits, so the result is 1080x810. In a 1080x600 container the
        // height would be 810, which is too tall, so the other branch applies.
        float sourceAspect = (float) source.x / source.y;
        float resultHeight = target.x / sourceAspect;
        float resultWidth = target.x;
        // Width-first sizing overflowed the height, so the height is pinned to the container
        // instead. For the 1080x600 case this gives 600 and a width of 600*1.333 = 800.
        if (resultHeight > target.y) {
            resultHeight = target.y;
            resultWidth = resultHeight * sourceAspect;
        }
        // Casting truncates the values, so the result can fall up to one pixel short of an exact
        // fit.
        return new Point((int) resultWidth, (int) resultHeight);
    }

    public TouchBlurFrag(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment expects to be hosted by one of these two activities; either way the ad is
        // made visible.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        }
        else
            ((SubActivity) getActivity()).setAdVisible(true);
        View view = inflater.inflate(R.layout.frag_touchblur, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` must carry the bundle built by `createArguments`.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageProcessor = ConfigHelper.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.tiltShift);
        // The 2000x2000 values are the bounds passed to `loadBitmap` for decoding the source.
        originalBitmap = imageProcessor.loadBitmap(sourcePath, 2000, 2000);
        // An image that could not be decoded leaves the screen with nothing to draw on.
        if (originalBitmap == null) {
            return;
        }

        second.setPhoto(originalBitmap);

        // The slider runs from 5 to 150 in steps of 5 and starts at 50. Its value becomes the
        // brush stroke width in `onProgressChanged`.
        seekbar.setRange(5,150,5);

        seekbar.setProgress(50);
        fitViewToAspect(secondlayout);
        setSecondBackground(new BitmapDrawable(getResources(), originalBitmap));
        second.invalidate();
        // The blur is applied to a mutable copy, so `originalBitmap` itself is never handed to
        // `BlurEffect`.
        blurredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        blurredBitmap = BlurEffect.apply(getActivity(), blurredBitmap, blurRadius);

        backgroundDrawable = new BitmapDrawable(getResources(), blurredBitmap);
        // This replaces the plain background set just above, so the screen opens in blur mode.
        setSecondBackground(backgroundDrawable);
        seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar slider, float value) {
                // Each slider move sets the brush width and clears `second.path` before redrawing.
                second.paint.setStrokeWidth(value);
                second.path.reset();
                second.invalidate();
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar slider, float value) {
            }
        });
        seekbar.setThumbColor(ContextCompat.getColor(getActivity(), accentColorRes));
        NavigationHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.actionEraser:
                                applyEraser();
                                break;

                            case R.id.actionReset:

                                // Reset paints the original image, scaled to the view's size, over
                                // the whole canvas. This discards every stroke baked in so far.
                                snapshot = Bitmap.createScaledBitmap(originalBitmap,
                                        second.getWidth(), second.getHeight(), false);
                                second.canvas.drawBitmap(snapshot, 0, 0, null);
                                second.path.reset();
                                second.invalidate();
                                // The slider and the stroke width are both put back to 50, the
                                // starting value set in `onViewCreated`.
                                seekbar.setProgress(50);
                                second.paint.setStrokeWidth(50.0f);
                                second.path.reset();
                                second.invalidate();
                                blurredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

                                blurredBitmap = BlurEffect.apply(getActivity(), blurredBitmap, blurRadius);

                                backgroundDrawable = new BitmapDrawable(getResources(), blurredBitmap);
                                setSecondBackground(backgroundDrawable);
                                // After a reset the blurred background is showing, so the bottom
                                // bar is moved back to the blur item to match.
                                NavigationHelper.setSelectedItem(bottomNavigationView,R.id.actionBlur);
                                break;
                            case R.id.actionBlur:
                                applyBlur();
                                break;

                        }
                        // Returning true keeps the tapped item shown as selected.
                        return true;
                    }
                });
    }

    /**
     * Switches to eraser mode. The visible composite is baked into `second.canvas`, and the
     * background becomes the sharp original.
     */
    public void applyEraser(){
        second.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off again. The copy is then scaled
        // to the view's exact size, so it can be drawn at 0,0 over the whole canvas.
        snapshot = Bitmap.createBitmap(second.getDrawingCache());
        second.setDrawingCacheEnabled(false);
        snapshot = Bitmap.createScaledBitmap(snapshot,
                second.getWidth(), second.getHeight(), false);
        second.canvas.drawBitmap(snapshot, 0, 0, null);
        second.path.reset();
        second.invalidate();
        backgroundDrawable = new BitmapDrawable(getResources(), originalBitmap);
        setSecondBackground(backgroundDrawable);
    }

    public void startSave() {
        // Each call starts a new task.
        new SaveTask().execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, String> {
        private Bitmap captured;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The composite is captured here on the main thread; doInBackground only touches the
            // captured bitmap, which the tools' taps do not replace.
            second.setDrawingCacheEnabled(true);
            captured = Bitmap.createBitmap(second.getDrawingCache());
            second.setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any existing file at the destination is deleted before the new image is written.
            imageProcessor.deleteFile(destinationPath);
            // The returned path replaces `destinationPath`, and `finishSave` reports that field.
            destinationPath = imageProcessor.saveBitmap(captured, destinationPath);
            return destinationPath;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            finishSave(path);
        }

        protected void finishSave(String path){
            // The fragment may have been detached while the save ran in the background; if so,
            // there is no activity to report to.
            if(getActivity() == null)
                return;

            progressBar.setVisibility(View.GONE);
            // RESULT_OK and the path are set only when the save returned a path;
            // supportFinishAfterTransition() is reached either way.
            if(path!=null){
                Intent intent = new Intent();
                intent.putExtra("PATH", destinationPath);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }

            getActivity().supportFinishAfterTransition();
        }
    }
    /**
     * Switches to blur mode. It bakes the composite into the canvas the same way as `applyEraser`,
     * then rebuilds the blurred copy from the original and shows it as the background.
     */
    public void applyBlur(){
        second.setDrawingCacheEnabled(true);
        snapshot = Bitmap.createBitmap(second.getDrawingCache());
        second.setDrawingCacheEnabled(false);
        snapshot = Bitmap.createScaledBitmap(snapshot,
                second.getWidth(), second.getHeight(), false);
        second.canvas.drawBitmap(snapshot, 0, 0, null);
        second.path.reset();
        second.invalidate();
        blurredBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        blurredBitmap = BlurEffect.apply(getActivity(), blurredBitmap, blurRadius);

        backgroundDrawable = new BitmapDrawable(getResources(), blurredBitmap);
        setSecondBackground(backgroundDrawable);
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                // Back is handed to the host activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                startSave();
                break;
        }
    }
}
