package com.alldk.juhe_sdk.interfaces;

import java.util.ArrayList;

/** STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): told of the native ads that came for a key (a list of NativeAdModel). */
public interface AdViewNativeListener {
    void onAdFailed(String message);

    void onAdRecieved(String key, ArrayList adList);

    void onAdStatusChanged(String key, int status);
}
