package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's short toast; an empty text or a missing screen shows nothing.
 */
public class NToast {

    public static void longToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void shortToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
