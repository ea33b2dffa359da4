/*
 * Starts HomeActivity against the local server and checks the news tab's jobs: dislike, refresh
 * and load-more in the first channel, channel editing, both search paths, the splash after a long
 * absence, the local-city tab, the half-hour reward, the hot tab's badge and bottom ad, the header
 * shortcuts and the high-share list. The tests wait with TestServer.until, and their lambdas
 * advance the main looper themselves. They read the app's requests with TestServer.await. Views
 * are found by their visible text through find and reached upward with ancestor, or by climbing to
 * the first clickable parent.
 */
package com.telnono.quanmin.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnono.quanmin.app.ui.activity.Screens;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.CityLocation;
import com.telnono.quanmin.app.db.CityLocationDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HighShareArticleActivity;
import com.telnono.quanmin.app.ui.activity.HighShareWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.ui.activity.SearchActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.activity.SplashNewTopActivity;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The news tab's jobs, from Home as the splash opens it. */
@RunWith(AppTestRunner.class)
public class FeedJobsTest {
    /**
     * This title appearing on screen is how startHome and the splash test know the first channel's
     * feed has loaded.
     */
    private static final String FIRST = "多地迎来入夏以来最强降雨 气象部门发布暴雨蓝色预警";
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds and starts Home, then advances the main looper 50 ms at a time until FIRST is
     * visible, so callers always start from a loaded feed.
     */
    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return find(home.getWindow().getDecorView(), FIRST) != null;
        });
    }

    @Test
    public void theFirstChannelsListDropsADislikedArticleAndRefreshes() throws Exception {
        Screens.signIn("10020", "读者");
        startHome();
        // The same ListView serves the dislike, refresh and load-more steps below.
        ListView list = (ListView) ancestor(find(home.getWindow().getDecorView(), FIRST), ListView.class);

        // dislike the first article
        View row = ancestor(find(list, FIRST), null);
        // With a null type, ancestor returns the list's direct child holding the title, which is
        // the row.
        row.findViewById(R.id.rl_lost_interest).performClick();
        // The reasons appear in the latest popup window. Child 1 of its content is the checkbox
        // ticked here, and its last child acts as the confirm control.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup reasons = (ViewGroup) popup.getContentView();
        ((CheckBox) reasons.getChildAt(1)).setChecked(true);
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        // The close request names the article as 1001201. The row disappears only once the list
        // redraws, hence the wait.
        assertEquals("1001201", TestServer.await("/content/news/closenews").params.get("newsid"));
        TestServer.until(() -> find(list, FIRST) == null);
        assertFalse(popup.isShowing());

        // pull to refresh: the widget calls its listener when the finger lifts
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling its
        // onRefresh directly runs the refresh path without faking the drag.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ancestor(list, SwipeRefreshLayout.class);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestServer.until(() -> find(list, "高温天气持续 多地启动防暑降温应急响应") != null);
        // The refresh request carries class 1.
        StubServer.Call newest = TestServer.await("/content/news/Newest");
        assertEquals("1", newest.params.get("class"));

        // swiping to the end of the list loads the articles older than the last one of the latest batch
        String older = "多所高校公布新学期开学安排 新生报到分批错峰";
        // Calls are cleared so that the await below finds the list request from load-more and not
        // the one from the refresh.
        TestServer.get().clearCalls();
        // Each pass swipes once and idles half a second, repeating until the older article is
        // shown.
        TestServer.until(() -> {
            swipeUp(list);
            return find(list, older) != null;
        });
        assertEquals("1718153000", TestServer.await("/content/news/list").params.get("time"));
    }

    /** A finger drawn up the list from near its bottom to near its top. */
    private static void swipeUp(ListView list) {
        // All events share one down time, and each step lands 50 ms after the last. For a
        // 1000-pixel list the finger goes through 800, 600, 400 and 200 and lifts at 200 ms. The
        // final idle lets the fling and any load-more callback run.
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float[] ys = {list.getHeight() * 0.8f, list.getHeight() * 0.6f, list.getHeight() * 0.4f, list.getHeight() * 0.2f};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, action, x, ys[i], 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aChannelAddedInTheEditorBecomesATabAndIsKeptAndSent() throws Exception {
        Screens.signIn("10021", "读者");
        startHome();
        TestServer.get().clearCalls();
        // iv_add_channel opens the editor as a dialog fragment tagged CHANNEL in the news
        // fragment's child manager; it exists only after the looper idles.
        home.findViewById(R.id.iv_add_channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The news fragment is taken as the first fragment in Home's manager.
        Fragment news = home.getSupportFragmentManager().getFragments().get(0);
        DialogFragment editor = (DialogFragment) news.getChildFragmentManager().findFragmentByTag("CHANNEL");
        View military = find(editor.getView(), "军事");
        // The 军事 text view itself isn't clickable, so the walk climbs to the nearest ancestor that
        // is.
        while (!military.isClickable()) {
            military = (View) military.getParent();
        }
        military.performClick();
        // All checks below run after the editor is dismissed and the looper idles.
        editor.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The data parameter is JSON whose like array includes 军事, followed by a nolike array.
        assertTrue(TestServer.await("/newcontent/basis/updateAppChannel").params.get("data").matches("\\{\"like\":\\[.*军事.*\\],\"nolike\":\\[.*"));
        // The saved channel row is keyed by the signed-in user id 10021.
        assertTrue(DBManager.getInstance(app).getDaoSession().getChannelDao().load("10021").getSelectJson().contains("军事"));
        assertTrue(find(news.getView().findViewById(R.id.tabs), "军事") != null);
    }

    @Test
    public void theHeadersSearchOpensTheAppsSearchAndTheSdksSearchBarItsOwn() {
        startHome();
        home.findViewById(R.id.ll_home_search).performClick();
        // Robolectric records started activities without launching them, so the test builds
        // SearchActivity itself from the captured intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("暴雨");
        search.findViewById(R.id.tv_search).performClick();
        // The typed word goes out as keyword, and a result titled with it appears on the search
        // page.
        assertEquals("暴雨", TestServer.await("/content/news/search").params.get("keyword"));
        TestServer.until(() -> find(search.getWindow().getDecorView(), "暴雨：今日要闻") != null);

        // the search SDK's bar: a word typed on its page opens the result page for that word
        home.findViewById(R.id.se_search).performClick();
        Intent sdk = shadowOf(app).getNextStartedActivity();
        assertEquals(com.sdk.searchsdk.SearchActivity.class.getName(), sdk.getComponent().getClassName());
        Activity words = Robolectric.buildActivity(com.sdk.searchsdk.SearchActivity.class, sdk).setup().get();
        ((EditText) words.findViewById(com.sdk.searchsdk.R.id.et_search)).setText("暴雨");
        shadowOf(app).clearNextStartedActivities(); // Home's start left its permission request there
        words.findViewById(com.sdk.searchsdk.R.id.btn_search).performClick();
        // The SDK page's result activity starts only later, so the test waits until a started
        // intent is recorded.
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(com.sdk.searchsdk.SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(System.getProperty("server.url") + "/s?wd=暴雨", result.getStringExtra("REQUEST_URL"));
    }

    /** The tracker reads the clock that the looper moves on. */
    @Test
    @Config(instrumentedPackages = "com.telnono.quanmin.app.utils.SplashAdWrapper")
    public void backAfterLongerThanTheSetTimeHomeShowsTheSplashAgainAndTheFeedRefreshes() {
        // The again-open time is set to 30; the 61 seconds spent in the background below is longer
        // than that.
        SetData.setAgainOpenTime("30");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return find(home.getWindow().getDecorView(), FIRST) != null;
        });
        // Pause and TRIM_MEMORY_UI_HIDDEN mark the move to the background, then 61 seconds pass on
        // the looper clock that the tracker reads.
        controller.pause();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // Calls and started intents are cleared so that the checks after resume see only what the
        // return caused.
        TestServer.get().clearCalls();
        shadowOf(app).clearNextStartedActivities();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashNewTopActivity.class.getName(), splash.getComponent().getClassName());
        // The splash learns through startType that Home started it, and the feed separately asks
        // for the newest items of class 1.
        assertEquals("HomeActivity", splash.getStringExtra("startType"));
        assertEquals("1", TestServer.await("/content/news/Newest").params.get("class"));
    }

    @Test
    public void theLocalTabShowsTheCitysNewsAndWeatherAndAnotherCityPickedReplacesThem() {
        // Both cities are put in the local DB before Home starts, and 杭州 is set as the located
        // city, so the local tab carries its name.
        CityLocationDao cities = DBManager.getInstance(app).getDaoSession().getCityLocationDao();
        cities.insert(new CityLocation("杭州", "hangzhou", "101210101"));
        cities.insert(new CityLocation("成都", "chengdu", "101270101"));
        SetData.setLocationCity("杭州");
        SetData.setLocationCityCode("101210101");
        startHome();
        View tab = find(home.findViewById(R.id.tabs), "杭州");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The weather text 多云 and the city's article both land in the same list, so the list is
        // found from the weather text.
        TestServer.until(() -> shows("多云"));
        ListView local = (ListView) ancestor(find(home.getWindow().getDecorView(), "多云"), ListView.class);
        TestServer.until(() -> local.getItemAtPosition(1) instanceof TitleBean && "杭州西湖景区夜间开放时段延长至晚十点".equals(((TitleBean) local.getItemAtPosition(1)).getTitle()));

        // tv_change_city opens the picker as the dialog fragment tagged CityPicker.
        local.findViewById(R.id.tv_change_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CityPicker");
        ListView list = (ListView) ancestor(find(picker.getDialog().getWindow().getDecorView(), "成都"), ListView.class);
        // Position 1 in the picker's list is 成都, as the saved code confirms. The code changes at
        // once, while the weather, the article and the tab name change only after the server
        // replies.
        list.performItemClick(null, 1, 1);
        assertEquals("101270101", SetData.getLocationCityCode());
        TestServer.until(() -> shows("阴") && local.getItemAtPosition(1) instanceof TitleBean && "成都大熊猫基地新增两只熊猫幼崽 游客可预约参观".equals(((TitleBean) local.getItemAtPosition(1)).getTitle()));
        TestServer.until(() -> find(home.findViewById(R.id.tabs), "成都") != null);
    }

    /**
     * Polling step for TestServer.until: it advances the looper 50 ms and reports whether the text
     * is visible anywhere in Home.
     */
    private boolean shows(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        return find(home.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void theHalfHourReadRewardCountsDownAndIsClaimedForASignedInUserWithAPhone() throws Exception {
        // A signed-in user with a phone number is the case in which the reward can be claimed.
        Screens.signIn("10022", "读者");
        SetData.setUserPhone("13800000000");
        startHome();
        TextView countDown = home.findViewById(R.id.tv_count_down);
        TestServer.until(() -> countDown.isShown());
        // Four seconds of looper time brings the countdown to its claim state.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals("领取", countDown.getText().toString());

        TestServer.get().clearCalls();
        // The claim sends the user id, and the label leaves 领取 once the reply has been handled.
        countDown.performClick();
        assertEquals("10022", TestServer.await("/task/Taskhalfhour/Receive").params.get("uid"));
        TestServer.until(() -> !"领取".equals(countDown.getText().toString()));
    }

    @Test
    public void theHotTabShowsTheRedBagCountAndTheBottomShowsTheTurntable() {
        startHome();
        // The red-bag badge and the bottom ad both depend on server replies, so the poll waits
        // until both are shown.
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            TextView count = redBagCount();
            return count != null && count.isShown() && home.findViewById(R.id.ll_bottom_ad).isShown();
        });
        assertEquals("3", redBagCount().getText().toString());
        home.findViewById(R.id.iv_bottom_ad).performClick();
        // The bottom ad passes the turntable page as the url extra.
        assertEquals(System.getProperty("server.url") + "/h5/turntable", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // the home dialog event's image takes its place and opens the event's page
        Screens.signIn("10021", "读者");
        HomeDialogBean.DataBean event = new HomeDialogBean.DataBean("5", System.getProperty("server.url") + "/h5/event", "1");
        event.setSmall_img_url(System.getProperty("server.url") + "/img/event.png");
        event.setSmall_img_type("1");
        RxBus.getDefault().post(event);
        home.findViewById(R.id.iv_bottom_ad).performClick();
        assertEquals(System.getProperty("server.url") + "/h5/event", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** The count on the 热点 tab's red-bag icon. */
    private TextView redBagCount() {
        // Climbs from the 热点 label to the first ancestor that contains tv_rp_num. It returns null
        // when the label isn't visible yet, which lets the polling lambda keep waiting.
        View tab = find(home.findViewById(R.id.tabs), "热点");
        while (tab != null && tab.findViewById(R.id.tv_rp_num) == null) {
            tab = (View) tab.getParent();
        }
        return tab == null ? null : (TextView) tab.findViewById(R.id.tv_rp_num);
    }

    @Test
    public void theHeadersShortcutsOpenTheUserTabTheTasksAndTheInvitePage() throws Exception {
        Screens.signIn("10023", "读者");
        startHome();
        // Intents left over from startup are cleared so that each next started intent belongs to
        // the shortcut just clicked.
        shadowOf(app).clearNextStartedActivities();
        // The head image starts HomeActivity again, and the resident tab's text then reads 刷新.
        home.findViewById(R.id.iv_head_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("刷新", ((TextView) home.findViewById(R.id.tab_text_resident)).getText().toString());

        home.findViewById(R.id.ll_home_recommend).performClick();
        assertEquals(TaskTopNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.iv_inapp_pic).performClick();
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(FoundWebViewActivity.class.getName(), invite.getComponent().getClassName());
        // The invite picture opens the web page with type invitationFriend.
        assertEquals("invitationFriend", invite.getStringExtra("type"));
    }

    @Test
    public void theHighShareListShowsTheThirdPartyTasksAndATaskOpensItsSharePage() {
        // The high-share list is started on its own, without Home.
        HighShareArticleActivity high = Robolectric.buildActivity(HighShareArticleActivity.class, new Intent(app, HighShareArticleActivity.class)).setup().get();
        String title = "分享这篇夏季养生指南 每位好友阅读可得奖励";
        TestServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return find(high.getWindow().getDecorView(), title) != null;
        });
        assertEquals("0", TestServer.await("/task/Highshare/listChannelThird").params.get("from"));
        View row = find(high.getWindow().getDecorView(), title);
        // The row is found from its title text by climbing to the nearest clickable ancestor.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HighShareWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The share page's URL reaches HighShareWebViewActivity as the clickUrl extra.
        assertEquals(System.getProperty("server.url") + "/h5/highshare/7001", next.getStringExtra("clickUrl"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. A view that isn't
     * VISIBLE cuts off its whole subtree, so hidden tabs and pages are skipped. Returns null when
     * nothing matches, which the polling lambdas depend on.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest enclosing view of the type, or with no type the list row holding the view. */
    static View ancestor(View view, Class<?> type) {
        // The climb stops with null once the parent is no longer a View, which happens at the top
        // of the window.
        View v = view;
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (type == null ? parent instanceof ListView : type.isInstance(parent)) {
                return type == null ? v : parent;
            }
            v = parent;
        }
        return null;
    }
}
