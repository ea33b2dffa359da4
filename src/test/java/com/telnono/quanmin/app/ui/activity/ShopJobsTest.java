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
}
