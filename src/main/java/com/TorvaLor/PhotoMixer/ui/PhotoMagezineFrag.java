/*
 * Lays the picked photos into one magazine frame and lets the user swap, replace or edit the photo
 * in each cell. onCreate reads the frame's id and type from the arguments. onViewCreated finds
 * that frame among the device's frames of that type and waits for the frame area's first layout;
 * then showFrame builds one ImageView per cell under the frame art and starts loading each cell's
 * photo. The selected cell, swapMode and the edit bar change together: onCellClick sets them,
 * finishEdit resets them, and replaceImage works on the selected cell.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.shapes.PathShape;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import butterknife.ButterKnife;

/**
 * The magazine screen: a frame's art over the picked photos, one photo per cell of the frame. The
 * other frames of the category (the photo count) on the device are listed below; the library button
 * opens FramesListFromServerFrag for this count. A tapped cell can swap, be edited or be replaced;
 * Done saves to DoneFragment.
 */
public class PhotoMagezineFrag extends BaseCollageFragment {

    // Bound by PhotoMagezineFrag_ViewBinding.
    RecyclerView rvFramesCategory;
    View contCat, rvFramesCont, bottomBarEditImage;
    ImageView fabBack, fabDone;
    TextView tvTitle, bSwap, txtSwapDialog;

    private int frameId, type;
    private ArrayList<ShapeGroup> frames;
    /**
     * Index of the tapped cell in both frameFitter.items and selectedImages, or -1 when no cell is
     * selected; the edit bar is shown only while it is set.
     */
    private int selected = -1;
    private boolean swapMode;
    /**
     * Number of cell loads still running; the progress bar hides when it reaches 0.
     */
    private int loading;

