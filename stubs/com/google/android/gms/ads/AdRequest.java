package com.google.android.gms.ads;

/**
 * Stand-in for the play-services-ads AdRequest (not served here): an empty request, made by
 * AdRequest.Builder().build(), for the InterstitialAd stand-in that never loads.
 */
public class AdRequest {

    AdRequest() {
    }

    /**
     * The real Builder also takes targeting options; this one only builds.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
