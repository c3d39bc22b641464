/*
 * Stores the premium flag as a boolean in the private preferences file PREFS under KEY_PREMIUM. It
 * reads false until setUnlocked writes true, which AppHelper.requestUnlock calls after a purchase,
 * and nothing here clears it.
 */
package com.TorvaLor.PhotoMixer.utils;

import android.content.Context;

/**
 * Tells whether premium was bought, which unlocks the locked layouts, frames and effects.
 */
public class LockManager {
    static final String PREFS = "premium";
    static final String KEY_PREMIUM = "unlocked";
    private static LockManager instance;

    public static LockManager getInstance() {
        if (instance == null) instance = new LockManager();
        return instance;
    }

    public boolean isUnlocked(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    void setUnlocked(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM, true).apply();
    }
}
