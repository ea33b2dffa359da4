package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import com.telnono.quanmin.app.utils.UserLoginOut;
import com.telnono.quanmin.app.ui.widget.ArticleScrollview;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.TestServer;

/** The article jobs (ART-1..7), each started the way a feed row starts the article screen. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    @Before
    public void server() {
        TestServer.get();
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void shows(Activity activity, String text) {
        try { TestServer.until(() -> texts(activity.getWindow().getDecorView()).contains(text)); } catch (AssertionError e) { throw new AssertionError(texts(activity.getWindow().getDecorView())); }
    }

    /** Opens article 5101 as a feed row does. */
    static ArticleDetailActivity open() {
        ArticleDetailActivity.startWebActivity(Robolectric.buildActivity(Activity.class).setup().get(), "0", "30", "5101", "req1");
        return next(ArticleDetailActivity.class);
    }

    @Test
    public void anArticleShowsWithItsRelatedListAndAuthor() {
        ArticleDetailActivity article = open();
        assertEquals("/cdn/view/info/id/5101", TestServer.await("/cdn/view/info/id/5101").path);
        shows(article, "春天的田野");
        shows(article, "田园观察");
        shows(article, "夏天的池塘");
    }

    static void logIn() throws Exception {
        UserLoginOut.getInstance().SaveData(new JSONObject("{\"uid\":\"501\",\"token\":\"tk501\",\"alias\":\"读者\",\"headPortrait\":\"\"}"));
    }

    @Test
    public void threeReadingStepsFillTheRingAndGiveCoins() throws Exception {
        logIn();
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        TestServer.until(() -> article.findViewById(R.id.rl_circle).getVisibility() == View.VISIBLE);
        ArticleScrollview scroll = article.findViewById(R.id.sc_article);
        for (int step = 1; step <= 3; step++) { // one 120° step per scroll, at most one each 10 s
            scroll.scrollTo(0, step * 20);
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        }
        server.StubServer.Call coins = TestServer.await("/task/Readsec/ReadSec");
        assertEquals("5101", coins.params.get("wzId"));
        assertEquals("2", coins.params.get("tid"));
        TestServer.until(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("+10金币"));
    }
}
