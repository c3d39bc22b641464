/*
 * Shows one picture fitted inside a square frame over a background and saves the result. The
 * background can be a solid color, a blurred texture or a blurred copy of the picture. onCreate
 * reads the source and destination paths from the arguments. onViewCreated loads the picture,
 * sizes flMain to a square and then ivMain to the picture's ratio, and wires the color list,
 * texture list, blur seekbar and bottom navigation, all of which end in setBackground.
 * setBackground records imageIndex and backgroundColor, and the seekbar reads them back to reapply
 * the blur. saveAndClose captures flMain, writes it to destinationPath and finishes the activity.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.TorvaLor.PhotoMixer.adapter.ImagesListAdapter;
import com.TorvaLor.PhotoMixer.component.BlurEffect;
import com.TorvaLor.PhotoMixer.component.ImageTouchListener;
import com.TorvaLor.PhotoMixer.component.NavigationHelper;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.Arrays;

public class SquareFitFrag extends Fragment {

    private final int accentColorRes = R.color.colorAccent;
    private String sourcePath, destinationPath;
    private ConfigHelper imageManager;
    private Bitmap scaledBitmap;
    /**
     * 0 means no texture, so the background is a plain color or the picture itself; any other
     * value is a texture position passed to getBackgroundBitmap.
     */
    private int imageIndex;
    /**
     * Starts at 8; after the user moves the seekbar it holds that value, truncated to an int in
     * the 1 to 25 range.
     */
    private int blurRadius = 8;
    /**
     * Image-list clicks pass color 0 (Color.TRANSPARENT), so 0 here together with imageIndex 0
     * marks the picture itself as the background.
     */
    private int backgroundColor;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    @BindView(R.id.flMain)
    FrameLayout flMain;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.seekbar)
    StartPointSeekBar seekbar;

    @BindView(R.id.rvColors)
    RecyclerView rvColors;

    @BindView(R.id.rvImages)
    RecyclerView rvImages;


    /**
     * Returns only the arguments Bundle. The "source" and "destination" keys must match the ones
     * read back in onCreate().
     */
    public static Bundle newInstance(String sourcePath, String destinationPath) {
        Bundle args = new Bundle();
        args.putString("source", sourcePath);
        args.putString("destination", destinationPath);
        return args;
    }

    /**
     * Picks one of three backgrounds. A non-null source gives a blurred copy of it. Index 0 with a
     * null source gives the plain color and clears the image. Any other index loads that texture
     * and blurs it. For example, setBackground(3, 0, null) blurs texture 3 with the current
     * blurRadius.
     */
    private void setBackground(int index, int color, Bitmap source) {
        imageIndex = index;
        backgroundColor = color;
        Bitmap bitmap = null;

        if (imageIndex == 0 || source != null) {

            // A recycled bitmap cannot be copied, so it falls back to the color, just like the
            // index-0 color case.
            if (source == null || source.isRecycled()) {
                ivBg.setBackgroundColor(color);
                ivBg.setImageBitmap(null);
                return;
            }
            // The blur gets its own mutable bitmap, separate from scaledBitmap, which ivMain is
            // still showing.
            bitmap = source.copy(source.getConfig(), true);

        } else {
            bitmap = imageManager.getBackgroundBitmap(getResources(), imageIndex);
        }

        // Both the picture copy and the texture go through here, so the seekbar radius affects
        // either kind of image background.
        bitmap = BlurEffect.apply(getActivity(), bitmap, blurRadius);
        ivBg.setImageBitmap(bitmap);

    }

    /**
     * Waits for the next global layout so that the view's width and height are real, then shrinks
     * the view to the largest rectangle with the ratio of size. The listener removes itself, so
     * each call resizes only once.
     */
    private void fitViewWhenLaidOut(final View view, final Point size) {
        if (view == null) return;
        final ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16; older devices need the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // These are the view's laid-out bounds before resizing, used as the boundary
                    // to fit into.
                    Point layout = new Point(view.getWidth(), view.getHeight());
                    Point fitInside = fitInside(size, layout);

                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = fitInside.x;
                    params.height = fitInside.y;
                    view.setLayoutParams(params);

                    // flMain is sized first, then ivMain is fitted inside it at the bitmap's
                    // ratio, when the picture could be decoded. Touch handling is attached only
                    // once ivMain has its final size.
                    if (view == flMain && scaledBitmap != null) {
                        fitViewWhenLaidOut(ivMain, new Point(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                    } else if (view == ivMain) {
                        ivMain.setOnTouchListener(new ImageTouchListener());
                    }

                }
            });

        }
    }

    /**
     * Hides both lists and then shows v. Passing null hides both lists and the seekbar. The
     * seekbar appears only with the image list, because blur applies only to image backgrounds.
     */
    private void showOnlyPanel(View v) {
        rvColors.setVisibility(View.GONE);
        rvImages.setVisibility(View.GONE);

        if (v != null) v.setVisibility(View.VISIBLE);

        if (v == rvImages) {
            seekbar.setVisibility(View.VISIBLE);
        } else {
            seekbar.setVisibility(View.GONE);
        }

    }

    /**
     * Matches the boundary's width first and falls back to its height if the result is too tall.
     * Example: a 4000x3000 picture (ratio 1.333) in 1080x1500 gives 1080x810. In 1080x600 the
     * height 810 is too tall, so the result is 600 high and 800 wide. Casting truncates fractions.
     */
    public Point fitInside(Point pictureSize, Point boundarySize) {
        float pictureRatio = (float) pictureSize.x / pictureSize.y;
        float fitWidth = boundarySize.x;
        float fitHeight = boundarySize.x / pictureRatio;
        if (fitHeight > boundarySize.y) {
            fitHeight = boundarySize.y;
            fitWidth = fitHeight * pictureRatio;
        }
        return new Point((int) fitWidth, (int) fitHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be MainActivity or SubActivity; any other activity throws
        // ClassCastException at the second cast.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else {
            ((SubActivity) getActivity()).setAdVisible(true);
        }

        View v = inflater.inflate(R.layout.frag_square_fit, container, false);
        // Fills the @BindView fields and click handlers through SquareFitFrag_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance returns only a Bundle, so the caller must pass it to setArguments before
        // this runs.
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageManager = ConfigHelper.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.squareFit);

        // If this returns null, flMain is still sized, but ivMain is never fitted and gets no
        // touch listener.
        scaledBitmap = imageManager.loadBitmap(sourcePath, 2000, 2000);

        // The thumb starts at blurRadius, inside the 1 to 25 range with step 1.
        seekbar.setRange(1.0F, 25.0F, 1.0F);
        seekbar.setProgress(blurRadius);

        // A 1x1 ratio makes flMain the largest square that fits its laid-out area.
        fitViewWhenLaidOut(flMain, new Point(1, 1));
        ivMain.setImageBitmap(scaledBitmap);
        // Starts on the plain white background with no texture.
        setBackground(0, Color.WHITE, null);

        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsAdapter = new ColorsListAdapter(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // Index 0 with a null source takes the plain-color path, which also drops any
                // texture choice.
                setBackground(0, (int) data, null);
            }
        });
        rvColors.setAdapter(colorsAdapter);

        rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ImagesListAdapter imagesAdapter = new ImagesListAdapter(getActivity(), sourcePath, new ItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // The adapter hands over the row's drawable id (0 for the picture), so the id is
                // turned back into the row's position.
                int position = Arrays.asList(BorderResources.textures).indexOf(data) + 1;
                // indexOf returns -1 when data is not a texture, so -1 + 1 gives 0 for the
                // picture. textures[2] gives position 3.
                if (position == 0)
                    setBackground(0, 0, scaledBitmap); //fit bg with main picture itself
                else
                    setBackground(position, 0, null);
            }
        });
        rvImages.setAdapter(imagesAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvColors, 1);
        OverScrollDecoratorHelper.setUpOverScroll(rvImages, 1);

        seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, float value) {
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
                // The float value is truncated to an int.
                blurRadius = (int) value;

                // re-apply the blur to an image background with the new radius
                if (imageIndex != 0) {
                    setBackground(imageIndex, 0, null);
                } else if (backgroundColor == Color.TRANSPARENT) {
                    // A plain color has nothing to blur, so only the picture background is
                    // rebuilt.
                    setBackground(0, 0, scaledBitmap);
                }

            }

        });

        seekbar.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        NavigationHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionColor:
                        showOnlyPanel(rvColors);
                        break;
                    case R.id.actionImage:
                        showOnlyPanel(rvImages);
                        break;
                    case R.id.actionReset:
                        // Returns ivMain to no translation and unit scale.
                        ivMain.setTranslationX(0);
                        ivMain.setTranslationY(0);
                        ivMain.setScaleX(1);
                        ivMain.setScaleY(1);
                        showOnlyPanel(rvColors);
                        // Keeps the selected menu item in step with the color panel shown just
                        // above.
                        NavigationHelper.setSelectedItem(bottomNavigationView, R.id.actionColor);
                        break;
                }

                // Returning true lets the tapped item show as selected.
                return true;
            }
        });

        // The color panel is the starting panel, matching the white background set above.
        showOnlyPanel(rvColors);

    }

    @OnClick({R.id.fabDone, R.id.fabBack})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
                // Leaves without setting a result.
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                saveAndClose();
                break;
        }
    }

    /**
     * Captures flMain with both layers and replaces the file at destinationPath. destinationPath
     * takes whatever saveBitmap returns. RESULT_OK and the "PATH" extra are set only when the
     * capture worked and that path is non-null.
     */
    public void saveAndClose() {
        Bitmap resultBitmap = imageManager.getBitmapFromView(flMain);
        if (resultBitmap != null) {
            imageManager.deleteFile(destinationPath);
            destinationPath = imageManager.saveBitmap(resultBitmap, destinationPath);
        }

        if (resultBitmap != null && destinationPath != null) {
            Intent intent = new Intent();
            intent.putExtra("PATH", destinationPath);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // Runs even when the save fails; the caller then gets the default RESULT_CANCELED.
        getActivity().supportFinishAfterTransition();
    }

}
