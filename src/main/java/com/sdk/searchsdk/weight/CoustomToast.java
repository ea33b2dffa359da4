/*
 * Builds a toast whose view is a centred white TextView on a rounded background, with the
 * background colour chosen by isReward. makeText is the entry point and returns the toast unshown,
 * so the caller still has to call show().
 */
package com.sdk.searchsdk.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 奖励提示：获得奖励时为红底，其余为深灰底
 */
public class CoustomToast extends Toast {

    public CoustomToast(Context context) {
        super(context);
    }

    public static CoustomToast makeText(Context context, String text, int duration, boolean isReward) {
        CoustomToast toast = new CoustomToast(context);
        TextView view = new TextView(context);
        // 12dp converted with truncation, and reused as the corner radius: at density 3 that is
        // 36px of padding and a 36px radius.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding);
        background.setColor(isReward ? 0xE6E53935 : 0xCC333333);
        view.setBackground(background);
        toast.setView(view);
        // duration is passed through unchanged, so callers pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        return toast;
    }
}
