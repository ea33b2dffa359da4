/*
 * Turns a network change broadcast into a "getQueryID" event on the RxBus. It looks up the Wi-Fi
 * and mobile network info, but each branch posts the same event, so the outcome does not depend on
 * which network is up. Any exception is printed and reported to Umeng analytics instead of
 * escaping onReceive.
 */
package com.telnono.quanmin.app.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * <pre>
 *
 * 描          述: 广播接收状态改变
 * </pre>
 */

public class NetWorkStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the system returns no ConnectivityManager, the receiver skips the whole block and
            // posts nothing.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // The event is posted even when the Wi-Fi or the mobile NetworkInfo is null.
                if (wifiNetworkInfo != null && mobNetworkInfo != null) {
                    // All four combinations of Wi-Fi and mobile connected or disconnected post the
                    // identical "getQueryID" string.
                    if (wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                        RxBus.getDefault().post("getQueryID");
                    } else if (wifiNetworkInfo.isConnected() && !mobNetworkInfo.isConnected()) {
                        RxBus.getDefault().post("getQueryID");
                    } else if (!wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                        RxBus.getDefault().post("getQueryID");
                    } else {
                        RxBus.getDefault().post("getQueryID");
                    }
                } else {
                    RxBus.getDefault().post("getQueryID");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports with the application-wide context rather than the broadcast context.
            MobclickAgent.reportError(BaseApplication.mApplication, e);
        }
    }
}
