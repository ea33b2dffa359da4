/*
 * Drops item clicks that arrive within one second of the last accepted click and forwards the rest
 * to onItemClickListener.
 */
package com.telnono.quanmin.app.ui.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Calendar;

public abstract class DoubleRecycleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onItemClickListener(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A rejected click does not move lastClickTime, so with clicks at 0, 800 and 1001 ms only
        // the first and the third pass.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onItemClickListener(adapter, view, position);
        }
    }
}
