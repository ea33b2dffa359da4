/*
 * Opens the app's web screens in Robolectric and acts as their page script. It takes the
 * JsInterface registered as "AndroidWebView" (and "dataInfo" on the old article page) from the
 * shadow WebView and calls its methods directly. The test then checks started screens, permission
 * requests, loaded URLs and the requests TestServer recorded. The screens use the smtt WebView;
 * inner() unwraps it to the platform android.webkit.WebView that shadowOf accepts. The class has
 * no setUp, so tests that await requests clear the recorded calls themselves.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.bean.ArticleParameterData;
import com.telnono.quanmin.app.ui.activity.old.ArticleDetailNewActivity;
import com.telnono.quanmin.app.ui.activity.shop.LuckDrawOrderDetailActivity;
import com.telnono.quanmin.app.ui.activity.task.ShareMoneyActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The app's web pages in FoundWebViewActivity, and what their script asks of window.AndroidWebView. */
@RunWith(AppTestRunner.class)
public class WebJobsTest {

    /** H5-1: the page's bridge calls share the page (with the reward), open the screens they name and ask for the camera. */
    @Test
    public void thePagesBridgeSharesOpensScreensAndAsksForTheCamera() throws Exception {
        // Cleared here because this class has no @Before.
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn("501", "读者");
        // A throwaway Activity serves as the context. Its started intent is read from the
        // application's shadow, and the activity that Screens.start returns for it is the page.
        FoundWebViewActivity.goFoundWebView(Robolectric.buildActivity(Activity.class).setup().get(), System.getProperty("server.url") + "/h5/luck", "");
        FoundWebViewActivity page = (FoundWebViewActivity) Screens.start(shadowOf(app).getNextStartedActivity());
        WebView web = page.findViewById(R.id.webview);
        // The smtt WebView's first child is the platform WebView. The object registered under
        // "AndroidWebView" is read from that child's shadow.
        JsInterface bridge = (JsInterface) shadowOf((android.webkit.WebView) web.getChildAt(0)).getJavascriptInterface("AndroidWebView");

        // The JSON has isType 1, tid 17 and an empty imgUrl; the tid is sent back in the share
        // request below.
        bridge.sharePass("{\"isType\":1,\"title\":\"幸运大转盘\",\"description\":\"来转一转\",\"imgUrl\":\"\",\"tid\":17}");
        // idle() runs the transaction that adds the dialog tagged "H5share", which is read on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getFragmentManager().findFragmentByTag("H5share")).getView().findViewById(R.id.ll_wxpy_share).performClick();
        // One pick of ll_wxpy_share sends three requests: the short link with tid 17, the
        // paper-extra share with sharePaperStatus 2 and the high-share task with plat 2.
        assertEquals("17", TestServer.await("/task/Share/searchShort").params.get("tid"));
        assertEquals("2", TestServer.await("/task/Paperextra/Share").params.get("sharePaperStatus"));
        assertEquals("2", TestServer.await("/task/Highshare/sharetask").params.get("plat"));

        // Each bridge call should start exactly one screen, and Screens.started is read right
        // after each call.
        bridge.toMissionHall();
        assertEquals(TaskTopNewActivity.class.getName(), Screens.started());
        bridge.toWallet();
        assertEquals(MyIncomeCoinActivity.class.getName(), Screens.started());
        bridge.goNovelPay();
        assertEquals(ChangeMoneyActivity.class.getName(), Screens.started());
        // The shareType 2 in the JSON leads to HighShareArticleActivity.
        bridge.YZ_UMToListDz("{\"shareType\":\"2\"}");
        assertEquals(HighShareArticleActivity.class.getName(), Screens.started());
        // The orderId o77 in the JSON leads to the prize order detail screen.
        bridge.ClickSeeKD("{\"orderId\":\"o77\"}");
        assertEquals(LuckDrawOrderDetailActivity.class.getName(), Screens.started());

        bridge.YZ_ScanQRCode();
        // Scanning first asks for CAMERA; the answer is then fed back by hand with request code 1.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // On denial the latest toast must be the no-permission message.
        assertEquals("没有权限无法进行扫码", ShadowToast.getTextOfLatestToast());
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the granted answer starts ScanQRCodeActivity.
        assertEquals(ScanQRCodeActivity.class.getName(), Screens.started());
    }

