/*
 * Adds a selection-change callback to the tap callback, so one listener takes both.
 */
package com.TorvaLor.PhotoMixer.utils;

/**
 * Hears taps on a list that can select items, and each change of the selection.
 */
public interface SelectionListener extends ItemClickListener {
    void onSelectionChanged(Object data);
}
