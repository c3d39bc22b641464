package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the play-services-ads InterstitialAd (not served here): an ad that never loads.
 * No ad network is reached, isLoaded() is always false and show() has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** No ad network is reached, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The request is dropped: nothing is ever loaded. */
    public void loadAd(AdRequest request) {
    }

    /**
     * The real InterstitialAd returns true once loadAd has fetched an ad; this stub never does.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
