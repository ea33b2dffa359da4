package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telnono.quanmin.app.ui.widget.NToast;

import org.json.JSONObject;

/**
 * The network check the screens make before a request, and the toast of a refused answer.
 */
public class NetWorkUtils {

    /** Whether the device has a connected network now. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the server's reason of a refused answer, the text of {"msg":{"code":N,"msg":"..."}};
     * an answer without one shows nothing.
     */
    public static void showToastTips(Context context, JSONObject bodyData) {
        if (bodyData == null) {
            return;
        }
        JSONObject msg = bodyData.optJSONObject("msg");
        if (msg != null && !TextUtils.isEmpty(msg.optString("msg"))) {
            NToast.shortToast(context, msg.optString("msg"));
        }
    }
}
