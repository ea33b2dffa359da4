package com.alldk.juhe_sdk.interfaces;

import android.view.ViewGroup;

/** STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): the stages of a splash ad, each with the ad's key. */
public interface AdViewSplashListener {
    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdSplashNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime);
}
