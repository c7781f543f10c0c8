package com.bjayki.tjfjpf301519;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which no registry reached here serves and which is not rebuilt: it shows
 * no ads and has a cached one only when a test sets cached.
 */
public class Main {

    public static boolean cached;

    public Main(Activity activity, AdListener adListener) {
    }

    public void start360BannerAd(AdListener adListener) {
    }

    public void startInterstitialAd(AdConfig.AdType adType, AdListener adListener) {
    }

    public void showCachedAd(AdConfig.AdType adType, AdListener adListener) {
        if (!cached) {
            throw new IllegalStateException("No cached ad");
        }
    }
}
