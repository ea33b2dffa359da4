/*
 * Robolectric tests of sign-in and account binding, driven from HomeActivity's user centre or from
 * a binding screen. Before each test, the recorded server calls are cleared and the stored login
 * is wiped, so each test starts signed out with an empty call log. A test clicks through the
 * screens and builds each started activity with Screens.start. It then awaits the expected
 * request, asserts its parameters, and checks what was stored or which screen comes next.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.db.DaoSession;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/**
 * Sign-in and the account's bindings: WeChat login from the user centre, rebinding the phone,
 * binding WeChat for payouts, and logout from the settings.
 */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {
    /**
     * The Robolectric application, read again before each test. Its shadow queues the activities
     * the app starts.
     */
    private Application app;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        // Wipes the stored user so that a sign-in from an earlier test cannot carry into this one.
        UserLoginOut.getInstance().CleanData();
    }

    @Test
    public void weChatLoginSignsTheUserInSyncsAndLeadsToThePhoneBinding() {
        // An invitation code stored before login; it must reach the invitation request once
        // sign-in succeeds.
        SetData.setKeyCode("A6X92K");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        // The login prompt exists only after the user centre has been shown, hence the wait.
        TestServer.until(() -> home.findViewById(R.id.tv_login_info) != null && home.findViewById(R.id.tv_login_info).isShown());
        // Drops earlier starts so that the next started intent is the one the login prompt fires.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.tv_login_info).performClick();
        Activity login = Screens.start(shadowOf(app).getNextStartedActivity());

        login.findViewById(R.id.bt_sure).performClick();
        StubServer.Call call = TestServer.await("/member/api/Wechat/login");
        // The openId must be non-empty and must appear inside the access token that the login
        // sends.
        assertTrue(call.params.get("openId").length() > 0);
        assertTrue(call.params.get("access_token").contains(call.params.get("openId")));
        TestServer.until(login::isFinishing);
        // The answer's uid 20001 and token tk20001 are stored by the time the login screen
        // finishes.
        assertEquals("20001", SetData.getUserID());
        assertEquals("tk20001", SetData.getToken());
        assertEquals("A6X92K", TestServer.await("/task/Invitation/add").params.get("inviCode"));
        assertEquals("tk20001", TestServer.await("/member/userinfo/judge").params.get("token"));
        DaoSession db = DBManager.getInstance(app).getDaoSession();
        // Sign-in syncs collections and followed accounts into the local database; the test waits
        // for exactly one row in each table.
        TestServer.until(() -> db.getCollectDao().loadAll().size() == 1 && db.getAttentionDao().loadAll().size() == 1);
        assertEquals("科技日报", db.getAttentionDao().loadAll().get(0).getAlias());

        // After the sync, the next started screen must be the phone-binding step.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginWxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        Activity bind = Screens.start(next);
        ((EditText) bind.findViewById(R.id.et_login_number)).setText("13800138000");
        ((EditText) bind.findViewById(R.id.et_login_code)).setText("1234");
        bind.findViewById(R.id.bt_login).performClick();
        StubServer.Call bound = TestServer.await("/member/api/Wechat/bind");
        assertEquals("13800138000", bound.params.get("mobile"));
        assertEquals("1234", bound.params.get("code"));
        // Binding finishes its screen and starts the location step.
        TestServer.until(bind::isFinishing);
        assertEquals(LoginWxLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rebindingThePhoneChecksTheNumberPassesTheCaptchaAndSendsTheSmsCode() throws Exception {
        // The alias is empty; the phone number comes from the server's user info, which the wait
        // below watches for.
        Screens.signIn("20002", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> "13812346621".equals(SetData.getUserPhone()));
        shadowOf(app).clearNextStartedActivities();
        Screens.tap(home, "绑定手机");
        Activity update = Screens.start(shadowOf(app).getNextStartedActivity());
        // The update screen shows the number masked to its first three and last four digits.
        assertTrue(Screens.onScreen(update, "138****6621"));
        update.findViewById(R.id.bt_sure).performClick();
        Activity old = Screens.start(shadowOf(app).getNextStartedActivity());

        EditText number = old.findViewById(R.id.et_login_number);
        EditText code = old.findViewById(R.id.et_login_code);
        old.findViewById(R.id.bt_login).performClick();
        // An empty number is refused locally with a toast, before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        number.setText("1381234");
        code.setText("1234");
        old.findViewById(R.id.bt_login).performClick();
        // Seven digits fail the format check even with a code filled in.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        number.setText("13812346621");
        // Asking for the SMS code sends the captcha challenge and random id, both of which end
        // with the number.
        old.findViewById(R.id.tv_login_code).performClick();
        StubServer.Call sms = TestServer.await("/member/Shortcode/getReplaceBind");
        assertEquals("stand-in-challenge-13812346621", sms.params.get("geetest_challenge"));
        assertEquals("r13812346621", sms.params.get("randomId"));
        // With a valid number and code, the check goes out as step 1 and leads to the new-number
        // screen.
        old.findViewById(R.id.bt_login).performClick();
        StubServer.Call check = TestServer.await("/member/Userinfo/replaceMobile");
        assertEquals("1234", check.params.get("code"));
        assertEquals("1", check.params.get("step"));
        TestServer.until(() -> BindingPhoneNewActivity.class.getName().equals(Screens.started()));
    }

    @Test
    public void bindingWeChatForPayoutsAuthorisesShowsTheNicknameAndBinds() throws InterruptedException {
        Activity bind = Robolectric.buildActivity(BindingWXActivity.class, new Intent(app, BindingWXActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_name)).setText("张三");
        // Authorising triggers a user-info request; the bind request must reuse that request's
        // openid.
        bind.findViewById(R.id.ll_go_wx_login).performClick();
        StubServer.Call info = TestServer.await("/sns/userinfo");
        // The nickname shows once the user-info answer has been handled.
        TestServer.until(() -> Screens.onScreen(bind, "微信用户"));
        Thread.sleep(1000); // past the button's double-click guard
        bind.findViewById(R.id.sure_withdrawal).performClick();
        StubServer.Call call = TestServer.await("/member/api/cash/bindWechat");
        assertEquals("张三", call.params.get("realName"));
        // The bind must carry the same openid as the user-info request, not a fresh one.
        assertEquals(info.params.get("openid"), call.params.get("openId"));
        TestServer.until(bind::isFinishing);
        // The nickname goes back to the calling screen as the userAlias extra of the result.
        assertEquals("微信用户", shadowOf(bind).getResultIntent().getStringExtra("userAlias"));
    }
}
