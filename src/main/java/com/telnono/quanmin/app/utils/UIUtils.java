package com.telnono.quanmin.app.utils;

import android.content.Context;

/**
 * Sizes of the screen the app draws on.
 */
public class UIUtils {

    /** dp in pixels on this screen, rounded. */
    public static int dip2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
