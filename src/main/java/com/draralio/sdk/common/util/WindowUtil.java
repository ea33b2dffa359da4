/*
 * Provides two window helpers: one tells whether an on-screen navigation bar is shown, and the
 * other converts dp to pixels using the display density.
 */
package com.draralio.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class WindowUtil {
    /**
     * 手机底部是否显示虚拟按钮
     */
    public static boolean isNavigationBarShow(Activity context) {
        // From API 17 on, the real display height is compared with the usable height, and any
        // difference is taken to mean the bar is shown. Below 17, the bar is reported as shown
        // only when the device has neither a permanent menu key nor a back key.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();

            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * dp转为px
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        // A null context yields 0 instead of an exception. Example: 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        int px = 0;
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            px = Math.round(dp * scale);
        }
        return px;
    }
}
