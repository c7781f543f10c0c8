package com.bjayki.tjfjpf301519;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which no registry reached here serves and which is not rebuilt: it shows
 * no ads and never has a cached one.
 */
public class Main {

    public Main(Activity activity, AdListener adListener) {
    }

    public void start360BannerAd(AdListener adListener) {
    }

    public void startInterstitialAd(AdConfig.AdType adType, AdListener adListener) {
    }

    public void showCachedAd(AdConfig.AdType adType, AdListener adListener) {
        throw new IllegalStateException("No cached ad");
    }
}
