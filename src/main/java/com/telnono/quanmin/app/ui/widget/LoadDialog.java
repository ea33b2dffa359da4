package com.telnono.quanmin.app.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of a screen: show puts it up (with a text, or "加载中..."), dismiss takes it
 * down.
 */
public class LoadDialog {
    private static ProgressDialog sDialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss(context);
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void dismiss(Context context) {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                // the screen that showed it is gone
            }
            sDialog = null;
        }
    }
}
