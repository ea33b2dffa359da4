/*
 * Checks the task jobs of a signed-in user, each started from the place in the app that starts it,
 * mostly Home's task hall. setUp clears recorded calls and signs in as "10086" before every test.
 * Small view helpers drive the tests. next pops the started intent and checks its class.
 * taskButton finds a hall row's button by title, find and inRow search the view tree, and
 * fromTheHall combines opening the hall, tapping a task and returning the intent it starts.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.ui.fragment.NovelFragment;
import com.telnono.quanmin.app.ui.activity.old.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The task jobs, each started from where the app starts it, by a signed-in user. */
@RunWith(AppTestRunner.class)
public class TaskJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The call record is cleared before signing in, so the awaits in each test match requests
        // made by that test.
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        Screens.signIn("10086", "阅读小能手");
    }

    /**
     * Pops the next started intent and fails with both class names if a different screen started;
     * the intent is returned so the caller can build that screen from it.
     */
    static Intent next(Class<?> screen) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The task button of the task titled title in the hall's grouped list. */
    private static View taskButton(Activity activity, String title) {
        ListView groups = activity.findViewById(R.id.task_listview);
        for (int g = 0; g < groups.getChildCount(); g++) {
            // Each row of the outer list holds a nested ListView of tasks; a row without one gives
            // null and its inner loop is skipped.
            ListView items = (ListView) find(groups.getChildAt(g), ListView.class);
            for (int i = 0; items != null && i < items.getChildCount(); i++) {
                // Appending "|" requires the title to end at a separator, so a title "A" does not
                // match a row showing "AB|".
                if (texts(items.getChildAt(i)).contains(title + "|")) return items.getChildAt(i).findViewById(R.id.bt_sure);
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * Pre-order search, with the root itself checked first; it returns the first view of the given
     * type, or null when there is none.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void theTaskHallSignsInClaimsAndRoutesEachTask() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_task).performClick();
        shows(home, "阅读时长奖励");
        home.findViewById(R.id.tv_sign_in).performClick();
        StubServer.Call sign = TestServer.await("/task/TaskSign/editsec");
        assertEquals("10", sign.params.get("tid"));
        // The sign-in answer arrives after the await, so the success dialog is waited for by its
        // tag before its coin text is read.
        TestServer.until(() -> home.getFragmentManager().findFragmentByTag("ShowSignSucceed") != null);
        assertEquals("+60", ((TextView) home.getFragmentManager().findFragmentByTag("ShowSignSucceed").getView().findViewById(R.id.tv_sign_coin)).getText().toString());

        taskButton(home, "阅读时长奖励").performClick();
        assertEquals("40", TestServer.await("/task/Tasklistc/Receive").params.get("tid"));
        TestServer.until(() -> ShadowToast.getLatestToast() != null);

        // Earlier clicks may have started activities; clearing them makes next see the start
        // caused by the bind-phone button.
        shadowOf(app).clearNextStartedActivities();
        taskButton(home, "绑定手机号").performClick();
        next(BindingPhoneActivity.class);
    }
    /** A sign strip whose draw is ready: its button opens the draw page for the user. */
    @Test
    public void aReadyDrawOpensTheDrawPage() {
        // Signs in again as "10087", replacing setUp's user; the draw page URL must carry this uid
        // and the token tk10087.
        Screens.signIn("10087", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_task).performClick();
        shows(home, "立刻抽奖");
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.tv_sign_in).performClick();
        String page = next(FoundWebViewActivity.class).getStringExtra("url");
        // The page is passed as the failure message, so a wrong URL is printed in full.
        assertTrue(page, page.contains("/lottery.html?uid=10087&token=tk10087&"));
    }

    /** The shown view of that id that shows text (a row), or whose row (its parent) shows it. */
    static View inRow(View root, int id, String text) {
        if (!root.isShown()) return null;
        // A view group is matched by its own texts, but a single view by its parent's, so a status
        // label matches when a sibling in its row shows the text; a hidden view returns null at
        // once and its subtree is not searched.
        if (root.getId() == id && texts(root instanceof ViewGroup ? root : (View) root.getParent()).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = inRow(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void theSurpriseTreasureListsStartsAndClaimsItsTasks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_task).performClick();
        shows(home, "惊喜宝箱");
        shadowOf(app).clearNextStartedActivities();
        taskButton(home, "惊喜宝箱").performClick();
        SurpriseTreasureActivity treasure = Robolectric.buildActivity(SurpriseTreasureActivity.class, next(SurpriseTreasureActivity.class)).setup().get();
        shows(treasure, "下载体验宝箱");
        // The list request carries status "1".
        assertEquals("1", TestServer.await("/task/Taskchest/list").params.get("status"));

        inRow(treasure.getWindow().getDecorView(), R.id.tv_list_detail_status, "下载体验宝箱").performClick();
        assertEquals("501", TestServer.await("/task/Taskchest/Active").params.get("tid"));
        // Activating a task moves the pager to its second page (index 1), where the chests in
        // progress are listed.
        TestServer.until(() -> ((ViewPager) treasure.findViewById(R.id.vp_treasure)).getCurrentItem() == 1);
        shows(treasure, "关注公众号宝箱");
        // The progress reads (1/2) before the reply step is claimed and (2/2) after the Receive
        // call.
        assertTrue(texts(treasure.getWindow().getDecorView()).contains("(1/2)"));

        inRow(treasure.getWindow().getDecorView(), R.id.tv_list_detail_status, "回复口令领取奖励").performClick();
        assertEquals("5022", TestServer.await("/task/Taskchest/Receive").params.get("tid"));
        shows(treasure, "(2/2)");

        // This match uses the row container's id, so the whole row is clicked instead of its
        // status label.
        inRow(treasure.getWindow().getDecorView(), R.id.ll_treasure_ing_item, "关注公众号宝箱").performClick();
        Activity detail = Robolectric.buildActivity(TreasureTaskDetailActivity.class, next(TreasureTaskDetailActivity.class)).setup().get();
        shows(detail, "复制口令后打开微信搜索公众号");
        // The step text and its state 已领取 must appear next to each other, in that order.
        shows(detail, "回复口令领取奖励|已领取|");
    }
    /** Home's task tab with the hall's task titled title tapped: the screen it starts. */
    static Intent fromTheHall(String title, Class<?> screen) {
        // Builds a fresh Home and opens the task tab for each call; the returned intent has
        // already been checked to start the given screen.
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_task).performClick();
        shows(home, title);
        shadowOf(app).clearNextStartedActivities();
        taskButton(home, title).performClick();
        return next(screen);
    }

    @Test
    public void theDailyNewsBriefListsTheNewsAndItsShareEarnsTheTask() {
        EveryDayNewsActivity news = Robolectric.buildActivity(EveryDayNewsActivity.class, fromTheHall("每日早报", EveryDayNewsActivity.class)).setup().get();
        shows(news, "2019年03月01日 星期五|1. 春季开学季到来，多地发布返校安排|2. 新能源汽车下乡活动启动|");
        ListView list = news.findViewById(R.id.listview);
        // The second list row (position 1) opens the article with id 1001202; the empty-string
        // concatenation below turns the extra into a string whatever its stored type.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1001202", next(ArticleDetailActivity.class).getExtras().get("newsId") + "");

        news.findViewById(R.id.bt_share).performClick();
        TestServer.until(() -> news.getFragmentManager().findFragmentByTag("shareDialogText") != null);
        news.getFragmentManager().findFragmentByTag("shareDialogText").getView().findViewById(R.id.ll_wx_share).performClick();
        assertEquals("41", TestServer.await("/task/Share/shareTask").params.get("tid"));
    }
    @Test
    public void theShareIncomeListsEachSharedItemAndOpensIt() {
        ShareIncomeActivity income = Robolectric.buildActivity(ShareIncomeActivity.class, fromTheHall("分享收入", ShareIncomeActivity.class)).setup().get();
        shows(income, "1,260|3|春季开学季到来，多地发布返校安排|好友阅读中|+860|");
        StubServer.Call call = TestServer.await("/task/Highshare/forwardincome");
        assertEquals("0", call.params.get("from"));
        assertEquals("10", call.params.get("size"));

        inRow(income.getWindow().getDecorView(), R.id.ll_share_income, "春季开学季到来").performClick();
        // Here the id is read with getStringExtra, so the extra must be stored as a String.
        assertEquals("1001201", next(ArticleDetailActivity.class).getStringExtra("newsId"));
        inRow(income.getWindow().getDecorView(), R.id.ll_share_income, "小猫第一次见到雪").performClick();
        assertEquals("2001", next(VideoPlayerActivity.class).getStringExtra("videoId"));
        inRow(income.getWindow().getDecorView(), R.id.ll_share_income, "城市马拉松").performClick();
        // The third row has no page to open, so tapping it shows only the toast.
        assertEquals("文章已下线", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void theOldSignInPageShowsTheWeekAndTheHighShareListAndSigns() {
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        shows(sign, "签到累计:3金币");
        shows(sign, "每日签到");
        shows(sign, "高价文章：春耕时节，农民的新帮手");
        assertEquals("10", TestServer.await("/task/TaskSign/searchsec").params.get("tid"));
        sign.findViewById(R.id.tv_sign_in).performClick();
        assertEquals("10", TestServer.await("/task/TaskSign/editsec").params.get("tid"));
        TestServer.until(() -> sign.getFragmentManager().findFragmentByTag("ShowSignSucceed") != null);
        assertEquals("+60", ((TextView) sign.getFragmentManager().findFragmentByTag("ShowSignSucceed").getView().findViewById(R.id.tv_sign_coin)).getText().toString());
    }
    @Test
    public void theNovelTabLoadsTheServersNovelPageAndItsPayButtonOpensTheRecharge() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        NovelFragment novel = new NovelFragment();
        // The fragment is added straight into the content frame with commitNow, so its view exists
        // before find searches it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, novel).commitNow();
        WebView web = (WebView) find(novel.getView(), WebView.class);
        // The expected URL is built from the server.url system property and the signed-in uid
        // 10086.
        String page = System.getProperty("server.url") + "/h5/novel/index.html?uid=10086";
        TestServer.until(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(web.isShown());

        shadowOf(app).clearNextStartedActivities();
        ((JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView")).goNovelPay("");
        next(ChangeMoneyActivity.class);

        // a link to another site opens in the browser, away from the page's bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/book");
        assertEquals("https://other.example/book", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
