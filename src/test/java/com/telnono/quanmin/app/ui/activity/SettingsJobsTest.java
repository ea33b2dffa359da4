/*
 * A single Robolectric test walks the settings screen for signed-in user 10086. It seeds one
 * collection row and a 2048-byte cache file, opens settings from Home's user centre, and then
 * checks update, clear cache, about and logout in that order. Each step is checked against the
 * server's recorded calls and local state. Logout must clear the stored uid and token, empty the
 * collection table, and bring back Home's login prompt.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Collect;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.db.DaoSession;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.TestServer;

/** The settings screen, opened from the user centre's menu. */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void settingsClearTheCacheCheckForAnUpdateShowAboutAndLogOut() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn("10086", "阅读小能手");
        DaoSession db = DBManager.getInstance(app).getDaoSession();
        // One collection row for this user, so the logout can be seen emptying the table.
        db.getCollectDao().insertOrReplace(new Collect("1001", "10086", "1546300800", null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        // Gives the cache directory a file to delete.
        java.nio.file.Files.write(new java.io.File(app.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        shadowOf(app).clearNextStartedActivities();
        Screens.tap(home, "系统设置");
        Activity set = Screens.start(shadowOf(app).getNextStartedActivity());
        assertEquals(SetActivity.class, set.getClass());

        Screens.tap(set, "检查更新");
        TestServer.await("/member/Policy/appUpdate");
        TestServer.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Screens.tap(set, "清除缓存");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache directory must have no entries at all, page.tmp included.
        assertEquals(0, app.getCacheDir().list().length);

        Screens.tap(set, "关于我们");
        Activity about = Screens.start(shadowOf(app).getNextStartedActivity());
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(Screens.onScreen(about, "阅看阅赚"));

        Screens.tap(set, "退出登录");
        // The confirm dialog is found by its fragment tag; its sure button sends the logout.
        DialogFragment confirm = (DialogFragment) set.getFragmentManager().findFragmentByTag("IsNoExitDialog");
        confirm.getDialog().findViewById(R.id.bt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout request carries the token stored at sign-in, tk10086.
        assertEquals("tk10086", TestServer.await("/member/passport/logout").params.get("token"));
        TestServer.until(set::isFinishing);
        assertEquals("", SetData.getUserID());
        assertEquals("", SetData.getToken());
        assertTrue(db.getCollectDao().loadAll().isEmpty());
        // Home is still alive underneath and must show its login prompt again.
        TestServer.until(() -> home.findViewById(R.id.tv_login_info).isShown());
    }
}
