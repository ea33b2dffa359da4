package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class Preference {
    static final String NAME = "yl_sdk";
    private static final Preference mInstance = new Preference();
    private SharedPreferences mPreferences;

    public static Preference instance() {
        return mInstance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
