/*
 * Tests the search SDK's static entry point DKSearch: start-up with a product id, the settings and
 * hot words fetched from the test server, sign-in and sign-out through the app, the reward count
 * kept in preferences, and the weighted keyword pick. Most tests start with SearchTestInit.init,
 * which clears the recorded calls and waits until the settings and hot words have arrived. The
 * reward-count fallback test skips that and reads the preferences directly. DKSearch is used only
 * through static methods, so the last test ends it with onDestory before starting it again.
 */
package com.sdk.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.utils.HotWordCounter;
import com.sdk.searchsdk.utils.SpUtils;
import com.telnono.quanmin.app.ui.activity.Screens;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import server.AppTestRunner;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class DKSearchTest {

    @Test
    public void initLoadsTheSettingsTheKeywordAndTheAppWords() {
        Context app = SearchTestInit.init(false);
        assertEquals("pid1", DKSearch.getAppId(app));
        assertEquals("今日天气", DKSearch.randomSearchWord().text);
        // No REWARD_COUNT has been saved here, so the 3 is the service total that init waited for;
        // the fallback test below shows the rule.
        assertEquals(3, DKSearch.getIntFromPrefs(app, "REWARD_COUNT"));
        // the first start fetches the app's hot words once and keeps them
        assertEquals("热门小说", HotWordCounter.get(app).load(1).get(0).text);
        // The init request was sent before this line, so await is expected to find it among the
        // calls recorded since SearchTestInit cleared them.
        assertEquals(app.getPackageName(), TestServer.await("/v3/init").params.get("pkg"));
    }

    @Test
    public void theAppsSignInEnablesRewardsAndItsSignOutEndsThem() {
        Context app = SearchTestInit.init(false);
        assertFalse(DKSearch.isRewardEnabled(app));
        // The user is signed in through the app's own screens, and the SDK's base request then
        // carries that user id.
        Screens.signIn("u100", "");
        assertEquals("u100", TestServer.await("/v3/base").params.get("userid"));
        // Waits until the ad slot id has been set before checking that rewards are on.
        TestServer.until(() -> "ad-slot-1".equals(DKSearch.getAsid()));
        assertTrue(DKSearch.isRewardEnabled(app));
        // Clearing the app's user data acts as the sign-out and turns rewards off again.
        UserLoginOut.getInstance().CleanData();
        assertFalse(DKSearch.isRewardEnabled(app));
    }

    @Test
    public void theRemainingRewardCountFallsBackToTheServiceTotal() {
        Context app = RuntimeEnvironment.getApplication();
        // There is no init here. With neither key saved the count is 0. While the user's count is
        // absent, the service total 5 is used. Once REWARD_COUNT is saved as 2, that value wins.
        assertEquals(0, DKSearch.getIntFromPrefs(app, "REWARD_COUNT"));
        SpUtils.put(app, "REWARD_COUNT_SERIVCE", 5);
        assertEquals(5, DKSearch.getIntFromPrefs(app, "REWARD_COUNT"));
        SpUtils.put(app, "REWARD_COUNT", 2);
        assertEquals(2, DKSearch.getIntFromPrefs(app, "REWARD_COUNT"));
    }

    /** A search-bar word is picked by its weight, so a word of weight 0 is never shown. */
    @Test
    public void aWordIsPickedByItsWeight() {
        // Only always gets a weight, 1, and the pick must return that exact instance.
        KeyWordEntity never = new KeyWordEntity();
        KeyWordEntity always = new KeyWordEntity();
        always.pr = 1;
        assertSame(always, DKSearch.pickWeightedWord(Arrays.asList(never, always)));
    }

    /** Ended and started again, the SDK counts down again and tells the reward's listeners at the end. */
    @Test
    public void aRestartedSdkCountsDownAgain() {
        SearchTestInit.init(false);
        DKSearch.onDestory();
        SearchTestInit.init(false);
        // settle lets the settings request finish before the listener is added and the service
        // time is shortened.
        TestServer.settle(); // the settings' answer has started the countdown again
        int[] told = {0};
        DKSearch.addRewardListener(() -> told[0]++);
        // A service time of 1 with the looper advanced 3 seconds lets the countdown end inside the
        // test. told must be exactly 1, although the SDK was started twice.
        DKSearch.setServiceTime(1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, told[0]);
    }
}
