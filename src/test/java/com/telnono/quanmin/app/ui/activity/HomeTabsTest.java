/*
 * Robolectric tests of Home's bottom tabs, first as a guest and then signed in. setUp clears the
 * recorded server calls, starts Home and empties the started-activity queue, so each
 * getNextStartedActivity check sees only intents that a test click caused. The click helper
 * performs a click and then drains the main looper. shown and fragmentView look up a fragment by
 * type in Home's support fragment manager. onScreen walks the visible view tree for an exact text.
 * Asynchronous loads are awaited with TestServer.until, which keeps checking a condition until it
 * holds.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.fragment.ActionFragment;
import com.telnono.quanmin.app.ui.fragment.HomeTaskFragment;
import com.telnono.quanmin.app.ui.fragment.LittleVideoFragment;
import com.telnono.quanmin.app.ui.fragment.UserCenterNewTopFragment;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/**
 * Home's tabs other than the news: each bottom button shows its fragment with the stand-in
 * server's data; the gated tabs send a guest to the login screen.
 */
@RunWith(AppTestRunner.class)
public class HomeTabsTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() {
        // Without this, await and calls could match requests left over from an earlier test in the
        // same process.
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        // Home is started the way the splash starts it.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Drops the intents queued while Home started, so the first getNextStartedActivity below
        // returns the one the gated tab started.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void aGuestSeesTheVideosAndTheUserCentreAndIsSentToLoginFromTheGatedTabs() {
        click(R.id.seal_foundation);
        // The feed arrives asynchronously, so this waits until the fragment is visible and a row's
        // title has been bound, and only then asserts the count next to it.
        TestServer.until(() -> shown(LittleVideoFragment.class) && onScreen("小猫第一次见到雪，反应太可爱了"));
        assertTrue(onScreen("12.8万"));

        click(R.id.rl_home_novel);
        // For a guest the gated tabs start the login screen instead of switching fragments, so
        // after both clicks the video tab must still be the visible one.
        assertEquals(LoginWxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(R.id.rl_home_task);
        assertEquals(LoginWxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(LittleVideoFragment.class));

        click(R.id.seal_resident);
        TestServer.until(() -> shown(UserCenterNewTopFragment.class) && onScreen("邀请好友") && onScreen("阅读历史"));
        assertTrue(home.findViewById(R.id.tv_login_info).isShown());
        // The user name belongs to the signed-in account, so a guest's user centre must not show
        // it.
        assertTrue(!onScreen("阅读小能手"));
        // The ad block loads on its own, so it is awaited separately from the user centre's text.
        TestServer.until(() -> home.findViewById(R.id.ll_dk_ad).isShown());
    }

    @Test
    public void aSignedInUserSeesTheActivitiesTheTaskHallAndTheirAccount() throws Exception {
        // Home was already started as a guest in setUp, so this test relies on each tab reading
        // the sign-in state when it is clicked.
        Screens.signIn("10086", "阅读小能手");

        click(R.id.rl_home_novel);
        // Waits for the list's adapter to hold three items; actionRows reports 0 while no adapter
        // is set.
        TestServer.until(() -> shown(ActionFragment.class) && actionRows() == 3);
        RecyclerView list = fragmentView(ActionFragment.class).findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.iv_action).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(FoundWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets a URL built on the base taken from the server.url system property.
        assertEquals(System.getProperty("server.url") + "/h5/activity/sign", web.getStringExtra("url"));

        click(R.id.rl_home_task);
        TestServer.until(() -> shown(HomeTaskFragment.class) && onScreen("已累计签到3天") && onScreen("阅读文章"));
        ViewGroup flipper = home.findViewById(R.id.task_view_flipper);
        assertEquals(3, flipper.getChildCount());
        assertEquals("用户138****6621 刚刚提现了30元", ((TextView) flipper.getChildAt(0).findViewById(R.id.item_viewFlipper)).getText().toString());
        // await returns the recorded request, so its parameters can be checked: tid 10 and the uid
        // 10086 that signIn set.
        StubServer.Call sign = TestServer.await("/task/TaskSign/searchsec");
        assertEquals("10", sign.params.get("tid"));
        assertEquals("10086", sign.params.get("uid"));
        // Tapping this button leaves the task fragment in place, and the title still reads 发现.
        click(R.id.seal_institution);
        assertTrue(shown(HomeTaskFragment.class));
        assertEquals("发现", ((TextView) home.findViewById(R.id.title)).getText().toString());

        click(R.id.seal_resident);
        TestServer.until(() -> shown(UserCenterNewTopFragment.class) && onScreen("阅读小能手") && onScreen("12,680"));
        // The user centre sends the token tk10086 for uid 10086. After the account is loaded, the
        // invite code is stored through SetData.
        assertEquals("tk10086", TestServer.await("/member/api/personal/myV1").params.get("token"));
        assertTrue(!home.findViewById(R.id.tv_login_info).isShown());
        assertEquals("A6X92K", SetData.getUserInviCode());
    }

    /**
     * Idling the main looper runs the work that the click posted before the caller asserts
     * anything.
     */
    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reports the visibility of the first fragment of that type only, and false when none has been
     * added.
     */
    private boolean shown(Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }

    /**
     * Returns null when no fragment of that type is added, so actionRows would then throw instead
     * of returning 0.
     */
    private View fragmentView(Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private int actionRows() {
        RecyclerView list = fragmentView(ActionFragment.class).findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Searches from the window's decor view, so text in any visible part of Home counts, not only
     * the current fragment.
     */
    private boolean onScreen(String text) {
        return find(home.getWindow().getDecorView(), text);
    }

    /**
     * A view that is not shown cannot have shown descendants, so the search prunes that subtree. A
     * match needs the whole text to be equal, not just to contain the string.
     */
    private static boolean find(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
