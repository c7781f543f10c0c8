package com.bjayki.tjfjpf301519;

/** Stand-in for the ad SDK's listener; the stand-in SDK calls none of it. */
public interface AdListener {

    enum ErrorType {
    }

    void onError(ErrorType errorType, String message);

    void onAdLoading();

    void onAdLoaded();

    void onAdExpanded();

    void onAdClicked();

    void onAdClosed();

    void onAdCached(AdConfig.AdType adType);
}
