/*
 * Runs under AppTestRunner, so Robolectric supplies the application and shadows of the
 * connectivity service and of toasts. The first test takes the active network away and expects the
 * connection check to follow it. The second feeds refusal JSON to the toast helper and reads back
 * the latest toast.
 */
package com.telnono.quanmin.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;

/** The connection check and the refused-answer toast the screens rest on. */
@RunWith(AppTestRunner.class)
public class NetWorkUtilsTest {

    @Test
    public void connectionCheckFollowsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(NetWorkUtils.isNetworkConnected(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the same app now has to count as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetWorkUtils.isNetworkConnected(app));
    }

    @Test
    public void refusedAnswerShowsTheServersReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetWorkUtils.showToastTips(app, new JSONObject("{\"status\":0,\"msg\":[]}"));
        // When msg is an array rather than an object holding its own msg, no toast has been shown
        // at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Here the reason sits at msg.msg, and that inner text becomes the toast.
        NetWorkUtils.showToastTips(app, new JSONObject("{\"status\":0,\"msg\":{\"code\":3,\"msg\":\"金币不足\"}}"));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }
}
