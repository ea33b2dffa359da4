package com.sdk.searchsdk;

import android.content.Context;

import com.sdk.searchsdk.utils.HotWordCounter;

import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** The search SDK as the app's own start initialised it (against the test's stand-in server); and logs a user in. */
public final class SearchTestInit {
    public static Context init(boolean login) {
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.get();
        // MyApplication's start called DKSearch.init; wait for its settings and hot words to come back
        TestServer.until(() -> DKSearch.getIntFromPrefs(app, "REWARD_COUNT_SERIVCE") == 3 && HotWordCounter.get(app).count() == 3);
        TestServer.get().clearCalls();
        if (login) {
            DKSearch.setUesrId(app, "u100");
            TestServer.until(() -> "ad-app-1".equals(DKSearch.getPid()));
        }
        return app;
    }
}
