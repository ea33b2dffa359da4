/*
 * Drives the shop's order, coupon, prize-address and ad flows through real activities under
 * Robolectric, with a stub server answering the app's requests. Each test starts from a signed-in
 * home for user 30003 with the shop opened from its user-centre tile, built fresh after the
 * server's call log is cleared. Activities the app starts are taken from the shadow application
 * and launched with Screens.start. TestServer.until and TestServer.await wait until a screen shows
 * the expected text or a request has been made. The assertions check both what the screens show
 * and the parameters the app sent.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.smtt.sdk.WebView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.ui.activity.shop.CommodityDetailNewActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopPayTypeActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopSpecialAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The shop's orders, coupons, prize address and ad links, as a signed-in user reaches them. */
@RunWith(AppTestRunner.class)
public class ShopOrderJobsTest {
    private Application app;
    /**
     * Kept as a field, not just used to reach the shop, because two tests go back to home's own
     * views: the lucky-draw float and the found tile.
     */
    private HomeActivity home;
    private Activity shop;

    @Before
    public void setUp() throws Exception {
        // Cleared before home is built, so later awaits and calls() only see requests made while
        // this test runs.
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        home = Screens.signedInHome("30003");
        shop = Screens.fromUserCentre(home, R.id.ll_user_shop);
    }

    /** The order list opens a paid order's detail with its courier trace, and an unpaid order to pay or cancel. */
    @Test
    public void theOrdersOpenTheirDetailAndAnUnpaidOneIsPaidOrCancelled() {
        Screens.tap(shop, "我的订单");
        Activity orders = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(orders, "已发货") && Screens.onScreen(orders, "未付款"));
        // Opening the list asks for page 1, so a later getOrderList await in the same test has to
        // follow a clear to mean a reload.
        assertEquals("1", TestServer.await("/newcontent/goods/order/getOrderList").params.get("page_no"));

        Screens.tap(orders, "小米充电宝");
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        // The detail fetches the courier trace by the order's sn, checked two lines below, and
        // both the tracking number and the latest trace step must be on screen.
        TestServer.until(() -> Screens.onScreen(detail, "快递单号：SF1234567890") && Screens.onScreen(detail, "快件已到达北京海淀营业点"));
        assertTrue(Screens.onScreen(detail, "收货人：张三"));
        assertEquals("SN1001", TestServer.await("/newcontent/goods/order/getTraceInfoById").params.get("order_sn"));
        // The ll_election row opens a dialog whose button reveals the card secret, after which
        // both the pull-up hint and the 卡密 label are shown.
        detail.findViewById(R.id.ll_election).performClick();
        TestServer.until(() -> detail.getFragmentManager().findFragmentByTag("GetElectionMsgDialog") != null);
        ((DialogFragment) detail.getFragmentManager().findFragmentByTag("GetElectionMsgDialog")).getView().findViewById(R.id.tv_get_election).performClick();
        TestServer.until(() -> Screens.onScreen(detail, "上拉关闭") && Screens.onScreen(detail, "卡密"));

