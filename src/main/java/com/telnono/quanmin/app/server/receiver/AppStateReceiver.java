package com.telnono.quanmin.app.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told of apps installed, changed or removed while a screen is open (BaseActivity registers it).
 */
public class AppStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AppStateReceiver", intent.getAction() + " " + intent.getDataString());
    }
}
