/*
 * Static tables of filter items shared by the whole app, so a change to an item's value or config
 * is seen by every screen that reads the same array. presets drive the Adjust tools and effects
 * fill the effect list. activeFilters holds the chain being rendered, and its slot 0 is replaced
 * by the chosen effect.
 */
package com.TorvaLor.PhotoMixer.model;

import com.TorvaLor.PhotoMixer.R;

/**
 * The filters the app offers: presets (the Adjust tools; item 0 is the intensity slot, without a
 * tab), effects (the Effects list, "none" first) and activeFilters (the chain EditFrag renders;
 * slot 0 takes the chosen effect).
 */
public class FilterPresets {
    /**
     * Each adjust item starts at its neutral default (0 for offsets, 1 for factors), so a fresh
     * preset chain leaves the photo unchanged; item 0 has an empty rule and carries only the
     * intensity.
     */
    public static final FilterItem[] presets = {
            new FilterItem("intensity", "Intensity", R.drawable.adjust_intensity, "", 0, 1, 1, true),
            new FilterItem("brightness", "Brightness", R.drawable.adjust_brightness, "@adjust brightness", -1, 1, 0, false),
            new FilterItem("contrast", "Contrast", R.drawable.adjust_contrast, "@adjust contrast", 0.1f, 3, 1, false),
            new FilterItem("saturation", "Saturation", R.drawable.adjust_saturation, "@adjust saturation", 0, 3, 1, false),
            new FilterItem("exposure", "Exposure", R.drawable.adjust_exposure, "@adjust exposure", -2, 2, 0, false),
            new FilterItem("hue", "Hue", R.drawable.adjust_hue, "@adjust hue", -180, 180, 0, false),
            new FilterItem("sharpen", "Sharpen", R.drawable.adjust_sharpen, "@adjust sharpen", 0, 5, 0, false)};

    public static final FilterItem[] effects = {
            effect("none", "None", R.drawable.filter_none, "", false),
            effect("mono", "Mono", R.drawable.filter_mono, "@adjust saturation 0 @adjust contrast 1.1", false),
            effect("vivid", "Vivid", R.drawable.filter_vivid, "@adjust saturation 1.6 @adjust contrast 1.2", false),
            effect("fade", "Fade", R.drawable.filter_fade, "@adjust contrast 0.7 @adjust brightness 0.1", false),
            effect("bright", "Bright", R.drawable.filter_bright, "@adjust exposure 0.5 @adjust saturation 1.1", false),
            effect("shift", "Shift", R.drawable.filter_shift, "@adjust hue 90", true),
            effect("drama", "Drama", R.drawable.filter_drama, "@adjust contrast 1.6 @adjust saturation 0.6 @adjust sharpen 1", true)};

    /** Slot 0 is EditFrag's current effect; it starts empty. */
    public static final FilterItem[] activeFilters = {
            new FilterItem("none", "Effect", R.drawable.filter_none, "", 0, 1, 1, true)};

    /**
     * Effects are intensity items over 0..1 that start at full strength, so the renderer blends
     * each whole chain; isLocked takes the flag given in the table.
     */
    private static FilterItem effect(String tag, String label, int icon, String config, boolean locked) {
        FilterItem item = new FilterItem(tag, label, icon, config, 0, 1, 1, true);
        item.isLocked = locked;
        return item;
    }
}
