/*
 * Shows the home screen's five entries and sends each tap either straight to a screen or through
 * the photo picker. For a picker entry, onClick records the tapped entry's id in entry and asks
 * MainActivity for the picker. When the photos come back, MainActivity calls openWith, which reads
 * entry again to choose the screen, so onClick must run before openWith.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;

import java.util.ArrayList;

/**
 * The home screen: the way to every part of the app. An entry that needs photos asks the picker
 * first and opens its screen on the picked ones.
 */
public class HomeFrag extends Fragment implements View.OnClickListener {

    /**
     * Id of the last tapped entry view, kept from onClick until openWith while the picker is on
     * screen.
     */
    private int entry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // All five entries share this fragment as their click listener, so onClick tells them
        // apart only by view id.
        for (int id : new int[]{R.id.homeEdit, R.id.homeGrid, R.id.homeFree, R.id.homePhotos, R.id.homeMagazine}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        entry = v.getId();
        if (entry == R.id.homeEdit) {
            ((MainActivity) getActivity()).launchPicker(1, true, false);
        } else if (entry == R.id.homeGrid || entry == R.id.homeFree) {
            ((MainActivity) getActivity()).launchPicker(4, false, true);
        } else if (entry == R.id.homePhotos) {
            ((ActivityCallback) getActivity()).addFragment(GalleryFrag.class.getName(), null);
        } else if (entry == R.id.homeMagazine) {
            ((ActivityCallback) getActivity()).addFragment(PhotoMagezinePagerFrag.class.getName(), null);
        }
    }

    /**
     * Opens the screen of the entry that asked the picker, on the picked photos.
     */
    public void openWith(ArrayList<String> paths) {
        ActivityCallback host = (ActivityCallback) getActivity();
        // Only the edit and collage entries open anything here; after a gallery or magazine tap,
        // entry matches no case and nothing happens. The edit entry needs at least one picked
        // path.
        if (entry == R.id.homeEdit) {
            host.addFragment(EditFrag.class.getName(), EditFrag.createArguments(paths.get(0), null));
        } else if (entry == R.id.homeGrid || entry == R.id.homeFree) {
            String screen = (entry == R.id.homeGrid ? PhotoGridFrag.class : PhotoFreeFrag.class).getName();
            host.addFragment(screen, BaseCollageFragment.createArgs(paths));
        }
    }
}
