/*
 * Converts density-independent sizes to pixels and hides the soft keyboard. Both methods are
 * stateless and read everything from the Context or Activity passed in.
 */
package com.sdk.searchsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7dp at density 1.5 gives
        // 10.5 + 0.5, which casts to 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
