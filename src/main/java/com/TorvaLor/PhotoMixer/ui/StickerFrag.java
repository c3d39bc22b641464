/*
 * Shows a four-column grid of sticker drawables and a sample image, and passes a tapped sticker's
 * drawable id to the enclosing StickerParentFrag. newInstance puts the id list and sample resource
 * into the arguments. onCreate reads them, and onViewCreated builds the grid and adapter. The back
 * button defers to the activity's back handling.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.StickerAdapter;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

public class StickerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.ivSample1)
    ImageView ivSample1;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    private StickerAdapter adapter;
    /**
     * Null when the arguments have no "list"; setupAdapter then leaves the grid without an
     * adapter.
     */
    private int[] stickerIds;
    protected AppHelper appHelper;
    private int sampleResId;

    /**
     * The "list" and "sample1" keys must match the ones read in onCreate().
     */
    public static Fragment newInstance(int[] ids, int sampleResId) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("list", ids);
        bundle.putInt("sample1", sampleResId);

        StickerFrag frag = new StickerFrag();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_sticker, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appHelper = AppHelper.getInstance();

        stickerIds = getArguments().getIntArray("list");
        // getInt returns 0 when the key is missing.
        sampleResId = getArguments().getInt("sample1");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid has four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        setupAdapter();
        ivSample1.setImageResource(sampleResId);
    }

    @OnClick({R.id.ivBack})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }

    }

    /**
     * The adapter is created only for a non-null id array, and each tap reports the sticker's
     * drawable id.
     */
    private void setupAdapter() {
        if (stickerIds != null) {
            adapter = new StickerAdapter(getActivity(), stickerIds, new ItemClickListener() {
                @Override
                public void onItemClick(Object data) {
                    // Unboxes the drawable id the adapter sends as an Integer.
                    int drawable = (int) data;
                    // When getParentFragment() is not a StickerParentFrag, taps are ignored.
                    if (getParentFragment() instanceof StickerParentFrag) {
                        StickerParentFrag parent = (StickerParentFrag) getParentFragment();
                        parent.addSticker(drawable);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

    }

}
