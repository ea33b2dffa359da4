package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.AdConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The behaviour reports reach the server as the reader uses the app, and the ad placements show their ads. */
@RunWith(AppTestRunner.class)
public class AnalyticsJobsTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        Screens.signIn("10030", "读者");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** The first user/operLog report of this action; its report list is JSON, so its fields show as report.0.NAME. */
    private static StubServer.Call operLog(String action) {
        StubServer.Call[] found = new StubServer.Call[1];
        TestServer.until(() -> {
            for (StubServer.Call c : TestServer.get().calls()) {
                if (c.path.equals("/newcontent/user/operLog") && action.equals(c.params.get("report.0.action_type"))) {
                    found[0] = c;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theFeedsShowTheArticlesOpeningCollectingAndReadTimeReachTheBehaviourLog() {
        assertEquals("1001201", operLog("show").params.get("report.0.itemid"));
        Screens.tap(home, "多地迎来入夏以来最强降雨");
        ActivityController<ArticleDetailActivity> article = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        StubServer.Call opened = operLog("detailPageShow");
        assertEquals("1001201/set-rain/hot", opened.params.get("report.0.itemid") + "/" + opened.params.get("report.0.itemSetId") + "/" + opened.params.get("report.0.sceneId"));
        // the page's daily unique view is counted once a day: the day is kept under the page's name
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), app.getSharedPreferences("config", 0).getString("DetailsOfTheArticle", ""));
        TestServer.until(() -> Screens.onScreen(article.get(), "收藏"));
        Screens.tap(article.get(), "收藏");
        assertEquals("1001201", operLog("collect").params.get("report.0.itemid"));
        article.pause();
        StubServer.Call read = operLog("duration");
        assertEquals("1001201", read.params.get("report.0.itemid"));
        assertTrue(read.params.containsKey("startTime") && read.params.containsKey("endTime"));
    }

    /** The user centre's 金币 page shows the ad SDK's ad that its slot's bid answers, and GDT's banner. */
    @Test
    public void theIncomePageShowsItsAds() {
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> home.findViewById(R.id.ll_user_gold) != null);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.ll_user_gold).performClick();
        Activity income = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(income, "资讯极速版") && Screens.onScreen(income, "广告 " + AdConstant.getPublicBannerID()));
    }
}
