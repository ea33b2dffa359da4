package com.alldk.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): keeps one AdViewLayout per key; requestAd shows the plain ad of the key in it and tells the
 * listener it is ready and shown, on the main thread. Called members only.
 */
public class AdViewBannerManager {
    private static AdViewBannerManager instance;
    private final Map<String, AdViewLayout> layouts = new HashMap<>();

    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager();
        }
        return instance;
    }

    public AdViewLayout getAdViewLayout(Context context, String key) {
        AdViewLayout layout = layouts.get(key);
        if (layout == null || layout.getContext() != context) {
            layout = new AdViewLayout(context, key);
            layouts.put(key, layout);
        }
        return layout;
    }

    public void requestAd(final Context context, final String key, final AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getAdViewLayout(context, key).showPlainAd(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(key);
                    }
                });
                listener.onAdReady(key);
                listener.onAdDisplay(key);
            }
        });
    }
}
