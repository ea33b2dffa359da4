package com.sdk.searchsdk;

import android.content.Context;

import com.sdk.searchsdk.utils.HotWordCounter;
import com.telnono.quanmin.app.ui.activity.Screens;

import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/**
 * Starts the search SDK afresh, as the app's start does, with a product id of its own; and signs a
 * user in through the app, which hands the user on to the SDK.
 */
public final class SearchTestInit {
    public static Context init(boolean login) {
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.get().clearCalls();
        DKSearch.init(app, "pid1");
        TestServer.until(() -> DKSearch.getIntFromPrefs(app, "REWARD_COUNT_SERIVCE") == 3 && HotWordCounter.get(app).count() == 3);
        if (login) {
            Screens.signIn("u100", "");
            TestServer.until(() -> "ad-app-1".equals(DKSearch.getPid()));
        }
        return app;
    }
}