    /** A ShapeGroup does not go in a Bundle: its id and type find it again in ShapeLibrary. */
    public static Bundle createArguments(ArrayList<String> paths, ShapeGroup frame) {
        Bundle args = createArgs(paths);
        args.putInt("FRAME_ID", frame.id);
        args.putInt("FRAME_TYPE", frame.type);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameId = getArguments().getInt("FRAME_ID");
        type = getArguments().getInt("FRAME_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivityCallback) getActivity()).setAdVisible(true);
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rvFrames = rvFramesCategory;
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.magazine);
        // The list is built only once per fragment. When the view is made again the list is
        // reused, so a frame set by applyFrame while the screen was away is not overwritten by the
        // id from the arguments.
        if (frames == null) {
            frames = new ArrayList<>();
            for (ShapeGroup group : ShapeLibrary.getInstance().selectFrame(getActivity(), type).sets.get(0).groups) {
                // Only frames the device holds are listed, but the arguments' frame is chosen even
                // without that check; if it is not in the list, indexOf gives -1.
                if (ShapeLibrary.getInstance().hasFrame(getActivity(), group.id)) frames.add(group);
                if (frameFitter == null && group.id == frameId) frameFitter = group;
            }
        }
        showFrames(frames, frames.indexOf(frameFitter));
        // The frame is fitted once its area has its size.
        final View area = (View) frameLayout.getParent();
        area.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for a non-zero width, then removes itself, so the frame is fitted once per
                // view at the area's size.
                if (area.getWidth() == 0) return;
                area.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                targetSize = new Point(area.getWidth(), area.getHeight());
                showFrame();
            }
        });
    }

    @Override
    protected void onFrameChosen(ShapeGroup frameDef, boolean fitToScreen) {
        applyFrame(frameDef);
    }

    /** Shows the photos in this frame; when the screen is away (the library is open), on its return. */
    public void applyFrame(ShapeGroup frame) {
        clearFrame();
        frameFitter = frame;
        // With no view or no size yet, only the frame is recorded; the layout listener shows it
        // when the view is made again.
        if (getView() != null && targetSize != null) showFrame();
    }

    /** The frame's art over one ImageView per cell, each loading its photo off the UI thread. */
    private void showFrame() {
        clearFrame();
        finishEdit();
        ViewGroup.LayoutParams params = fitFrame(frameFitter);
        // Converts frame units to pixels: a frame 600 wide fitted to 1200 px gives a scale of 2,
        // so a cell at left 50 gets a left margin of 100.
        float scale = params.width / frameFitter.width;
        frameLayout.removeAllViews();
        // The frame art is set as the layout's foreground, so it is drawn over the cell views.
        frameLayout.setForeground(frameFitter.loadDrawable(getResources()));
        while (selectedImages.size() < frameFitter.items.size()) selectedImages.add(selectedImages.get(0));
        progressBar.setVisibility(View.VISIBLE);
        loading = frameFitter.items.size();
        for (int i = 0; i < frameFitter.items.size(); i++) {
            final int index = i;
            PathShape cell = frameFitter.items.get(i);
            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(
                    (int) (cell.baseWidth * scale), (int) (cell.baseHeight * scale));
            cellParams.leftMargin = (int) (cell.bounds.left * scale);
            cellParams.topMargin = (int) (cell.bounds.top * scale);
            // The view is stored on the shape, where onCellClick and replaceImage look it up
            // later.
            cell.view = new ImageView(getActivity());
            cell.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.view.setRotation(cell.rotation);
            cell.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(index);
                }
            });
            cell.targetWidth = cellParams.width;
            cell.targetHeight = cellParams.height;
            frameLayout.addView(cell.view, cellParams);
            loadCell(cell, selectedImages.get(i));
        }
    }

    private void loadCell(final PathShape cell, String path) {
        cell.imagePath = path;
        cell.loadTask = imageStorage.loadBitmapAsync(new ItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // Clearing the task here lets replaceImage tell a running load from a finished
                // one.
                cell.loadTask = null;
                cell.bitmap = (Bitmap) data;
                cell.view.setImageBitmap(cell.bitmap);
                if (--loading <= 0 && progressBar != null) progressBar.setVisibility(View.GONE);
            }
        }, path, cell.targetWidth, cell.targetHeight);
    }

    /** A tap selects the cell for the edit bar; in swap mode it swaps photos with the selected one. */
    private void onCellClick(int index) {
        // A tap on the selected cell itself, or any tap outside swap mode, selects the tapped cell
        // instead of swapping.
        if (swapMode && selected >= 0 && index != selected) {
            // Swapping the paths, the bitmaps and the shown images together keeps them in step
            // without a new load; for example, with cell 0 selected, a tap on cell 2 exchanges the
            // photos of cells 0 and 2.
            Collections.swap(selectedImages, selected, index);
            PathShape a = frameFitter.items.get(selected), b = frameFitter.items.get(index);
            Bitmap bitmap = a.bitmap;
            a.bitmap = b.bitmap;
            b.bitmap = bitmap;
            a.imagePath = selectedImages.get(selected);
            b.imagePath = selectedImages.get(index);
            a.view.setImageBitmap(a.bitmap);
            b.view.setImageBitmap(b.bitmap);
            finishEdit();
        } else {
            selected = index;
            bottomBarEditImage.setVisibility(View.VISIBLE);
            contCat.setVisibility(View.GONE);
        }
    }

    private void finishEdit() {
        selected = -1;
        swapMode = false;
        txtSwapDialog.setVisibility(View.GONE);
        bottomBarEditImage.setVisibility(View.GONE);
        contCat.setVisibility(View.VISIBLE);
    }

    /** The selected cell's new photo: from the picker, or the editor's result. */
    public void replaceImage(String path) {
        if (selected < 0 || path == null) return;
        selectedImages.set(selected, path);
        PathShape cell = frameFitter.items.get(selected);
        // The cells are shown again, from selectedImages, when the view was made anew.
        if (cell.view != null && cell.view.getParent() == frameLayout) {
            // loading counts at most one pending load per cell. A running load is cancelled and
            // the new load takes its place in the count; otherwise the count grows by one.
            if (cell.loadTask != null) cell.loadTask.cancel(true);
            else loading++;
            progressBar.setVisibility(View.VISIBLE);
            loadCell(cell, path);
        }
        finishEdit();
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
                // Back first closes the edit bar, and leaves the screen only when the bar is
                // hidden.
                if (bottomBarEditImage.getVisibility() == View.VISIBLE) finishEdit();
                else getFragmentManager().popBackStack();
                break;
            case R.id.fabDone:
                finishEdit();
                saveCollage();
                break;
            case R.id.bSwap:
                swapMode = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bClose:
                finishEdit();
                break;
            case R.id.btnClose:
                rvFramesCont.setVisibility(rvFramesCont.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btnServerFrames:
                ((ActivityCallback) getActivity()).addFragment(FramesListFromServerFrag.class.getName(),
                        FramesListFromServerFrag.createArguments(frameFitter.type, null));
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).launchPicker(1, true, false);
                break;
            case R.id.bEdit:
                // The editor writes to a new cache file named by the current time and works on the
                // selected cell's photo; the bar holding this button shows only while selected is
                // set.
                String destination = new File(getActivity().getCacheDir(), "magazine_" + System.currentTimeMillis() + ".jpg").getPath();
                ((ActivityCallback) getActivity()).showFragmentForResult(EditFrag.class.getName(),
                        EditFrag.createArguments(selectedImages.get(selected), destination), 106);
                break;
        }
    }
}
