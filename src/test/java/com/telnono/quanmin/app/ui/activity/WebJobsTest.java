package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.ui.activity.shop.LuckDrawOrderDetailActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The app's web pages in FoundWebViewActivity, and what their script asks of window.AndroidWebView. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /** H5-1: the page's bridge calls share the page (with the reward), open the screens they name and ask for the camera. */
    @Test
    public void thePagesBridgeSharesOpensScreensAndAsksForTheCamera() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        UserLoginOut.getInstance().SaveData(new JSONObject("{\"uid\":\"501\",\"token\":\"tk501\",\"alias\":\"读者\",\"headPortrait\":\"\"}"));
        FoundWebViewActivity.goFoundWebView(Robolectric.buildActivity(Activity.class).setup().get(), System.getProperty("server.url") + "/h5/luck", "");
        FoundWebViewActivity page = (FoundWebViewActivity) Screens.start(shadowOf(app).getNextStartedActivity());
        WebView web = page.findViewById(R.id.webview);
        JsInterface bridge = (JsInterface) shadowOf((android.webkit.WebView) web.getChildAt(0)).getJavascriptInterface("AndroidWebView");

        bridge.sharePass("{\"isType\":1,\"title\":\"幸运大转盘\",\"description\":\"来转一转\",\"imgUrl\":\"\",\"tid\":17}");
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getFragmentManager().findFragmentByTag("H5share")).getView().findViewById(R.id.ll_wxpy_share).performClick();
        assertEquals("17", TestServer.await("/task/Share/searchShort").params.get("tid"));
        assertEquals("2", TestServer.await("/task/Paperextra/Share").params.get("sharePaperStatus"));
        assertEquals("2", TestServer.await("/task/Highshare/sharetask").params.get("plat"));

        bridge.toMissionHall();
        assertEquals(TaskTopNewActivity.class.getName(), Screens.started());
        bridge.toWallet();
        assertEquals(MyIncomeCoinActivity.class.getName(), Screens.started());
        bridge.goNovelPay();
        assertEquals(ChangeMoneyActivity.class.getName(), Screens.started());
        bridge.YZ_UMToListDz("{\"shareType\":\"2\"}");
        assertEquals(HighShareArticleActivity.class.getName(), Screens.started());
        bridge.ClickSeeKD("{\"orderId\":\"o77\"}");
        assertEquals(LuckDrawOrderDetailActivity.class.getName(), Screens.started());

        bridge.YZ_ScanQRCode();
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限无法进行扫码", ShadowToast.getTextOfLatestToast());
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanQRCodeActivity.class.getName(), Screens.started());
    }
}
