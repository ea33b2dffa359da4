/*
 * Walks one signed-in user ("30003") through the Taobao coupons: the user centre's 发现 tile, the
 * coupon list, an item that has a coupon, its share sheet, and an item without a coupon link. Each
 * screen is built from the activity recorded as started next. The test waits for server-fed text
 * before each tap. The call record is cleared first, so the share request awaited later comes from
 * this test.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The Taobao coupons, from the 发现 page of the user centre. */
@RunWith(AppTestRunner.class)
public class TaobaoJobsTest {

    /** The favourites' coupon list opens an item, which opens its coupon in Taobao (when it has a coupon link) or is shared. */
    @Test
    public void aCouponItemOpensInTaobaoAndIsShared() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Activity found = Screens.fromUserCentre(Screens.signedInHome("30003"), R.id.ll_user_found);
        Screens.tap(found, "淘宝优惠券");
        Activity coupons = Screens.start(shadowOf(app).getNextStartedActivity());
        // All four texts (two group names and a price of each kind) must be on screen before an
        // item is tapped, so the list is fully filled from the server.
        TestServer.until(() -> Screens.onScreen(coupons, "女装精选") && Screens.onScreen(coupons, "数码好物")
                && Screens.onScreen(coupons, "天猫价 ￥129.00") && Screens.onScreen(coupons, "淘宝价 ￥49.00"));

        Screens.tap(coupons, "春季新款碎花连衣裙");
        Activity item = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(item, "立即领取30元券") && Screens.onScreen(item, "法式复古方领上衣"));
        assertTrue(Screens.onScreen(item, "￥99.00"));

        item.findViewById(R.id.tv_get_com).performClick();
        StubServer.Call share = TestServer.await("/task/Taobaoke/share");
        // The three parameters are joined into one string, so a single assertion checks tid 24,
        // num_iid 5501 and coupon 30; a missing parameter would appear as "null".
        assertEquals("24/5501/30", share.params.get("tid") + "/" + share.params.get("num_iid") + "/" + share.params.get("coupon_infosec"));
        TestServer.until(() -> "正在打开淘宝...".equals(ShadowToast.getTextOfLatestToast()));

        item.findViewById(R.id.iv_com_share).performClick();
        // The sheet is looked up by the tag "NewRedDialog" in the platform FragmentManager, not
        // the support one, and it appears only after the click is handled.
        TestServer.until(() -> item.getFragmentManager().findFragmentByTag("NewRedDialog") != null);
        DialogFragment sheet = (DialogFragment) item.getFragmentManager().findFragmentByTag("NewRedDialog");
        assertEquals("天猫价：129.00", ((TextView) sheet.getView().findViewById(R.id.tv_tm_price)).getText().toString());
        sheet.getView().findViewById(R.id.tv_wx).performClick();
        TestServer.until(() -> "分享成功，正在打开淘宝...".equals(ShadowToast.getTextOfLatestToast()));

        // The coupon list is still alive, so a second item can be tapped from it; this item has no
        // coupon link, so its button only shows a toast.
        Screens.tap(coupons, "纯棉白色T恤");
        Activity noCoupon = Screens.start(shadowOf(app).getNextStartedActivity());
        noCoupon.findViewById(R.id.tv_get_com).performClick();
        TestServer.until(() -> "未获取到优惠券链接".equals(ShadowToast.getTextOfLatestToast()));
    }
}
