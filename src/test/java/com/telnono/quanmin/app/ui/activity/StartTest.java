/*
 * Runs the app's start in Robolectric against the test server. The launcher activity is resolved
 * from the manifest and the splash is run, then the settings it stores and the Home screen it
 * starts are checked. Further tests check Home's news channels and its double back-press exit.
 * Each test calls TestServer.get() before any activity is built. On-screen text is matched by the
 * recursive shows helper, which only counts shown views.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.fragment.ArticleFragment;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppTestRunner;
import server.TestServer;

/** The start from the launcher: splash, then Home and its news tab, and leaving Home. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherSplashStoresTheServersSettingsAndLeadsToHome() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The intent is built the way a launcher builds it (MAIN plus LAUNCHER, limited to this
        // package), so resolveActivity answers from the manifest's intent filters.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashNewTopActivity.class.getName(), launcher.activityInfo.name);
        // The resolved name is set as the component, so the splash gets the same explicit intent a
        // launcher would send.
        launch.setClassName(app, launcher.activityInfo.name);

        Robolectric.buildActivity(SplashNewTopActivity.class, launch).setup();
        // The condition holds only once SetData has both the reopen time "30" and rules text
        // starting "1. 分享", so the assertion below reads settings from the same server answer.
        TestServer.until(() -> "30".equals(SetData.getAgainOpenTime()) && SetData.getHsRulers().startsWith("1. 分享"));
        assertEquals("1", SetData.getIsShowTask());
        // Home is not started until the main looper is advanced; four seconds of idle time is
        // enough for the splash to start it, and without this getNextStartedActivity would return
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the exact intent the splash started, so any extras the splash put on
        // it reach Home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFra) instanceof ArticleFragment);
        assertTrue(home.findViewById(R.id.main_bottom).isShown());
    }

    /** With the permissions Home asks for, the splash draws its ad source at random; the ad SDK's own ad shows in place of the picture. */
    @Test
    public void theSplashShowsTheAdSdksAdInPlaceOfItsPicture() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The ad source is drawn at random, so up to twenty fresh splashes are built; the first
        // one that draws the SDK ad returns, and if none does, the error below fails the test.
        for (int tries = 0; tries < 20; tries++) {
            SplashNewTopActivity splash = Robolectric.buildActivity(SplashNewTopActivity.class, new Intent(app, SplashNewTopActivity.class)).setup().get();
            TextView skip = splash.findViewById(R.id.skip_view);
            TestServer.until(skip::isShown);
            // A skip text ending in " 跳过" marks a splash drawn by the ad SDK; other splashes are
            // skipped without any assertion.
            if (skip.getText().toString().endsWith(" 跳过")) {
                assertTrue(splash.findViewById(R.id.iv_ad_pic).isShown());
                assertFalse(splash.findViewById(R.id.img_splash).isShown());
                return;
            }
        }
        throw new AssertionError("the ad SDK's splash never drawn");
    }

    @Test
    public void homesNewsTabShowsTheServersChannelsAndTheFirstChannelsArticles() {
        TestServer.get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Each check idles the main looper 50 ms so Home's queued callbacks run; it passes only
        // when tabs exist and the first channel's known article title is shown.
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return tabs.getTabCount() > 0 && shows(home.getWindow().getDecorView(), "多地迎来入夏以来最强降雨 气象部门发布暴雨蓝色预警");
        });

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        // The order matters: the tabs must follow the server's channel order, with 推荐 first.
        assertEquals(Arrays.asList("推荐", "热点", "娱乐", "科技", "财经", "体育"), titles);
        // The article list for the first channel is requested with class "1".
        assertEquals("1", TestServer.await("/content/news/list").params.get("class"));
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsClosesHome() {
        TestServer.get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's start-up answers are awaited, so none of them reaches the next test's looper.
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return shows(home.getWindow().getDecorView(), "多地迎来入夏以来最强降雨 气象部门发布暴雨蓝色预警");
        });

        // Both presses happen without advancing the clock, so the second falls within the
        // two-second window; the first only shows the toast and leaves Home open.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Depth-first search that returns true at the first shown TextView whose text equals text
     * exactly; a view that is not shown ends the search of its whole subtree, so text inside a
     * hidden container never counts.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
