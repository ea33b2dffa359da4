/*
 * Tests the user centre tab of signed-in user "20002": its header, its popup, and the screen each
 * entry and tile starts. setUp opens Home on that tab and waits for the user name and the 新人提现任务
 * entry, so the server data has arrived. It then clears started activities, so each test's first
 * started screen is its own. Screens helpers tap by text and report the started class, and page
 * reads a screen's WebView.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.task.HelpFeedBackActivity;
import com.telnono.quanmin.app.ui.activity.task.InvitationNumberActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The user centre tab of a signed-in user: its header, its popup, and where each entry leads. */
@RunWith(AppTestRunner.class)
public class UserCentreJobsTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        home = Screens.signedInHome("20002");
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> Screens.onScreen(home, "阅读小能手") && Screens.onScreen(home, "新人提现任务"));
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void theHeaderShowsTheAccountTheUnreadDotAndTheInvitationPopup() {
        assertTrue(Screens.onScreen(home, "12,680"));
        assertTrue(Screens.onScreen(home, "约1.26元"));
        TestServer.until(() -> home.findViewById(R.id.iv_message_remind).getVisibility() == View.VISIBLE);
        TestServer.until(() -> home.getFragmentManager().findFragmentByTag("") != null);
        assertEquals("tk20002", TestServer.await("/task/Popup/searchperson").params.get("token"));
    }

    @Test
    public void eachEntryOpensItsScreen() throws InterruptedException {
        // Each pair holds the entry's text and the class it must start; the text is the assertion
        // message, so a failure names the entry. Two entries lead to FoundWebViewActivity and two
        // to WithdrawalTaskActivity.
        String[][] entries = {
                {"邀请好友", FoundWebViewActivity.class.getName()},
                {"我的邀请码", InvitationNumberActivity.class.getName()},
                {"绑定手机", BindingPhoneUpdateActivity.class.getName()},
                {"我的关注", MyDetailAttentionActivity.class.getName()},
                {"我的收藏", MyCollectActivity.class.getName()}, // its row comes without a desc colour
                {"阅读历史", ReadHistoryActivity.class.getName()},
                {"帮助与反馈", HelpFeedBackActivity.class.getName()},
                {"系统设置", SetActivity.class.getName()},
                {"我的二维码", UserQRCodeActivity.class.getName()},
                {"活动专区", FoundWebViewActivity.class.getName()},
                {"提现任务", WithdrawalTaskActivity.class.getName()},
                {"新人提现任务", WithdrawalTaskActivity.class.getName()},
        };
        for (String[] entry : entries) {
            Screens.tap(home, entry[0]);
            assertEquals(entry[0], entry[1], Screens.started());
        }
        // tiles and screens are parallel arrays matched by index; for example, both ll_user_money
        // and ll_user_gold must start MyIncomeCoinActivity.
        int[][] tiles = {
                {R.id.ll_user_purse}, {R.id.ll_user_money}, {R.id.ll_user_gold}, {R.id.ll_user_diamond},
                {R.id.ll_user_task}, {R.id.ll_user_disciple}, {R.id.ll_user_found}, {R.id.ll_user_shop},
        };
        String[] screens = {
                MyIncomeNewActivity.class.getName(), MyIncomeCoinActivity.class.getName(), MyIncomeCoinActivity.class.getName(),
                MyIncomeDiamondActivity.class.getName(), TaskTopNewActivity.class.getName(), MyDiscipleActivity.class.getName(),
                FoundActivity.class.getName(), ShopActivity.class.getName(),
        };
        for (int i = 0; i < tiles.length; i++) {
            // This is a real-time sleep, so the tile loop takes at least eight seconds.
            Thread.sleep(1000); // past the tiles' double-click guard
            home.findViewById(tiles[i][0]).performClick();
            assertEquals(screens[i], Screens.started());
        }
    }

    @Test
    public void myQrCodeAndHelpPagesLoadWithTheUsersData() {
        Screens.tap(home, "我的二维码");
        WebView qr = page(Screens.start(shadowOf(app).getNextStartedActivity()));
        // The URL carries no parameters after "?"; the user's data reaches the page through the
        // dataInfo JavaScript interface instead, and it must hold keycode A6X92K.
        assertEquals(System.getProperty("server.url") + "/article/app_myqrcode/index.html?", shadowOf(qr).getLastLoadedUrl());
        assertTrue(((com.telnono.quanmin.app.server.bean.ArticleParameterData) shadowOf(qr).getJavascriptInterface("dataInfo")).getData().contains("\"keycode\":\"A6X92K\""));

        Screens.tap(home, "帮助与反馈");
        WebView help = page(Screens.start(shadowOf(app).getNextStartedActivity()));
        // Only the start of the URL is checked, so uid and token must come first in the query, in
        // that order.
        assertTrue(shadowOf(help).getLastLoadedUrl().startsWith(System.getProperty("server.url") + "/h5/dzHelp.html?uid=20002&token=tk20002"));
    }

    /** On the start command's screen size, where the list's rows below its title bar all fit. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDiscoverListOpensItsEntries() {
        home.findViewById(R.id.ll_user_found).performClick();
        Activity found = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.tap(found, "每日签到");
        assertEquals(TaskTopNewActivity.class.getName(), Screens.started());
        Screens.tap(found, "幸运大转盘");
        Intent web = shadowOf(app).getNextStartedActivity();
        // The turntable address is passed in the "url" extra and is not loaded here.
        assertEquals(System.getProperty("server.url") + "/h5/activity/turntable", web.getStringExtra("url"));
        // its title bar names it and goes back
        assertEquals("发现", ((TextView) found.findViewById(R.id.title_center)).getText().toString());
        found.findViewById(R.id.title_left).performClick();
        // The left title button finishes the screen.
        assertTrue(found.isFinishing());
    }

    @Test
    public void theMessageCentreShowsTheLatestOfEachKindAndOpensThem() {
        home.findViewById(R.id.ll_user_message).performClick();
        Activity messages = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(messages, "您的提现申请已到账，请注意查收"));
        assertTrue(Screens.onScreen(messages, "小鱼儿"));
        assertTrue(Screens.onScreen(messages, "今日签到还未完成"));
        Screens.tap(messages, "您的提现申请已到账，请注意查收");
        assertEquals(OffInformationActivity.class.getName(), Screens.started());
        Screens.tap(messages, "今日签到还未完成");
        assertEquals(MsgRemindingActivity.class.getName(), Screens.started());
    }

    @Test
    public void readHistoryListsOpensRecordsAndDeletes() {
        Screens.tap(home, "阅读历史");
        Activity history = Screens.start(shadowOf(app).getNextStartedActivity());
        // The first history page is requested with pageSize 10.
        assertEquals("10", TestServer.await("/member/Readhistory/getList").params.get("pageSize"));
        Screens.tap(history, "春节返乡高峰到来");
        assertEquals(ArticleDetailActivity.class.getName(), Screens.started());
        // Tapping a record both opens the article and posts a read record for articleId 1001.
        assertEquals("1001", TestServer.await("/member/api/Readhistory/post").params.get("articleId"));

        Screens.tap(history, "编辑");
        Screens.tap(history, "春节返乡高峰到来");
        // The delete label counts the selected records, so "删除(1)" exists only after exactly one
        // record is selected; the confirm dialog's positive button then sends the delete.
        Screens.tap(history, "删除(1)");
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.Call put = TestServer.await("/member/Readhistory/put");
        // The selected record is sent by its time as a JSON array of one string.
        assertEquals("[\"1546300800\"]", put.params.get("historyTimes"));
        TestServer.until(() -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After deletion the list leaves edit mode: 编辑 is shown again and no delete label remains.
        TestServer.until(() -> Screens.onScreen(history, "编辑") && !Screens.onScreen(history, "删除"));
    }

    private static WebView page(Activity a) {
        // The WebView is the first child of the webview container; the cast fails if that child is
        // another view.
        return (WebView) ((android.view.ViewGroup) a.findViewById(R.id.webview)).getChildAt(0);
    }
}
