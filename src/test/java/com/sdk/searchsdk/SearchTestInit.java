package com.sdk.searchsdk;

import android.content.Context;

import com.sdk.searchsdk.utils.HotWordCounter;

import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** Starts the search SDK the way a host app does, against the test's stand-in server; and logs a user in. */
public final class SearchTestInit {
    public static Context init(boolean login) {
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.get().clearCalls();
        // (the app's own start may have initialised the SDK already; this init is the test's)
        DKSearch.init(app, "pid1");
        TestServer.until(() -> TestServer.get().calls().stream().anyMatch(c -> c.path.equals("/v3/init") && "pid1".equals(c.params.get("pid"))));
        TestServer.until(() -> DKSearch.getIntFromPrefs(app, "REWARD_COUNT_SERIVCE") == 3 && HotWordCounter.get(app).count() == 3);
        if (login) {
            DKSearch.setUesrId(app, "u100");
            TestServer.until(() -> "ad-app-1".equals(DKSearch.getPid()));
        }
        return app;
    }
}
