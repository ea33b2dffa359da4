package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * STAND-IN for Tencent GDT ads (an ad service that can't be had here): a banner that, on loadAD, shows one plain ad built from its slot (a line of text naming
 * the slot) and tells its listener it came. Called members only.
 */
public class BannerView extends FrameLayout {
    private final String posId;
    private AbstractBannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Seconds between ads; with one plain ad there is nothing to turn to. */
    public void setRefresh(int refresh) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setGravity(Gravity.CENTER);
                ad.setText("广告 " + posId);
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    /** The banner is done with: an ad still on its way is not shown. */
    public void destroy() {
        destroyed = true;
    }
}