        Screens.tap(orders, "蓝牙耳机");
        Activity unpaid = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(unpaid, "订单信息：SN1002"));
        unpaid.findViewById(R.id.bt_sure).performClick();
        // The pay button of an unpaid order leads to the pay-type screen rather than paying in
        // place.
        assertEquals(ShopPayTypeActivity.class.getName(), Screens.started());
        // Cleared so that the delWaitOrder await and the final getOrderList await find the
        // cancel's requests, not the list's opening one.
        TestServer.get().clearCalls();
        Screens.click(unpaid, R.id.bt_cancel);
        assertEquals("SN1002", TestServer.await("/newcontent/goods/order/delWaitOrder").params.get("order_sn"));
        TestServer.until(unpaid::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling refreshes the order list, so a fresh getOrderList request follows the cancel.
        TestServer.await("/newcontent/goods/order/getOrderList");
    }

    /** The 待发货 tab asks for the unshipped orders only; with none it says so and recommends goods. */
    @Test
    public void theToShipTabWithoutOrdersSaysSoAndRecommendsGoods() {
        Screens.tap(shop, "我的订单");
        Activity orders = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(orders, "已发货"));
        // Cleared after the 全部 tab has loaded, so the shipping_status check below looks only at
        // requests made from the tab tap on.
        TestServer.get().clearCalls();
        Screens.tap(orders, "待发货");
        TestServer.until(() -> Screens.onScreen(orders, "暂无订单"));
        // the 全部 tab's next page may still be asked for after the tap, so the 待发货 request is looked for among them
        assertTrue(TestServer.get().calls().stream().anyMatch(c -> c.path.equals("/newcontent/goods/order/getOrderList") && "0".equals(c.params.get("shipping_status"))));
        // With no orders, the recommended goods are asked for with a page size of 20.
        assertEquals("20", TestServer.await("/newcontent/shop/goods/list").params.get("page_size"));
    }

    /** The coupons page opens the service and the rules pages that the shop account names. */
    @Test
    public void theCouponsPageOpensTheServiceAndTheRulesPages() {
        // Waiting for the account balance means the account answer, which names the service and
        // rules URLs, has arrived before the coupons page opens.
        TestServer.until(() -> Screens.onScreen(shop, "12680"));
        shop.findViewById(R.id.ll_coupons).performClick();
        Activity coupons = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.tap(coupons, "联系客服");
        assertEquals(System.getProperty("server.url") + "/h5/shop/service", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        Screens.tap(coupons, "使用规则");
        assertEquals(System.getProperty("server.url") + "/h5/shop/explain", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** Home's lucky draw page asks for the prize's address, which is sent with the prize, and shows the prize's delivery. */
    @Test
    public void theLuckyDrawPrizeGetsItsAddressAndShowsItsDelivery() {
        TestServer.until(() -> home.findViewById(R.id.rl_lucky_draw).isShown());
        home.findViewById(R.id.gif_lucky_draw).performClick();
        FoundWebViewActivity page = (FoundWebViewActivity) Screens.start(shadowOf(app).getNextStartedActivity());
        // The X5 WebView's first child is cast to the platform WebView, whose shadow holds the
        // interface registered as AndroidWebView, so the test can call the page's JavaScript
        // methods directly.
        JsInterface bridge = (JsInterface) shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.webview)).getChildAt(0)).getJavascriptInterface("AndroidWebView");

        // The JSON's goodsId and prize_log_id come back as goods_id and prize_log_id in the
        // addPrizeOrder request below.
        bridge.ClickLuckyAddAddress("{\"goodsId\":\"301\",\"prize_log_id\":\"p9\"}");
        Activity address = Screens.start(shadowOf(app).getNextStartedActivity());
        ((EditText) address.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) address.findViewById(R.id.ed_phone)).setText("1380013800");
        ((EditText) address.findViewById(R.id.ed_address)).setText("中关村大街1号");
        address.findViewById(R.id.ll_region).performClick();
        Screens.pickFirstRegion();
        Screens.click(address, R.id.bt_sure);
        // A ten-digit phone is rejected with a toast before any request is sent; the eleven-digit
        // number then passes.
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.ed_phone)).setText("13800138000");
        Screens.click(address, R.id.bt_sure);
        StubServer.Call order = TestServer.await("/newcontent/shoptask/addPrizeOrder");
        // Province and district come from the first region picked, so the first choice must be 北京市
        // and 东城区.
        assertEquals("301/p9/北京市/东城区", order.params.get("goods_id") + "/" + order.params.get("prize_log_id") + "/" + order.params.get("province") + "/" + order.params.get("district"));
        TestServer.until(address::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // ClickSeeKD takes the order id from its JSON and opens the delivery page, which fetches
        // that order by order_sn.
        bridge.ClickSeeKD("{\"orderId\":\"SN2001\"}");
        Activity delivery = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(delivery, "快递单号：SF1234567890") && Screens.onScreen(delivery, "快件已到达北京海淀营业点"));
        assertEquals("SN2001", TestServer.await("/newcontent/goods/order/getOrderById").params.get("order_sn"));
    }

    /** An ad's shop link opens the good it names; an ad for an .apk downloads it. */
    @Test
    public void theAdsOpenTheGoodTheyLinkOrDownloadTheirApp() {
        TestServer.until(() -> Screens.onScreen(shop, "12680"));
        shop.findViewById(R.id.ll_coin).performClick();
        Activity wallet = Screens.start(shadowOf(app).getNextStartedActivity());
        Screens.tap(wallet, "资讯极速版");
        // An ad whose link is an .apk starts a download service instead of an activity, passing
        // the file's URL as downloadUrl.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(System.getProperty("server.url") + "/update/quanmin.apk", download.getStringExtra("downloadUrl"));

        // Clears the activities left over from the wallet, so the next one taken is the found
        // page.
        shadowOf(app).clearNextStartedActivities();
        Screens.click(home, R.id.ll_user_found);
        Activity found = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(found, "小米充电宝 限时兑换"));
        // Cleared so the /ssp/click awaited below is the found ad's click report and not an
        // earlier one.
        TestServer.get().clearCalls();
        Screens.tap(found, "小米充电宝 限时兑换");
        Intent good = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityDetailNewActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("301", good.getStringExtra("shopId"));
        assertEquals("YOUR_AD_SLOT_KEY", TestServer.await("/ssp/click").params.get("slot"));
    }

    /** The article page's top ad, linking a shop category, opens that category's special area. */
    @Test
    public void theArticlesTopAdOpensTheShopCategoryItLinks() {
        shadowOf(app).clearNextStartedActivities();
        // ArticleJobsTest.open builds the article page; the earlier clear keeps stray activities
        // from being taken in place of the special area.
        ArticleDetailActivity article = ArticleJobsTest.open();
        TestServer.until(() -> article.findViewById(R.id.rl_ad_article_top).getVisibility() == android.view.View.VISIBLE);
        article.findViewById(R.id.iv_ad_article_top).performClick();
        Intent area = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopSpecialAreaActivity.class.getName(), area.getComponent().getClassName());
        // The ad's link carries the special area's spread target and title as extras, as a
        // promotion on the shop home does.
        assertEquals("7/1元秒杀", area.getStringExtra("spreadTarget") + "/" + area.getStringExtra("title"));
        assertEquals("DBD4468C46C65E091566", TestServer.await("/ssp/click").params.get("slot"));
    }
}
