package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.db.DaoSession;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestServer;

/**
 * Sign-in and the account's bindings: WeChat login from the user centre, rebinding the phone,
 * binding WeChat for payouts, and logout from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        UserLoginOut.getInstance().CleanData();
    }

    @Test
    public void weChatLoginSignsTheUserInSyncsAndLeadsToThePhoneBinding() {
        SetData.setKeyCode("A6X92K");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> home.findViewById(R.id.tv_login_info) != null && home.findViewById(R.id.tv_login_info).isShown());
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.tv_login_info).performClick();
        Activity login = Screens.start(shadowOf(app).getNextStartedActivity());

        login.findViewById(R.id.bt_sure).performClick();
        StubServer.Call call = TestServer.await("/member/api/Wechat/login");
        assertTrue(call.params.get("openId").length() > 0);
        assertTrue(call.params.get("access_token").contains(call.params.get("openId")));
        TestServer.until(login::isFinishing);
        assertEquals("20001", SetData.getUserID());
        assertEquals("tk20001", SetData.getToken());
        assertEquals("A6X92K", TestServer.await("/task/Invitation/add").params.get("inviCode"));
        assertEquals("tk20001", TestServer.await("/member/userinfo/judge").params.get("token"));
        DaoSession db = DBManager.getInstance(app).getDaoSession();
        TestServer.until(() -> db.getCollectDao().loadAll().size() == 1 && db.getAttentionDao().loadAll().size() == 1);
        assertEquals("科技日报", db.getAttentionDao().loadAll().get(0).getAlias());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginWxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        Activity bind = Screens.start(next);
        ((android.widget.EditText) bind.findViewById(R.id.et_login_number)).setText("13800138000");
        ((android.widget.EditText) bind.findViewById(R.id.et_login_code)).setText("1234");
        bind.findViewById(R.id.bt_login).performClick();
        StubServer.Call bound = TestServer.await("/member/api/Wechat/bind");
        assertEquals("13800138000", bound.params.get("mobile"));
        assertEquals("1234", bound.params.get("code"));
        TestServer.until(bind::isFinishing);
        assertEquals(LoginWxLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
