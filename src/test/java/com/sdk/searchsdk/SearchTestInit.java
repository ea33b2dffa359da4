package com.sdk.searchsdk;

import android.content.Context;

import com.sdk.searchsdk.utils.HotWordCounter;

import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/**
 * Starts the search SDK with a product id the stand-in server knows (the app's start uses the
 * placeholder id of a build without keys, which the server refuses); and logs a user in.
 */
public final class SearchTestInit {
    public static Context init(boolean login) {
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.get().clearCalls();
        DKSearch.init(app, "pid1");
        TestServer.until(() -> DKSearch.getIntFromPrefs(app, "REWARD_COUNT_SERIVCE") == 3 && HotWordCounter.get(app).count() == 3);
        if (login) {
            DKSearch.setUesrId(app, "u100");
            TestServer.until(() -> "ad-app-1".equals(DKSearch.getPid()));
        }
        return app;
    }
}
