package com.telnono.quanmin.app.ui.widget;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that lets through one click a second: a click within 1000 ms of the
 * last one that went through is dropped.
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            NoDoubleItemClickListener(parent, view, position, id);
        }
    }

    public abstract void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id);
}
