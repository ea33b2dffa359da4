package com.draralio.sdk.common.util;

import android.content.Context;

/**
 * The SDK's own preferences file, by its name; its one reader (FSUdid) opens it itself.
 */
public class Preference {
    static final String NAME = "yl_sdk";
    private static final Preference mInstance = new Preference();

    public static Preference instance() {
        return mInstance;
    }

    public void init(Context context) {
    }
}
