/*
 * Sends the broadcasts JPush would deliver to MyReceiver and checks how the app responds. A
 * registration id is stored and posted for the signed-in user, and opened notifications lead to
 * different screens depending on notificationId. push limits each broadcast to the app's package
 * and idles the main looper, so the receiver has run before the asserts.
 */
package com.telnono.quanmin.app.others.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telnono.quanmin.app.ui.activity.Screens;
import com.telnono.quanmin.app.ui.activity.ArticleDetailActivity;
import com.telnono.quanmin.app.ui.activity.MyNotificationActivity;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AppTestRunner;
import server.TestServer;

/** JPush's broadcasts to the manifest's MyReceiver, as the push SDK sends them. */
@RunWith(AppTestRunner.class)
public class MyReceiverTest {

    private static void push(String action, String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory("com.melvarel").setPackage(app.getPackageName()).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationIsStoredAndSentAndAnOpenedNotificationOpensItsScreen() throws Exception {
        // Clearing the recorded calls lets the await below match the post from this registration.
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        // Signing in first gives the registration post a user to send it for.
        Screens.signIn("10086", "阅读小能手");
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-77");
        assertEquals("reg-77", SetData.getRegistrationId());
        assertEquals("reg-77", TestServer.await("/member/userInfo/postPush").params.get("jpushRegistrationId"));

        String opened = "cn.jpush.android.intent.NOTIFICATION_OPENED";
        // notificationId 4 is expected to start no screen and to log nothing under the
        // MobclickAgent tag.
        push(opened, "cn.jpush.android.EXTRA", "{\"notificationId\":\"4\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());

        // notificationId 1 with newsType 1 posts a read-history entry for newsId and opens the
        // article with the notification flag set.
        push(opened, "cn.jpush.android.EXTRA", "{\"notificationId\":\"1\",\"newsType\":\"1\",\"newsId\":\"1001\"}");
        assertEquals("1001", TestServer.await("/member/api/Readhistory/post").params.get("articleId"));
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("newsId"));
        assertTrue(article.getBooleanExtra("notification", false));

        // notificationId 5 opens the notification list screen; the article intent was already
        // taken off the queue, so this is the next one.
        push(opened, "cn.jpush.android.EXTRA", "{\"notificationId\":\"5\"}");
        assertEquals(MyNotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
