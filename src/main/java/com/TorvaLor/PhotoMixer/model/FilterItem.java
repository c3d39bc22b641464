/*
 * A filter entry holding a rule string and a slider value with its range and default; getConfig
 * joins the two into the text the renderer takes. Adjust items add the value to their rule.
 * Intensity items return their rule unchanged and leave the value for the renderer's blending.
 */
package com.TorvaLor.PhotoMixer.model;

import java.util.Locale;

/**
 * One filter for the renderer, in its rule syntax ("@adjust contrast 1.2 ..."). An adjust item
 * holds a rule that takes its value ("@adjust contrast" + value); an intensity item holds a
 * whole rule chain, which the renderer blends by value (0 = off, 1 = full).
 */
public class FilterItem {
    public float value;
    public float minValue;
    public float maxValue;
    public float defaultValue;
    /** The value is the renderer's intensity for config, not part of the rule. */
    public boolean hasIntensity;
    /** The seek bar edits this item's value directly (AdjustFrag shows it only for these). */
    public boolean legacyIntensity;
    public boolean isLocked;
    public String label;
    public int iconRes;
    public String tag;
    private String config;

    public FilterItem(String tag, String label, int iconRes, String config, float minValue, float maxValue,
                      float defaultValue, boolean hasIntensity) {
        this.tag = tag;
        this.label = label;
        this.iconRes = iconRes;
        this.config = config;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.hasIntensity = hasIntensity;
        // Every item is exactly one of the two kinds, so the seek bar edits only adjust items.
        legacyIntensity = !hasIntensity;
        value = defaultValue;
    }

    /** The rule chain; for an adjust item, its rule with the current value. "" means no filter. */
    public String getConfig() {
        if (config == null || config.isEmpty()) return "";
        // For contrast at 1.2 this gives "@adjust contrast 1.200"; Locale.US keeps the decimal
        // point a dot whatever the device language is.
        return hasIntensity ? config : String.format(Locale.US, "%s %.3f", config, value);
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }
}
