package com.draralio.sdk;

import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** Initialises the video SDK the way a host app does, against the test's stand-in server. */
public final class SdkTestInit {
    public static void init() {
        TestServer.get().clearCalls();
        YLInit.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("key1").setAccessToken("token1").setSid("sid1").setUid("u1").setWebStyle(1).build();
    }
}
