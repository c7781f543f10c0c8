package com.bjayki.tjfjpf301519;

/** Stand-in for the ad SDK's settings, which no registry reached here serves: it keeps none. */
public class AdConfig {

    public enum AdType {
        video, interstitial
    }

    public static void setAppId(int appId) {
    }

    public static void setApiKey(String apiKey) {
    }

    public static void setCachingEnabled(boolean cachingEnabled) {
    }

    public static void setPlacementId(int placementId) {
    }
}
