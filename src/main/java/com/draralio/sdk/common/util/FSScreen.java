/*
 * Reads the display's current width and height in pixels from the context's resources.
 */
package com.draralio.sdk.common.util;

import android.content.Context;

public class FSScreen {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
