/*
 * Robolectric tests of the invitation flows, each screen started from the intent that its caller
 * in the app builds, with user 10086 signed in. setUp clears the recorded calls, resets the share
 * dialog's process-wide instance and signs in. The tests then follow a screen's buttons to the
 * intents it starts and to the requests the server receives. Helpers from TaskJobsTest build the
 * hall's intents and find views. last() picks the latest request to a path. shareDialog() opens
 * the old invite page's dialog. Contacts supplies the phone book for the SMS invite.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.TaskJobsTest.fromTheHall;
import static com.telnono.quanmin.app.ui.activity.TaskJobsTest.next;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.webkit.WebView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.ui.activity.old.InvitationFriendsThreeActivity;
import com.telnono.quanmin.app.ui.activity.task.InvitationNumberActivity;
import com.telnono.quanmin.app.ui.widget.dialog.InvitationShareFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The invitation jobs, each started from where the app starts it, by a signed-in user. */
@RunWith(AppTestRunner.class)
public class InviteJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        // The share dialog is one instance for the process; a test's screens are gone after it.
        ReflectionHelpers.setStaticField(InvitationShareFragmentDialog.class, "instance", null);
        Screens.signIn("10086", "阅读小能手");
    }

    @Test
    public void theInviteCodePageShowsTheCountAndSubmitsOnlyAGivenCode() {
        // Started with the intent that fromTheHall builds for the hall tile titled 填写邀请码.
        InvitationNumberActivity page = Robolectric.buildActivity(InvitationNumberActivity.class, fromTheHall("填写邀请码", InvitationNumberActivity.class)).setup().get();
        shows(page, "已有1,280位好友填写了邀请码");
        Spanned explain = (Spanned) ((TextView) page.findViewById(R.id.tv_number_title)).getText();
        // The first colour span in the explanation must start exactly where 300金币 starts, so the
        // reward is the highlighted part.
        assertEquals(explain.toString().indexOf("300金币"), explain.getSpanStart(explain.getSpans(0, explain.length(), ForegroundColorSpan.class)[0]));

        EditText code = page.findViewById(R.id.ed_number);
        // A blank-only code counts as empty: it shows a toast and sends nothing, which the count
        // of two add requests below confirms.
        code.setText("  ");
        page.findViewById(R.id.ed_number_sure).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        page.findViewById(R.id.ed_number_sure).performClick();
        TestServer.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code leaves the page open for another try; only a success finishes it.
        assertTrue(!page.isFinishing());
        // The surrounding spaces are trimmed before sending, since the last add request carries
        // A6X92K exactly.
        code.setText(" A6X92K ");
        page.findViewById(R.id.ed_number_sure).performClick();
        TestServer.until(() -> "邀请码填写成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        int adds = 0;
        for (StubServer.Call c : TestServer.get().calls()) {
            if (c.path.equals("/task/Invitation/add")) adds++;
        }
        assertEquals(2, adds);
        assertEquals("A6X92K", last("/task/Invitation/add").params.get("inviCode"));
    }

    /**
     * Walks every recorded call and keeps the latest one to that path, or null if none matches.
     */
    private static StubServer.Call last(String path) {
        StubServer.Call found = null;
        for (StubServer.Call c : TestServer.get().calls()) {
            if (c.path.equals(path)) found = c;
        }
        return found;
    }
    @Test
    public void theInviteFriendsPageOpensForTheUserAndSharesTheInvitation() {
        InvitationNumberActivity code = Robolectric.buildActivity(InvitationNumberActivity.class, fromTheHall("填写邀请码", InvitationNumberActivity.class)).setup().get();
        // The right-hand title button opens the invite-friends web page.
        code.fClick(R.id.tv_right);
        Intent invite = next(FoundWebViewActivity.class);
        String url = invite.getStringExtra("url");
        // The URL carries uid 10086 and token tk10086 from signIn. startsWith is used because more
        // parameters follow the final &.
        assertTrue(url, url.startsWith(System.getProperty("server.url") + "/article/appInvite/dist/index.html?type=android&appId=2&uid=10086&token=tk10086&"));
        FoundWebViewActivity page = Robolectric.buildActivity(FoundWebViewActivity.class, invite).setup().get();
        shows(page, "我的好友");
        WebView web = (WebView) TaskJobsTest.find(page.getWindow().getDecorView(), WebView.class);

        // The page's invite button hands its share to the app.
        ((JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView")).sharePass("{\"title\":\"快来一起读新闻赚零花\",\"description\":\"填我的邀请码 A6X92K 领 300 金币\",\"imgUrl\":\"\",\"tid\":13,\"isType\":1}");
        TestServer.until(() -> page.getFragmentManager().findFragmentByTag("H5share") != null);
        page.getFragmentManager().findFragmentByTag("H5share").getView().findViewById(R.id.ll_wx_share).performClick();
        // The WeChat share first asks for a short link for tid 13 with plat 1, then reports the
        // share task for the same tid.
        StubServer.Call link = TestServer.await("/task/Share/searchShort");
        assertEquals("13", link.params.get("tid"));
        assertEquals("1", link.params.get("plat"));
        StubServer.Call reward = TestServer.await("/task/Share/shareTask");
        assertEquals("13", reward.params.get("tid"));
    }
    @Test
    public void aDiscipleIsAwakenedBySmsOrWeChat() {
        MyDiscipleActivity disciples = Robolectric.buildActivity(MyDiscipleActivity.class, fromTheHall("唤醒徒弟", MyDiscipleActivity.class)).setup().get();
        ((ViewPager) disciples.findViewById(R.id.income_vp)).setCurrentItem(1);
        shows(disciples, "待唤醒徒儿（1）");
        TaskJobsTest.inRow(disciples.getWindow().getDecorView(), R.id.tv_awake, "徒弟小红").performClick();
        // The dialog's SMS option starts an ACTION_SENDTO to the disciple's number and records the
        // wake-up for uid 902.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dx_share).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
        assertEquals("唤醒徒弟" + System.getProperty("server.url") + "/h5/kefu.html", sms.getStringExtra("sms_body"));
        StubServer.Call awaken = TestServer.await("/task/Apprentice/Awaken");
        assertEquals("902", awaken.params.get("uidApprentice"));

        // Clearing the calls lets the next await match the WeChat wake-up, not the SMS one.
        TestServer.get().clearCalls();
        TaskJobsTest.inRow(disciples.getWindow().getDecorView(), R.id.tv_awake, "徒弟小红").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wx_share).performClick();
        assertEquals("902", TestServer.await("/task/Apprentice/Awaken").params.get("uidApprentice"));
        assertEquals("唤醒成功", ShadowToast.getTextOfLatestToast());
    }
    /** The old invite page's share dialog, opened from its invite button. */
    private static View shareDialog(InvitationFriendsThreeActivity page) {
        // Waits until the single dialog instance reports it is showing, then returns its view.
        page.findViewById(R.id.first_part_bt_go).performClick();
        TestServer.until(() -> InvitationShareFragmentDialog.getInstance().isShow());
        return InvitationShareFragmentDialog.getInstance().getView();
    }

    @Test
    public void theOldInvitePageShowsTheRulesAndItsDialogSharesAndCopiesTheLink() {
        InvitationFriendsThreeActivity page = Robolectric.buildActivity(InvitationFriendsThreeActivity.class).setup().get();
        shows(page, "我的邀请码：A6X92K");
        shows(page, "第1天|1元|阅读5篇文章|");
        shows(page, "分享到3个以上微信群");

        shareDialog(page).findViewById(R.id.bt_copy).performClick();
        // Copying asks searchApp for tid 14 and then puts the invite link for code A6X92K on the
        // clipboard.
        assertEquals("14", TestServer.await("/task/Invitation/searchApp").params.get("tid"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        TestServer.until(() -> clip.getPrimaryClip() != null && (System.getProperty("server.url") + "/h5/invite/A6X92K").equals(clip.getPrimaryClip().getItemAt(0).getText().toString()));

        long reopen = System.currentTimeMillis() + 1100; // the button ignores a second tap within a second
        // The dialog must be dismissed and the guard's second must have passed before it can open
        // again.
        TestServer.until(() -> !InvitationShareFragmentDialog.getInstance().isAdded() && System.currentTimeMillis() > reopen);
        shareDialog(page).findViewById(R.id.ll_wx_share).performClick();
        StubServer.Call search = TestServer.await("/task/Share/search");
        assertEquals("14", search.params.get("tid"));
        assertEquals("1", search.params.get("plat"));
        assertEquals("14", TestServer.await("/task/Share/shareTask").params.get("tid"));
    }
    /** The phone's contacts as the host's contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and returns the same three rows, each as name then number. A
         * projection must therefore have exactly those two columns in that order, or addRow
         * throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"张三", "13800000001"});
            // The spaced number is kept as given, so the test can see where the app normalises it.
            rows.addRow(new Object[]{"李四", "139 0000 0002"});
            rows.addRow(new Object[]{"王五", "13700000003"});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theSmsInviteTextsTheChosenContactsNotYetInvited() {
        // Registering under ContactsContract.AUTHORITY makes the content resolver's contact
        // queries reach Contacts. The granted permission lets the page read them.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        InvitationFriendsThreeActivity page = Robolectric.buildActivity(InvitationFriendsThreeActivity.class).setup().get();
        shows(page, "我的邀请码：A6X92K");
        shareDialog(page).findViewById(R.id.ll_share_code_save).performClick();
        // The SMS route asks for the share with plat 6, and the text includes ?plat=6 on the link.
        assertEquals("6", TestServer.await("/task/Share/search").params.get("plat"));
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent start = next(AddressBookActivity.class);
        String content = "我在读新闻赚零花，填邀请码A6X92K领300金币：" + System.getProperty("server.url") + "/h5/invite/A6X92K?plat=6";
        assertEquals(content, start.getStringExtra("content"));

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, start).setup().get();
        // Select-all picks only two of the three contacts. The checks on phones below show that
        // 13800000001 is the one left out.
        shows(book, "(已选择0/3)");
        ((CheckBox) book.findViewById(R.id.cb_select_all)).setChecked(true);
        shows(book, "(已选择2/3)");
        book.findViewById(R.id.bt_invitation).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The recipients are joined with a trailing ; after each number, and the spaces are
        // removed from 139 0000 0002. The phones parameter keeps the spaced form.
        assertEquals("smsto:13900000002;13700000003;", sms.getDataString());
        assertEquals(content, sms.getStringExtra("sms_body"));
        StubServer.Call sent = TestServer.await("/task/Invitation/addMessageInvi");
        assertEquals("13", sent.params.get("tid"));
        assertTrue(sent.params.get("phones"), sent.params.get("phones").contains("139 0000 0002") && sent.params.get("phones").contains("13700000003") && !sent.params.get("phones").contains("13800000001"));
    }
    @Test
    public void theInvitePopupShowsOnceHalfAMinuteAfterTheStartAndOpensTheInvitePage() {
        // Home is built after signIn here, so it starts as the signed-in user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_task).performClick();
        shows(home, "阅读时长奖励");
        assertEquals(null, home.getFragmentManager().findFragmentByTag("InvitationMoreDialog"));
        // Moves the main looper's clock 32 seconds ahead. The start flag becomes yes, but no
        // dialog is shown while the task tab is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals("yes", SetData.getStartAppDialog());

        home.findViewById(R.id.seal_resident).performClick();
        // Opening the user centre shows the dialog and sets the flag to no, so it appears only
        // once.
        TestServer.until(() -> home.getFragmentManager().findFragmentByTag("InvitationMoreDialog") != null);
        assertEquals("no", SetData.getStartAppDialog());
        shadowOf(app).clearNextStartedActivities();
        // The dialog's image opens the web page with the type invitationFriend.
        home.getFragmentManager().findFragmentByTag("InvitationMoreDialog").getView().findViewById(R.id.iv_view).performClick();
        assertEquals("invitationFriend", next(FoundWebViewActivity.class).getStringExtra("type"));
    }
}
