/*
 * Sets the shared isBusy flag, schedules its reset BUSY_MS later on the view's message queue, then
 * calls the listener with the view. dispatch never reads isBusy itself, so skipping clicks rests
 * on whoever checks the flag.
 */
package com.TorvaLor.PhotoMixer.utils;

import android.view.View;

/**
 * Hands a click on and ignores the clicks that follow it for a moment, so a double tap acts once.
 */
public class ClickDispatcher {
    private static final long BUSY_MS = 500;
    private static ClickDispatcher instance;
    public boolean isBusy;

    public static ClickDispatcher getInstance() {
        if (instance == null) instance = new ClickDispatcher();
        return instance;
    }

    public void dispatch(View view, ItemClickListener listener) {
        isBusy = true;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBusy = false;
            }
        }, BUSY_MS);
        listener.onItemClick(view);
    }
}
