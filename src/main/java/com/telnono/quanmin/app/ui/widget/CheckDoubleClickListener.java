package com.telnono.quanmin.app.ui.widget;

import android.view.View;

/**
 * Lets through one click per second, so a double tap doesn't start a job twice.
 */
public class CheckDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private final OnCheckDoubleClick mClick;
    private long mLastClick;

    public CheckDoubleClickListener(OnCheckDoubleClick click) {
        mClick = click;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClick >= MIN_INTERVAL) {
            mLastClick = now;
            mClick.onCheckDoubleClick(v);
        }
    }
}
