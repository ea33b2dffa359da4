/*
 * Checks that YLInit.build marks the SDK initialised, and sets BaseApp's application, only when
 * access key, token and sid are all non-empty.
 */
package com.draralio.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draralio.sdk.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.AppTestRunner;

@RunWith(AppTestRunner.class)
public class YLInitTest {

    @Test
    public void buildInitialisesTheSdkOnlyWithKeyTokenAndSid() {
        YLInit init = YLInit.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("key1").setAccessToken("token1").setSid("sid1");

        // hasInit is static and may already be true from earlier tests, so it is reset before each
        // blank field is tried in turn.
        YLInit.hasInit = false;
        init.setAccessKey("").build();
        assertFalse(YLInit.hasInit);
        init.setAccessKey("key1").setAccessToken(null).build();
        assertFalse(YLInit.hasInit);
        init.setAccessToken("token1").setSid("").build();
        assertFalse(YLInit.hasInit);

        init.setSid("sid1").build();
        assertTrue(YLInit.hasInit);
        assertTrue(BaseApp.get() == RuntimeEnvironment.getApplication());
    }
}
