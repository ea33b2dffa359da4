package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The shop jobs of a signed-in user, from the user centre's shop tile on Home. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private Application app;
    private Activity shop;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        UserLoginOut.getInstance().SaveData(new JSONObject("{\"uid\":\"30003\",\"token\":\"tk30003\",\"alias\":\"\",\"headPortrait\":\"\"}"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> home.findViewById(R.id.ll_user_shop) != null);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.ll_user_shop).performClick();
        shop = Screens.start(shadowOf(app).getNextStartedActivity());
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

    /** Opens a good of the second category and exchanges it, which opens the checkout. */
    private Activity checkout() {
        Screens.tap(shop, "热门兑换");
        Screens.tap(shop, "小米充电宝 10000mAh");
        Activity detail = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.await("/newcontent/goods/help/getHelpInfo");
        TestServer.until(() -> Screens.onScreen(detail, "小米充电宝 10000mAh"));
        click(detail, R.id.tv_cod_exchange);
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.start(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the view a second after the last tap, as the screens take one tap a second (by the wall clock). */
    private static void click(Activity a, int id) {
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new AssertionError(e); }
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theAddressesAreAddedEditedPickedAndDeleted() {
        Activity pay = checkout();
        TestServer.until(() -> Screens.onScreen(pay, "收货人：张三"));
        click(pay, R.id.ll_see_address);
        Intent forList = shadowOf(app).getNextStartedActivity();
        Activity list = Screens.start(forList);
        TestServer.until(() -> Screens.onScreen(list, "李四") && Screens.onScreen(list, "上海市 上海市 浦东新区 世纪大道2号"));

        click(list, R.id.rl_new_address);
        Activity add = Screens.start(shadowOf(app).getNextStartedActivity());
        type(add, R.id.ed_phone, "13700000003");
        click(add, R.id.bt_sure);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_name, "王五");
        type(add, R.id.ed_address, "人民路3号");
        click(add, R.id.ll_region);
        for (int i = 0; i < 3; i++) {
            TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            android.app.AlertDialog region = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(region).clickOnItem(0);
            region.dismiss();
        }
        assertEquals("北京市 北京市 东城区", ((android.widget.TextView) add.findViewById(R.id.tv_region)).getText().toString());
        click(add, R.id.bt_sure);
        assertEquals("王五/13700000003/东城区", at("/newcontent/goods/address/addAddress", "consignee", "mobile", "district"));
        TestServer.until(add::isFinishing);

        click(list, R.id.rl_address_write);
        Activity edit = Screens.start(shadowOf(app).getNextStartedActivity());
        type(edit, R.id.ed_name, "");
        click(edit, R.id.bt_sure);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.ed_name, "张三丰");
        click(edit, R.id.bt_sure);
        assertEquals("1/张三丰", at("/newcontent/goods/address/updateAddress", "address_id", "consignee"));

        click(list, R.id.rl_address_del);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", at("/newcontent/goods/address/deleteAddress", "address_id"));
        TestServer.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !Screens.onScreen(list, "张三"));

        Screens.tap(list, "李四");
        shadowOf(pay).receiveResult(forList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Screens.onScreen(pay, "收货人：李四"));
    }

    /** The given parameters of the request to the path, joined by '/'. */
    private static String at(String path, String... names) {
        java.util.Map<String, String> params = TestServer.await(path).params;
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? "/" : "").append(params.get(n));
        return sb.toString();
    }
}
