package com.alldk.juhe_sdk.interfaces;

/** STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): the stages of a banner ad, each with the ad's key. */
public interface AdViewBannerListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdFailed(String key);

    void onAdReady(String key);
}
