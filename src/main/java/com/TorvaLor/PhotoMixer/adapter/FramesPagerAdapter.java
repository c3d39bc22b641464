/*
 * Builds the list of frame photo counts once, in the constructor. It asks ShapeLibrary for each
 * count from 1 upward until the answer no longer belongs to that count. The pager then has one
 * page per count found, each page titled with its count as a plural.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.ui.FramesListFromServerFrag;

import java.util.ArrayList;

/**
 * The magazine library's pages: one FramesListFromServerFrag per frame category, that is per photo
 * count (1, 2, ...) for which the app's data has frames.
 */
public class FramesPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<Integer> counts = new ArrayList<>();

    public FramesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        for (int count = 1; ; count++) {
            ArrayList<ShapeGroup> frames = ShapeLibrary.getInstance().selectFrame(context, count).sets.get(0).groups;
            // Past the data's last count, ShapeLibrary answers with that count's frames again.
            if (frames.isEmpty() || frames.get(0).type != count) break;
            counts.add(count);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return FramesListFromServerFrag.newInstance(counts.get(position));
    }

    @Override
    public int getCount() {
        return counts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int count = counts.get(position);
        // The count serves both as the plural's quantity and as its format argument.
        return context.getResources().getQuantityString(R.plurals.photos_count, count, count);
    }
}
