package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id the SDK sends as udid: made once per install and kept in the SDK's preferences.
 */
public class FSUdid {
    private static final FSUdid mInstance = new FSUdid();
    private String mUdid = "";

    public static FSUdid getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Preference.NAME, Context.MODE_PRIVATE);
        mUdid = sp.getString("udid", null);
        if (mUdid == null) {
            mUdid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("udid", mUdid).apply();
        }
    }

    public String get() {
        return mUdid;
    }
}
