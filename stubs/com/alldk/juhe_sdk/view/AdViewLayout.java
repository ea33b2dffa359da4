package com.alldk.juhe_sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): the view of one banner ad key; AdViewBannerManager puts the plain ad in it, a line of text
 * naming the key, and a click on it is reported to the key's listener.
 */
public class AdViewLayout extends FrameLayout {
    final String key;

    public AdViewLayout(Context context, String key) {
        super(context);
        this.key = key;
    }

    /** Whether a close button shows; the plain ad has none to show. */
    public void setCloceBtn(boolean show) {
    }

    /** Shows the plain ad of this key. */
    public void showPlainAd(OnClickListener onClick) {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告 " + key);
        ad.setOnClickListener(onClick);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
