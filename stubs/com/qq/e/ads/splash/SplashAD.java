package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * STAND-IN for Tencent GDT ads (an ad service that can't be had here): shows one plain ad built from the slot (a line of text) in the container, tells the
 * listener it is up, counts down 3 seconds with a tick each second and then dismisses it; a click on
 * it is reported. Called members only.
 */
public class SplashAD {
    private static final long SHOW_TIME = 3000;

    public SplashAD(Activity activity, final ViewGroup adContainer, View skipContainer, String appId,
                    final String posId, final SplashADListener listener, int fetchDelay) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(adContainer.getContext());
                ad.setGravity(Gravity.CENTER);
                ad.setText("广告 " + posId);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                adContainer.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                for (long left = SHOW_TIME; left > 0; left -= 1000) {
                    final long millisUntilFinished = left;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onADTick(millisUntilFinished);
                        }
                    }, SHOW_TIME - left);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, SHOW_TIME);
            }
        });
    }
}
