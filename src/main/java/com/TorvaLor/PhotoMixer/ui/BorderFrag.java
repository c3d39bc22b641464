/*
 * Shows a photo with a border image over it, lets the user pick another border from a horizontal
 * list, and returns the chosen border's index to the calling activity. onCreate reads the photo
 * path and starting index from the arguments, and onCreateView inflates and binds the layout.
 * onViewCreated loads the photo, sets the overlay, and wires the list and the compare button.
 * After the first layout pass, fitImageToView shrinks the photo area to the photo's aspect ratio
 * and gives part of the freed height to the bottom toolbar. Done sends overlayPosition under the
 * PATH extra, and back defers to the activity's back handling.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.BordersListAdapter;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.wang.avi.AVLoadingIndicatorView;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BorderFrag extends Fragment {
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @BindView(R.id.rvOverlay)
    RecyclerView rvOverlay;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private Bitmap bitmap;
    /**
     * flMain's size from its first layout pass, recorded before the fit is applied.
     */
    private Point viewSize;
    private BordersListAdapter bordersAdapter;
    private AppHelper appHelper;
    private ConfigHelper imageStorage;

    private String source;
    /**
     * Index into overlayResIds of the border now shown; list taps update it and done returns it.
     */
    private int overlayPosition;
    private int[] overlayResIds;

    public static Bundle createArgs(String source, int overlayPosition) {
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putInt("selectedOverlayPosition", overlayPosition);

        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity or a SubActivity, since any other activity fails the
        // cast in the else branch.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else {
            ((SubActivity) getActivity()).setAdVisible(true);
        }

        View view = inflater.inflate(R.layout.frag_border, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so the fragment has to be created with the bundle from
        // createArgs.
        source = getArguments().getString("source");
        overlayPosition = getArguments().getInt("selectedOverlayPosition");
        imageStorage = ConfigHelper.getInstance();
        appHelper = AppHelper.getInstance();
        overlayResIds = BorderResources.borders;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.border);


        //Resize the main view to the image's aspect ratio
        fitImageToView(flMain);

        // The layout listener registered just above reads bitmap only after layout runs, and by
        // then this assignment has happened.
        bitmap = imageStorage.loadBitmap(source, 2000, 2000);
        ivMain.setImageBitmap(bitmap);
        // overlayPosition must be a valid index into overlayResIds, or this lookup throws.
        ivOverlay.setImageResource(overlayResIds[overlayPosition]);

        // Pressing the compare button hides the border to show the bare photo, and lifting
        // restores it. Returning true claims the gesture so the UP event is delivered.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                }
                return true;
            }
        });

        rvOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept for as long as the fragment instance lives, so a re-created view
        // reuses it.
        if (bordersAdapter == null) {
            bordersAdapter = new BordersListAdapter(getActivity(), overlayResIds, overlayPosition, new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    // The adapter reports the tapped index as a boxed Integer, which is unboxed
                    // here.
                    overlayPosition = (int) object;
                    ivOverlay.setImageResource(overlayResIds[overlayPosition]);
                }
            });
        }

        rvOverlay.setAdapter(bordersAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvOverlay, 1);
        // Scrolls so the starting border is visible in the list.
        rvOverlay.scrollToPosition(overlayPosition);
    }

    /**
     * Waits for the first global layout, when v has its real size, and does nothing for a null
     * view or a dead observer.
     */
    private void fitImageToView(final View v) {
        if (v == null) {
            return;
        }

        ViewTreeObserver vto = v.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the fit runs only once; Jelly Bean added
                    // removeOnGlobalLayoutListener, and older versions use the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(v.getWidth(), v.getHeight());
                    // An image that could not be decoded leaves the view at its size.
                    if (bitmap == null) {
                        return;
                    }

                    Point imageSize = new Point(bitmap.getWidth(), bitmap.getHeight());
                    Point fitSize = fitInside(imageSize, viewSize);
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

                    layoutParams.width = fitSize.x;
                    layoutParams.height = fitSize.y;
                    v.setLayoutParams(layoutParams);

                    if (v.getHeight() > fitSize.y) {
                        // v.getHeight() still holds the pre-fit height because the new params take
                        // effect on the next layout. The toolbar grows by the space the image
                        // frees, capped at a third of that height. Example: with v at 1200,
                        // fitSize.y at 900 and the toolbar at 150, toolbarHeight is 450, which is
                        // at least 400, so the toolbar gets 400.
                        int toolbarHeight = bottomToolbar.getHeight() + v.getHeight() - fitSize.y;

                        if (toolbarHeight >= v.getHeight() / 3) {
                            bottomToolbar.getLayoutParams().height = v.getHeight() / 3;
                        } else {
                            bottomToolbar.getLayoutParams().height = toolbarHeight;
                        }
                        bottomToolbar.setLayoutParams(bottomToolbar.getLayoutParams());
                    }
                }
            });
        }
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                returnResult();
                break;
            default:
                break;
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // The PATH extra carries the int border index, so the receiver must read it as an int.
        data.putExtra("PATH", overlayPosition);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().supportFinishAfterTransition();
    }

    /**
     * Scales sizeBefore to the largest size with the same ratio that fits inside, trying full
     * width first and then full height. Example: 4000x3000 in 1080x1200 gives ratio 1.333 and
     * height 810, which fits, so 1080x810. For 3000x4000, the height would be 1440, over 1200, so
     * it becomes 900x1200.
     */
    public Point fitInside(Point sizeBefore, Point inside) {
        float sizeBeforeRatio = (float) sizeBefore.x / sizeBefore.y;
        float desWidth = inside.x;
        float desHeight = desWidth / sizeBeforeRatio;
        if (desHeight > inside.y) {
            desHeight = inside.y;
            desWidth = desHeight * sizeBeforeRatio;
        }
        return new Point((int) desWidth, (int) desHeight);
    }
}