    /** A link on the page's own site loads in the page; a link to another site opens in the browser, away from the bridge. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        String own = System.getProperty("server.url") + "/h5/rule";
        FoundWebViewActivity.goFoundWebView(Robolectric.buildActivity(Activity.class).setup().get(), System.getProperty("server.url") + "/h5/luck", "");
        FoundWebViewActivity page = (FoundWebViewActivity) Screens.start(shadowOf(app).getNextStartedActivity());
        android.webkit.WebView web = inner(page, R.id.webview);
        // shouldOverrideUrlLoading is called directly on the page's client. For the address on
        // server.url's own site, the web view loads it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        // For another site the client starts an ACTION_VIEW intent carrying that address, and the
        // web view's last loaded URL stays on the page's own site.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://other.example/page", browser.getAction() + " " + browser.getDataString());
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    /** H5-1: Home's novel float opens the page of type "2008": it asks Topadvert/SearchOne for its address, loads that and hides its title bar. */
    @Test
    public void homesNovelFloatOpensTheAddressSearchOneAnswers() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn("502", "读者");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // rl_lucky_draw being shown means the float is up. Clearing started activities then drops
        // any earlier intent, so the next one comes from the float's click.
        TestServer.until(() -> home.findViewById(R.id.rl_lucky_draw).isShown());
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.gif_lucky_draw).performClick();
        FoundWebViewActivity page = (FoundWebViewActivity) Screens.start(shadowOf(app).getNextStartedActivity());
        StubServer.Call search = TestServer.await("/task/Topadvert/SearchOne");
        // SearchOne carries news_id 23 and, as novelUrl, the server URL followed by
        // /h5/novel/lucky.
        assertEquals("23", search.params.get("news_id"));
        assertEquals(System.getProperty("server.url") + "/h5/novel/lucky", search.params.get("novelUrl"));
        // The address the page loads carries the signed-in uid, 502, as uid; it is polled because
        // it appears only after SearchOne.
        String address = System.getProperty("server.url") + "/h5/novel/draw.html?uid=502";
        TestServer.until(() -> address.equals(shadowOf(inner(page, R.id.webview)).getLastLoadedUrl()));
        // The page of type "2008" hides title_fragment.
        assertFalse(page.findViewById(R.id.title_fragment).isShown());
    }

    private static android.webkit.WebView inner(Activity page, int id) {
        // Casts the view with that id to the smtt WebView and returns its getView(), cast to the
        // platform WebView.
        return ((WebView) page.findViewById(id)).getView();
    }

    /** H5-2: the disciples' tribute rules open in WebActivity's bridge page (WebViewFragment), which loads the rules' address. */
    @Test
    public void theTributeRulesOpenInTheBridgePage() throws Exception {
        Screens.signIn("10086", "");
        // The intent comes from TaskJobsTest.fromTheHall, the same way the hall would open
        // MyDiscipleActivity.
        MyDiscipleActivity disciples = Robolectric.buildActivity(MyDiscipleActivity.class, TaskJobsTest.fromTheHall("唤醒徒弟", MyDiscipleActivity.class)).setup().get();
        // Waits for the total to read 5000 before clicking tv_task_view.
        TestServer.until(() -> "5000".equals(((TextView) disciples.findViewById(R.id.tv_all_money)).getText().toString()));
        disciples.findViewById(R.id.tv_task_view).performClick();
        Activity rules = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Screens.onScreen(rules, "进贡"));
        // Lets 300 ms of main-looper time run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This screen's web view id is webView, with a capital V, unlike FoundWebViewActivity's
        // webview.
        assertEquals(System.getProperty("server.url") + "/h5/kefu.html", shadowOf(inner(rules, R.id.webView)).getLastLoadedUrl());
    }

    /** H5-2: 晒收入 (ShareMoneyActivity, which nothing opens; hosted here): the page is the user's, and its share asks for storage first. */
    @Test
    public void theIncomePageLoadsTheUsersPageAndSharesAfterTheStoragePermission() throws Exception {
        Screens.signIn("501", "读者");
        ShareMoneyActivity page = Robolectric.buildActivity(ShareMoneyActivity.class).setup().get();
        android.webkit.WebView web = inner(page, R.id.webview);
        // The page address starts with uid 501 and token tk501 and goes on with more parameters
        // after the last "&"; only that start is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("server.url") + "/h5/shareMoney.html?uid=501&token=tk501&"));
        ((JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView")).sharePass("{\"title\":\"我的收入\",\"description\":\"\",\"imgUrl\":\"\",\"tid\":13}");
        // On this screen sharePass first asks for WRITE_EXTERNAL_STORAGE; after it is granted with
        // request code 1, idle() lets the H5share dialog be added.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getFragmentManager().findFragmentByTag("H5share") instanceof DialogFragment);
    }

    /** H5-2: the old article page (ArticleDetailNewActivity, which nothing opens; hosted through its own start): the page gets the article's id, and its load report shows the author and starts the reading check. */
    @Test
    public void theOldArticlePageShowsWhatItsPageReports() {
        // The third string, 5101, is the article id that the dataInfo interface and the reading
        // check both carry.
        ArticleDetailNewActivity.startWebActivity(Robolectric.buildActivity(Activity.class).setup().get(), "0", "30", "5101", "req1");
        ArticleDetailNewActivity page = (ArticleDetailNewActivity) Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.webkit.WebView web = inner(page, R.id.webView);
        // The address is fixed and carries no article; the article id reaches the page only
        // through the "dataInfo" interface.
        assertEquals(System.getProperty("server.url") + "/appDetails/dist/?type=android", shadowOf(web).getLastLoadedUrl());
        // newsDetailsLoadClose gets the author's alias and an empty headimg array. The alias must
        // then show on the page, and the reading check must send wzId 5101.
        assertTrue(((ArticleParameterData) shadowOf(web).getJavascriptInterface("dataInfo")).getData().contains("\"articleId\":\"5101\""));
        ((JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView")).newsDetailsLoadClose(
                "{\"newsinfo\":{\"articleId\":\"5101\",\"title\":\"春天的田野\"},\"userinfo\":{\"mediaId\":\"m9\",\"alias\":\"田园观察\",\"headimg\":[]}}");
        TestServer.until(() -> Screens.onScreen(page, "田园观察"));
        assertEquals("5101", TestServer.await("/task/Readsec/ReadVerifiThird").params.get("wzId"));
    }
}
