/*
 * Shows a plain Android toast of short duration with the given text.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
