/*
 * Serves as a shared base for collage fragments. It reads the chosen image paths from its
 * arguments, fills a horizontal RecyclerView with frame layouts, and turns the frame container
 * into a saved image. onCreate gets the singletons and the SELECTED_IMAGES list, and onViewCreated
 * sets the list's layout manager. Subclasses call loadFrames or showFrames and override
 * onFrameChosen to react when a usable frame is tapped. saveCollage either hands the file path
 * back to the calling activity or opens DoneFragment, depending on returnResult, and onDestroy
 * releases the frame held in frameFitter.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.LayoutDefAdapter;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LoadCallback;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    private LayoutDefAdapter layoutAdapter;
    private LockManager premiumChecker;
    protected AppHelper appHelper;
    protected ConfigHelper imageStorage;
    /**
     * Marked nullable because these three views are bound as optional and a subclass layout may
     * lack them; onViewCreated checks rvFrames before use.
     */
    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    protected FrameLayout frameView;

    protected DisplayMetrics displayMetrics;
    protected ArrayList<String> selectedImages;
    /**
     * fitFrame passes this size to ShapeGroup.applyLayout when sizing frameLayout.
     */
    protected Point targetSize;
    /**
     * clearFrame releases this group when it is non-null, and onDestroy calls clearFrame.
     */
    protected ShapeGroup frameFitter;

    //When true, we return the collage into the calling intent
    //Otherwise, save the collage and switch to DoneFragment
    protected boolean returnResult;


    /**
     * Stores the paths under the SELECTED_IMAGES key that onCreate reads back.
     */
    public static Bundle createArgs(ArrayList<String> selectedImages) {

        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", selectedImages);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key, selectedImages stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        appHelper = AppHelper.getInstance();
        imageStorage = ConfigHelper.getInstance();
        premiumChecker = LockManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        displayMetrics = appHelper.getDisplayMetrics(getActivity());

        if (rvFrames != null) {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }


    /**
     * Hook with an empty body. The frame list's click handler calls it with fitToScreen false once
     * a tapped frame is usable, and subclasses override it to apply the frame.
     */
    protected void onFrameChosen(ShapeGroup frameDef, boolean fitToScreen) {

    }

    protected void showFrames(ArrayList<ShapeGroup> shapeGroups, int selected) {
        // A new adapter is built only when none exists or the list differs by identity from the
        // one it holds, so a repeat call with the same list keeps the current adapter and its
        // state.
        if (layoutAdapter == null || shapeGroups != layoutAdapter.layouts) {
            // The selected flag is set only for a valid index. Example: with 5 groups, 0 flags the
            // first, while 5 or -1 flags none.
            if (selected >= 0 && shapeGroups.size() > selected) {
                shapeGroups.get(selected).selected = true;
            }

            layoutAdapter = new LayoutDefAdapter(getActivity(), shapeGroups, this, new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    ShapeGroup frameDef = (ShapeGroup) object;
                    // A locked frame is never applied from this tap. On a successful unlock only
                    // layoutAdapter.notifyDataSetChanged() runs, so the user must pick the frame again, and an unlock
                    // error is ignored.
                    if (frameDef.locked && !premiumChecker.isUnlocked(getActivity())) {
                        appHelper.requestUnlock(getActivity(), new LoadCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                layoutAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
                    } else {
                        onFrameChosen(frameDef, false);
                    }
                }
            });
        }
        // When this adapter is already attached, setSelectedPosition is skipped, so a repeat call
        // does not move the highlighted item.
        if (rvFrames.getAdapter() != layoutAdapter) {
            layoutAdapter.setSelectedPosition(selected);
            rvFrames.setAdapter(layoutAdapter);
        }
    }

    public void saveCollage() {

        // Returns without saving while the progress bar is visible, so a tap during loading does
        // nothing.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        // The collage is captured from frameLayout as drawn, so the image matches the on-screen
        // layout and size.
        Bitmap bmp = imageStorage.getBitmapFromView(frameLayout);

        // In result mode the collage is written to a new file whose path goes back as "PATH",
        // as the tools return theirs.
        if (returnResult) {
            Intent i = new Intent();
            i.putExtra("PATH", imageStorage.saveBitmap(bmp, imageStorage.createOutputFile(getActivity(), ".jpg").getPath()));
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().supportFinishAfterTransition();
        } else {
            // scanFile runs on the returned path before the null check, and DoneFragment plus
            // onCollageSaved follow only when saveBitmap returned a path.
            String filePath = imageStorage.createOutputFile(getActivity(), ".jpg").getPath();
            String path = imageStorage.saveBitmap(bmp, filePath);
            imageStorage.scanFile(getActivity(), path);
            if (path != null) {
                ((ActivityCallback) getActivity()).addFragment(DoneFragment.class.getName(), DoneFragment.createArguments(path));
                ((ActivityCallback) getActivity()).onCollageSaved();
            }
        }
    }

    protected void loadFrames(ArrayList<ShapeGroup> layoutDefs) {
        // Shows the list with the first frame selected.
        showFrames(layoutDefs, 0);
    }

    protected void clearFrame() {
        if (frameFitter != null) {
            frameFitter.release();
        }
    }

    /**
     * The host must implement ActivityCallback, or the cast throws; it is told the fragment is
     * detached before super.onDetach runs.
     */
    @Override
    public void onDetach() {
        ((ActivityCallback) getActivity()).setFragmentAttached(false);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        clearFrame();
        super.onDestroy();

    }

    /**
     * Lets the shape group resize frameLayout to targetSize, then returns its layout params so
     * callers can read the new width and height.
     */
    protected ViewGroup.LayoutParams fitFrame(ShapeGroup shapeGroup) {
        shapeGroup.applyLayout(frameLayout, targetSize);
        return frameLayout.getLayoutParams();
    }
}
