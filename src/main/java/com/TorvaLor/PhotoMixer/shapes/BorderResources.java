/*
 * Static tables of drawable ids for borders, background textures and stickers, indexed by
 * position.
 */
package com.TorvaLor.PhotoMixer.shapes;

import com.TorvaLor.PhotoMixer.R;

/**
 * Drawables that ship with the app: photo borders (entry 0 = no border), background textures
 * and the sticker groups with one sample icon per group.
 */
public class BorderResources {
    /**
     * Index 0 holds 0 rather than a drawable id, so a border index of 0 names no drawable.
     */
    public static final int[] borders = {0, R.drawable.border_1, R.drawable.border_2, R.drawable.border_3,
            R.drawable.border_4};

    public static final Integer[] textures = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3,
            R.drawable.texture_4};

    /**
     * Each row is one sticker group, and its sample icon sits at the same index in stickerSamples,
     * so the two arrays must keep the same length.
     */
    public static final int[][] stickers = {
            {R.drawable.sticker_a1, R.drawable.sticker_a2, R.drawable.sticker_a3, R.drawable.sticker_a4},
            {R.drawable.sticker_b1, R.drawable.sticker_b2, R.drawable.sticker_b3, R.drawable.sticker_b4}};

    /** One icon per entry of stickers. */
    public static final int[] stickerSamples = {R.drawable.sticker_sample_a, R.drawable.sticker_sample_b};
}
