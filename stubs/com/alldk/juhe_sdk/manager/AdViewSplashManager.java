package com.alldk.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alldk.juhe_sdk.interfaces.AdViewSplashListener;

/**
 * STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): requestAd shows one plain ad built from the key (a line of text) in the container and tells
 * the listener it came and is shown; a click on it is reported; it closes after 3 seconds.
 * destory() drops a close still to come. Called members only.
 */
public class AdViewSplashManager {
    private static final long SHOW_TIME = 3000;
    private static AdViewSplashManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdViewSplashManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSplashManager();
        }
        return instance;
    }

    public void requestAd(Context context, final String key, final ViewGroup container, final AdViewSplashListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(container.getContext());
                ad.setGravity(Gravity.CENTER);
                ad.setText("广告 " + key);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(key);
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdRecieved(key);
                listener.onAdDisplay(key);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose(key);
                    }
                }, SHOW_TIME);
            }
        });
    }

    /** Where the SDK reports a splash that timed out; nothing is reported here. */
    public void timeoutReport(String key) {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
