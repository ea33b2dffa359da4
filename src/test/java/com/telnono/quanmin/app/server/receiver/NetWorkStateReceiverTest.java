/*
 * Starts the home screen, clears the stored device query id and sends the connectivity-change
 * broadcast. It then checks that the id is read again from the device-id library and stored.
 */
package com.telnono.quanmin.app.server.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.shuzilm.core.Main;
import server.AppTestRunner;
import server.TestServer;

/** A network change, broadcast by Android to the receiver every screen registers. */
@RunWith(AppTestRunner.class)
public class NetWorkStateReceiverTest {

    @Test
    public void aNetworkChangeMakesHomeReReadTheDeviceId() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // Runs the main looper's pending tasks, so the home screen's start-up work finishes before
        // the id is cleared.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Emptying the id first makes the wait below prove that the broadcast, not the screen's
        // start, stored it.
        SetData.setQueryID("");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.until(() -> !TextUtils.isEmpty(SetData.getQueryID()));
        assertEquals(Main.getQueryID(app, "", ""), SetData.getQueryID());
    }
}
