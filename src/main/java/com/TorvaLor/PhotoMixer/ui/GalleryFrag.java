/*
 * A fragment with two modes, chosen by whether it has arguments. In picker mode it asks for the
 * media permission if needed and lists device images newest first. It then sends the chosen file
 * paths to MainActivity through pick, triggered by a tap, by the selection reaching count, or by
 * the done button. In saved mode it lists the files in the app's output folder in one column and
 * opens a tapped photo in the viewer along with the whole list.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.GalleryAdapter;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.shapes.Photo;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.SelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The picker: the device's photos from MediaStore, once the storage permission is granted. A tap
 * picks one photo (selects it when exactly count > 1 are asked); a long press starts a selection
 * of up to count photos when multiple. Without arguments it lists the photos the app saved
 * instead, and a tap opens one in PhotoViewFragment.
 */
public class GalleryFrag extends Fragment implements SelectionListener {

    /**
     * From TIRAMISU on, the image-only media permission is requested; below it, the older storage
     * permission.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * count is the number of photos wanted, exact makes taps select, and multiple allows a
     * selection; all three stay unset in saved mode.
     */
    private int count;
    private boolean exact;
    private boolean multiple;
    private RecyclerView recyclerView;
    private View bDone;
    private GalleryAdapter adapter;
    private boolean saved;

    /**
     * Arguments for picker mode; giving the fragment no arguments selects saved mode instead.
     */
    public static Bundle createArguments(int count, boolean exact, boolean multiple) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putBoolean("exact", exact);
        args.putBoolean("multiple", multiple);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saved = getArguments() == null;
        if (saved) return;
        count = getArguments().getInt("count");
        exact = getArguments().getBoolean("exact");
        multiple = getArguments().getBoolean("multiple");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        bDone = view.findViewById(R.id.fabDone);
        bDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is selected, which can be fewer than count when not exact.
                pick(adapter.selectedItems);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (saved) {
            showSavedPhotos();
        } else if (ContextCompat.checkSelfPermission(getActivity(), PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; after a denial the grid stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // DATA is the file path that Photo keeps, and the sort order puts the newest images first;
        // try-with-resources closes the cursor.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list rather than an error.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
            }
        }
        adapter = new GalleryAdapter(getActivity(), photos, this, true);
        recyclerView.setAdapter(adapter);
    }

    private void showSavedPhotos() {
        File[] files = ConfigHelper.getInstance().getOutputDir(getActivity()).listFiles();
        // Sorted by path here and reversed below, so names that sort later come first.
        Arrays.sort(files);
        ArrayList<Photo> photos = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which gives the size without allocating pixels; the options
        // object is reused, and each call overwrites outWidth and outHeight.
        options.inJustDecodeBounds = true;
        for (File file : files) {
            BitmapFactory.decodeFile(file.getPath(), options);
            photos.add(new Photo(file.getPath(), options.outWidth, options.outHeight));
        }
        Collections.reverse(photos);
        adapter = new GalleryAdapter(getActivity(), photos, this, false);
        // Saved photos replace the three-column grid with a single column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object photo) {
        if (saved) {
            Bundle args = new Bundle();
            // The viewer receives the full list and the index of the tapped photo.
            args.putParcelableArrayList("list", adapter.items);
            args.putInt("pos", adapter.items.indexOf(photo));
            ((ActivityCallback) getActivity()).addFragment(PhotoViewFragment.class.getName(), args);
            return;
        }
        if (exact && count > 1) {
            // Exactly count photos: a tap selects, as a long press does.
            recyclerView.findViewHolderForAdapterPosition(adapter.items.indexOf(photo)).itemView.performLongClick();
            return;
        }
        ArrayList<Photo> one = new ArrayList<>();
        one.add((Photo) photo);
        pick(one);
    }

    @Override
    public void onSelectionChanged(Object photo) {
        int selected = adapter.selectedItems.size();
        // Without multiple, any selection picks at once; with it, reaching count picks, so count 3
        // with 2 selected keeps waiting.
        if (!multiple || selected == count) {
            pick(adapter.selectedItems);
        } else {
            // The done button appears only for a non-exact selection of at least one photo.
            bDone.setVisibility(selected > 0 && !exact ? View.VISIBLE : View.GONE);
        }
    }

    private void pick(ArrayList<Photo> photos) {
        ArrayList<String> paths = new ArrayList<>();
        // Only file paths leave the fragment; sizes, selection flags and fallback sources are
        // dropped.
        for (Photo photo : photos) paths.add(photo.getPath());
        ((MainActivity) getActivity()).onPhotosPicked(paths);
    }
}
