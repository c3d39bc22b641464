/*
 * Receives a clicked view from ClickDispatcher, or a loaded bitmap (possibly null) from
 * loadBitmapAsync.
 */
package com.TorvaLor.PhotoMixer.utils;

/**
 * Hears a tap on an item (or a finished load), with the item it concerns.
 */
public interface ItemClickListener {
    void onItemClick(Object data);
}
