package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.shop.OrderNoPayDetailActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.TestServer;

/** The shop jobs of a signed-in user, from the user centre's shop tile on Home. */
@RunWith(AppTestRunner.class)
public class ShopJobsTest {
    private Application app;
    private Activity shop;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        shop = Screens.fromUserCentre(Screens.signedInHome("30003"), R.id.ll_user_shop);
    }

    @Test
    public void theShopHomeShowsTheAccountThePanelsAndTheCategories() {
        TestServer.until(() -> Screens.onScreen(shop, "12680") && Screens.onScreen(shop, "金币专区") && Screens.onScreen(shop, "数码家电"));
        assertTrue(Screens.onScreen(shop, "话费充值"));
        assertEquals("tk30003", TestServer.await("/newcontent/shop/account/getAccountInfo").params.get("token"));
        Screens.tap(shop, "金币专区");
        assertEquals(System.getProperty("server.url") + "/h5/shop/coin", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theGoodsListsShowEachCategorysGoods() {
        TestServer.until(() -> Screens.onScreen(shop, "已助力2/5人"));
        Screens.tap(shop, "热门兑换");
        TestServer.until(() -> Screens.onScreen(shop, "小米充电宝 10000mAh") && Screens.onScreen(shop, "89,000"));
        assertEquals("1", TestServer.await("/newcontent/shop/goods/list").params.get("tag_id"));
    }

    /** The left promotion opens its special area with the target's categories and goods (and the next page); a category from the popup or the price sort, which turns at each tap, asks again; a good opens its page. */
    @Test
    public void aSpecialAreaShowsItsCategoriesGoodsAndSorts() {
        Screens.tap(shop, "1元秒杀");
        Activity area = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(area, "电动牙刷") && Screens.onScreen(area, "1元秒杀"));
        assertEquals("7", TestServer.await("/newcontent/shop/cate/listByTag").params.get("spread_target"));
        asked("7/71/1/1");
        asked("7/71/1/2");
        Screens.tap(area, "分类");
        android.widget.GridView cates = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        TestServer.until(() -> cates.getChildCount() == 3);
        assertEquals("数码", ((TextView) cates.getChildAt(1).findViewById(R.id.tv_cat_name)).getText().toString());
        cates.performItemClick(cates.getChildAt(1), 1, 1);
        asked("7/72/1/1");
        Screens.click(area, R.id.ll_price);
        asked("7/72/4/1");
        Screens.click(area, R.id.ll_price);
        asked("7/72/3/1");
        Screens.tap(area, "电动牙刷");
        assertEquals("401", shadowOf(app).getNextStartedActivity().getStringExtra("shopId"));
    }

    /** Waits until the special area asked boxGoodsList for spread_target/cat_id/order/page_no. */
    private static void asked(String query) {
        TestServer.until(() -> TestServer.get().calls().stream().anyMatch(c -> c.path.equals("/newcontent/shop/boxGoodsList")
                && query.equals(c.params.get("spread_target") + "/" + c.params.get("cat_id") + "/" + c.params.get("order") + "/" + c.params.get("page_no"))));
    }

    /** Opens a good of the second category and exchanges it, which opens the checkout. */
    private Activity checkout(String good) {
        Screens.tap(shop, "热门兑换");
        Screens.tap(shop, good);
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        // The tap reads the help status of getHelpInfo's answer, which sets the button's text.
        TestServer.until(() -> "立即兑换".contentEquals(((TextView) detail.findViewById(R.id.tv_cod_exchange)).getText()));
        detail.findViewById(R.id.tv_cod_exchange).performClick();
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.start(shadowOf(app).getNextStartedActivity());
    }

    /** A good whose exchange needs friends' help shows the progress; asking for help opens the share card with its QR code, and a share is reported. */
    @Test
    public void aGoodsPageAsksFriendsForHelpThroughTheShareCard() {
        Screens.tap(shop, "保温杯 500ml");
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(detail, "好友助力：已助力2/5人"));
        assertTrue(Screens.onScreen(detail, "保温杯 500ml"));
        assertEquals("好友助力", ((TextView) detail.findViewById(R.id.tv_cod_exchange)).getText().toString());
        detail.findViewById(R.id.tv_cod_exchange).performClick();
        assertEquals("201", TestServer.await("/newcontent/goods/help/getHelpExplain").params.get("goods_id"));
        TestServer.until(() -> detail.getFragmentManager().findFragmentByTag("shareCommodityNewFragmentDialog") != null);
        View card = detail.getFragmentManager().findFragmentByTag("shareCommodityNewFragmentDialog").getView();
        assertEquals("助力人数：已助力2/5人", ((TextView) card.findViewById(R.id.tv_help_num)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.iv_share_code)).getDrawable() instanceof BitmapDrawable);

        TestServer.get().clearCalls();
        card.findViewById(R.id.iv_wx).performClick();
        card.findViewById(R.id.iv_wx).performClick(); // a second tap while the picture is made shares once
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("201/1", at("/newcontent/goods/help/share", "goods_id", "help_status"));
        TestServer.await("/newcontent/goods/help/getHelpInfo");
        TestServer.settle();
        assertEquals(1, TestServer.get().calls().stream().filter(c -> c.path.equals("/newcontent/goods/help/share")).count());
    }

    /** A sold-out good's page says so, and its exchange button refuses at once. */
    @Test
    public void aSoldOutGoodIsNotExchanged() {
        Screens.tap(shop, "热门兑换");
        Screens.tap(shop, "保温饭盒");
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        TextView exchange = detail.findViewById(R.id.tv_cod_exchange);
        TestServer.until(() -> "已售罄".contentEquals(exchange.getText()));
        // the page is the good asked for; the goods recommended under it show their prices
        TestServer.until(() -> Screens.onScreen(detail, "保温饭盒") && Screens.onScreen(detail, "￥8.90"));
        assertEquals(2, Screens.texts(detail.getWindow().getDecorView()).split("已兑换1024份").length);
        assertTrue(exchange.getGlobalVisibleRect(new android.graphics.Rect()));
        exchange.performClick();
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
    }

    /** The postage of a coin exchange goes to Alipay, whose stand-in answers unpaid: the order is left unpaid and opened. */
    @Test
    public void anUnpaidCheckoutOpensTheUnpaidOrder() {
        Activity pay = checkout("小米充电宝 10000mAh");
        TestServer.until(() -> Screens.onScreen(pay, "收货人：张三") && Screens.onScreen(pay, "89,000"));
        assertTrue(Screens.onScreen(pay, "支付页面"));
        pay.findViewById(R.id.bt_go_pay).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity payType = Screens.start(shadowOf(app).getNextStartedActivity());
        assertTrue(Screens.onScreen(payType, "需支付：￥10.00"));
        payType.findViewById(R.id.bt_sure).performClick();
        assertEquals("101/1/2/1", at("/newcontent/goods/order/addOrderInfo", "goods_id", "address_id", "pay_type", "ykpay_type"));
        TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderNoPayDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("D2026101", order.getStringExtra("orderId"));
        assertTrue(payType.isFinishing() && pay.isFinishing());
    }

    /** Where the red-packet coins cover the whole price, the order is placed at once and the exchange succeeds. */
    @Test
    public void anOrderTheRedPacketCoinsCoverSucceedsAtOnce() {
        Activity pay = checkout("蓝牙耳机");
        TestServer.until(() -> Screens.onScreen(pay, "-￥0.01"));
        pay.findViewById(R.id.bt_go_pay).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("102/3/1", at("/newcontent/goods/order/addOrderInfo", "goods_id", "pay_type", "pay_num"));
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity success = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(success, "0.00"));
        assertTrue(pay.isFinishing());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** From the checkout, an address is added, edited and deleted, and the one picked is the order's. */
    @Test
    public void theAddressesAreAddedEditedPickedAndDeleted() {
        Activity pay = checkout("小米充电宝 10000mAh");
        TestServer.until(() -> Screens.onScreen(pay, "收货人：张三"));
        Screens.click(pay, R.id.ll_see_address);
        Intent forList = shadowOf(app).getNextStartedActivity();
        Activity list = Screens.start(forList);
        TestServer.until(() -> Screens.onScreen(list, "李四") && Screens.onScreen(list, "上海市 上海市 浦东新区 世纪大道2号"));

        Screens.click(list, R.id.rl_new_address);
        Activity add = Screens.start(shadowOf(app).getNextStartedActivity());
        type(add, R.id.ed_phone, "13700000003");
        Screens.click(add, R.id.bt_sure);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_name, "王五");
        type(add, R.id.ed_address, "人民路3号");
        Screens.click(add, R.id.ll_region);
        Screens.pickFirstRegion();
        assertEquals("北京市 北京市 东城区", ((android.widget.TextView) add.findViewById(R.id.tv_region)).getText().toString());
        Screens.click(add, R.id.bt_sure);
        assertEquals("王五/13700000003/东城区", at("/newcontent/goods/address/addAddress", "consignee", "mobile", "district"));
        TestServer.until(add::isFinishing);
        reloaded(list);

        Screens.click(list, R.id.rl_address_write);
        Activity edit = Screens.start(shadowOf(app).getNextStartedActivity());
        type(edit, R.id.ed_name, "");
        Screens.click(edit, R.id.bt_sure);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.ed_name, "张三丰");
        Screens.click(edit, R.id.bt_sure);
        assertEquals("1/张三丰", at("/newcontent/goods/address/updateAddress", "address_id", "consignee"));
        TestServer.until(edit::isFinishing);
        reloaded(list);

        TestServer.get().clearCalls();
        Screens.click(list, R.id.rl_address_del);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", at("/newcontent/goods/address/deleteAddress", "address_id"));
        TestServer.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", at("/newcontent/goods/address/listByUser", "page_no"));
        reloaded(list);

        Screens.tap(list, "李四");
        shadowOf(pay).receiveResult(forList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Screens.onScreen(pay, "收货人：李四"));
    }

    /** The red-packet coins cover each good only while the user holds enough of them (5 a good, 10 held); what they don't cover goes to the payment. */
    @Test
    public void theRedPacketCoinsCoverOnlyAsManyGoodsAsTheyReach() {
        Activity pay = checkout("蓝牙耳机");
        TextView owed = pay.findViewById(R.id.tv_money);
        TestServer.until(() -> "￥0.00".contentEquals(owed.getText()));
        pay.findViewById(R.id.bt_add).performClick();
        assertEquals("￥0.00", owed.getText().toString());
        pay.findViewById(R.id.bt_add).performClick();
        assertEquals("￥0.03", owed.getText().toString());
        assertTrue(!((CheckBox) pay.findViewById(R.id.cb_select)).isChecked() && !pay.findViewById(R.id.cb_select).isEnabled());
        pay.findViewById(R.id.bt_go_pay).performClick();
        Activity payType = Screens.start(shadowOf(app).getNextStartedActivity());
        assertTrue(Screens.onScreen(payType, "需支付：￥0.03"));
    }

    /** Waits until the address list, emptied by an add or an edit, has loaded its first page again. */
    private static void reloaded(Activity list) {
        RecyclerView addresses = list.findViewById(R.id.recyclerView);
        TestServer.until(() -> addresses.getAdapter().getItemCount() >= 2);
    }

    /** The given parameters of the request to the path, joined by '/'. */
    private static String at(String path, String... names) {
        java.util.Map<String, String> params = TestServer.await(path).params;
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? "/" : "").append(params.get(n));
        return sb.toString();
    }
}
