/*
 * Reuses BordersListAdapter with an id array whose slot 0 is left at 0 and whose later slots hold
 * BorderResources.textures in order. It swaps the position that adapter reports for the id stored
 * at that position.
 */
package com.TorvaLor.PhotoMixer.adapter;

import android.content.Context;

import com.TorvaLor.PhotoMixer.shapes.BorderResources;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;

/**
 * The background textures, plain white first: a tap hands on the texture's drawable id, or 0 for
 * plain white.
 */
public class TexturesListAdapter extends BordersListAdapter {

    public TexturesListAdapter(Context context, ItemClickListener listener) {
        this(context, textureIds(), listener);
    }

    /**
     * The ids come in as a parameter so the anonymous listener can capture the same array the
     * public constructor built, since this(...) has to be the first statement there.
     */
    private TexturesListAdapter(Context context, final int[] ids, final ItemClickListener listener) {
        super(context, ids, 0, new ItemClickListener() {
            @Override
            public void onItemClick(Object position) {
                listener.onItemClick(ids[(int) position]);
            }
        });
    }

    private static int[] textureIds() {
        int[] ids = new int[BorderResources.textures.length + 1];
        for (int i = 0; i < BorderResources.textures.length; i++) {
            // Example: textures [a, b] give ids [0, a, b], so a tap at position 2 hands on b.
            ids[i + 1] = BorderResources.textures[i];
        }
        return ids;
    }
}
