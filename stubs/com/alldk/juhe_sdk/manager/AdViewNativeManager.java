package com.alldk.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;

import java.util.ArrayList;

/**
 * STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): requestAd hands the listener one plain NativeAdModel built from the key, on the main thread.
 * Called members only.
 */
public class AdViewNativeManager {
    private static AdViewNativeManager instance;

    public static synchronized AdViewNativeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeManager();
        }
        return instance;
    }

    public void requestAd(Context context, final String key, int count, final AdViewNativeListener listener) {
        final ArrayList<NativeAdModel> ads = new ArrayList<>();
        ads.add(new NativeAdModel(key));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRecieved(key, ads);
            }
        });
    }
}
