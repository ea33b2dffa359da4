/*
 * Stores the screen size in landscape order: init reads the size from FSScreen, swaps the values
 * so Width is the longer side, and derives a 9:16 height. The 800 and 600 defaults hold until init
 * runs.
 */
package com.draralio.sdk.common.util;

import android.content.Context;

/**
 * 媒体信息的管理
 */
public class FSMediaScreen {
    public static int Width = 800;
    public static int Height = 600;
    public static int SmallHeight;

    public static void init(Context context) {
        Width = FSScreen.getScreenWidth(context);
        Height = FSScreen.getScreenHeight(context);
        if (Width < Height) {
            int temp = Width;
            Width = Height;
            Height = temp;
        }

        //屏幕的9:16比例
        SmallHeight = (int) (Height * 9 / 16f);
    }
}
