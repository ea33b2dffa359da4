/*
 * Robolectric tests of the red-packet groups for user 40004. setUp signs in, opens the discover
 * screen from Home's user centre, taps the group entry and keeps the started list screen in
 * groups. Tests enter a group's chat and send packets through the send screen. Robolectric does
 * not route results between these screens, so each test hands the send screen's result to the chat
 * with receiveResult. join opens the second group through a controller, so a test can destroy the
 * chat (which quits the group) and join again to read the stored history.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.message.RedPacketMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.TestServer;

/** The red-packet group jobs of a signed-in user, from the discover list's entry on Home's user centre. */
@RunWith(AppTestRunner.class)
public class RedPacketJobsTest {
    private Application app;
    /**
     * The group list screen, rebuilt before each test by setUp.
     */
    private Activity groups;

    @Before
    public void setUp() throws Exception {
        // Clears the call log so that awaits see only this test's requests.
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        Activity found = Screens.fromUserCentre(Screens.signedInHome("40004"), R.id.ll_user_found);
        Screens.tap(found, "红包群");
        groups = Screens.start(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGroupsShowWithTheCoinsAndTheRules() {
        // Both the coin balance and a group name must show before the range text is checked.
        TestServer.until(() -> Screens.onScreen(groups, "我的金币：12680") && Screens.onScreen(groups, "土豪红包群"));
        assertTrue(Screens.onScreen(groups, "10-1000金币"));
        Screens.click(groups, R.id.rl_rules);
        // The rules tile opens a web page on the test server; its base URL comes from the
        // server.url property.
        assertEquals(System.getProperty("server.url") + "/h5/redpacket/rule", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aRedPacketIsSentOrRefusedForWantOfCoins() {
        TestServer.until(() -> Screens.onScreen(groups, "新手红包群"));
        // The first row's go button enters group rp10, which the request below confirms.
        groups.findViewById(R.id.ll_go).performClick();
        Activity chat = Screens.start(shadowOf(app).getNextStartedActivity());
        assertEquals("rp10", TestServer.await("/member/api/communication/group/goToGroup").params.get("groupId"));
        // Screens.click sleeps a second before tapping, because the screens ignore a second tap
        // within one second.
        Screens.click(chat, R.id.tv_sweep_send);
        // The intent is kept because receiveResult later pairs the send screen's result with it.
        Intent forSend = shadowOf(app).getNextStartedActivity();
        Activity send = Screens.start(forSend);
        Screens.click(send, R.id.bt_sure);
        // Sending with nothing typed is refused with a toast and no request.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.ed_number)).setText("1000");
        // Tapping the visible text "7" picks the packet count, which the post then carries.
        Screens.tap(send, "7");
        Screens.click(send, R.id.bt_sure);
        assertEquals("7", TestServer.await("/member/api/communication/envelopes/envelopesPost").params.get("number"));
        // At 1000 coins the post is still sent, but its answer brings up the dialog tagged
        // redPacketNoCoin.
        TestServer.until(() -> send.getFragmentManager().findFragmentByTag("redPacketNoCoin") != null);

        // Cleared again so that the await below sees the second post, not the first.
        TestServer.get().clearCalls();
        ((EditText) send.findViewById(R.id.ed_number)).setText("100");
        Screens.click(send, R.id.bt_sure);
        TestServer.until(send::isFinishing);
        // The chat posts the packet message: 100 coins, count 7 and envelope e-rp10-7, joined with
        // slashes in the assertion.
        shadowOf(chat).receiveResult(forSend, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        JSONObject post = new JSONObject(TestServer.await("/member/api/communication/envelopes/postMessage").params);
        assertEquals("100/7/e-rp10-7", post.optString("coin") + "/" + post.optString("number") + "/" + post.optString("envelopeId"));

        // with the chat's connection gone, the packet's message fails and the sender is told so
        RongIMClient.getInstance().logout();
        // The same result is delivered again after logout, so the chat's message send fails and a
        // toast reports it.
        shadowOf(chat).receiveResult(forSend, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        TestServer.until(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSentPacketsReceiversShow() {
        TestServer.until(() -> Screens.onScreen(groups, "新手红包群"));
        groups.findViewById(R.id.ll_go).performClick();
        Activity chat = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.await("/member/api/communication/group/goToGroup");
        Screens.click(chat, R.id.tv_sweep_send);
        Intent forSend = shadowOf(app).getNextStartedActivity();
        Activity send = Screens.start(forSend);
        ((EditText) send.findViewById(R.id.ed_number)).setText("100");
        Screens.tap(send, "7");
        Screens.click(send, R.id.bt_sure);
        TestServer.until(send::isFinishing);
        shadowOf(chat).receiveResult(forSend, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        // Tapping the receipt line opens the list of receivers for the envelope just sent.
        Screens.tap(chat, "红包小助手领取了你的红包");
        Activity receivers = Screens.start(shadowOf(app).getNextStartedActivity());
        TestServer.until(() -> Screens.onScreen(receivers, "阅读达人的红包") && Screens.onScreen(receivers, "红包小助手"));
        assertTrue(Screens.onScreen(receivers, "70"));
        assertEquals("e-rp10-7", TestServer.await("/member/api/communication/envelopes/receiveList").params.get("envelopeId"));
    }

    /** Joins the second group (土豪红包群) from the list and waits until the chat has connected and read its history. */
    private ActivityController<SweepRedPacketsActivity> join() {
        // Clears calls so the await below sees this join's request, not one from an earlier join.
        TestServer.get().clearCalls();
        TestServer.until(() -> Screens.onScreen(groups, "土豪红包群"));
        ((ListView) groups.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.ll_go).performClick();
        // Built through a controller rather than Screens.start, so the caller can drive pause,
        // stop and destroy.
        ActivityController<SweepRedPacketsActivity> chat = Robolectric.buildActivity(SweepRedPacketsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("rp1000", TestServer.await("/member/api/communication/group/goToGroup").params.get("groupId"));
        assertTrue(Screens.onScreen(chat.get(), "土豪红包群(1000-10000金币)"));
        // Waits for the refresh spinner to stop, which is when the history has been read.
        TestServer.until(() -> !((SwipeRefreshLayout) chat.get().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        return chat;
    }

    /**
     * A member sends a message, sees another member's message and a group ban that the IM
     * service delivers, quits, joins again and reads it back, and grabs the packet another member
     * sent meanwhile, which stays grabbed.
     */
    @Test
    public void aMemberChatsHearsOthersQuitsAndOnRejoiningReadsTheHistoryAndGrabsAPacket() throws Exception {
        ActivityController<SweepRedPacketsActivity> chat = join();
        ((EditText) chat.get().findViewById(R.id.sweep_edit_text)).setText("大家好");
        chat.get().findViewById(R.id.tv_sweep_send).performClick();
        TestServer.until(() -> Screens.onScreen(chat.get(), "大家好"));
        // the test plays the IM service: it hands the listener the app registered what others send
        Field kept = RongIMClient.class.getDeclaredField("receiveListener");
        kept.setAccessible(true);
        // receiveListener is a static field, so get takes null.
        RongIMClient.OnReceiveMessageListener service = (RongIMClient.OnReceiveMessageListener) kept.get(null);
        TextMessage text = TextMessage.obtain("手气不错");
        text.setUserInfo(new UserInfo("50005", "阅读达人", Uri.parse("")));
        // Delivers a group message for rp1000 from member 50005 as if the service had received it.
        service.onReceived(Message.obtain("rp1000", Conversation.ConversationType.GROUP, text), 0);
        TestServer.until(() -> Screens.onScreen(chat.get(), "手气不错"));
        // rows that all fit the screen count as its end, so messages that overflow it scroll into view
        ListView rows = chat.get().findViewById(R.id.lv_sweep);
        // Thirty more messages overflow the screen, so the list must scroll to keep its last row
        // visible.
        for (int i = 1; i <= 30; i++) {
            TextMessage more = TextMessage.obtain("第" + i + "条");
            more.setUserInfo(new UserInfo("50005", "阅读达人", Uri.parse("")));
            service.onReceived(Message.obtain("rp1000", Conversation.ConversationType.GROUP, more), 0);
        }
        // The count includes the earlier two messages; the last row must also be visible.
        TestServer.until(() -> rows.getCount() > 30 && rows.getLastVisiblePosition() == rows.getCount() - 1);
        InformationNotificationMessage ban = new InformationNotificationMessage();
        Field extra = InformationNotificationMessage.class.getDeclaredField("extra");
        extra.setAccessible(true);
        // The notification's private extra is set to "1" by reflection; the chat then shows the
        // ban text.
        extra.set(ban, "1");
        service.onReceived(Message.obtain("rp1000", Conversation.ConversationType.GROUP, ban), 0);
        TestServer.until(() -> Screens.onScreen(chat.get(), "全员禁言中，仅可以发包"));
        // The ban hides the text box, leaving only packet sending.
        assertEquals(View.GONE, chat.get().findViewById(R.id.sweep_edit_text).getVisibility());
        RedPacketMessage packet = RedPacketMessage.obtain("8", "100", "", "e-rp1000-8", "1", null);
        packet.setUserInfo(new UserInfo("50005", "阅读达人", Uri.parse("")));
        // The other member's packet is sent through the client before quitting, so it is in the
        // history on rejoin.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, "rp1000", packet, null, null, null);
        // Tearing the chat down must send the quit request for rp1000.
        chat.pause().stop().destroy();
        assertEquals("rp1000", TestServer.await("/member/api/communication/group/quitGroup").params.get("groupId"));

        ActivityController<SweepRedPacketsActivity> rejoined = join();
        SweepRedPacketsActivity again = rejoined.get();
        // The rejoined chat reads back the test's own message and the other member's name from the
        // history.
        TestServer.until(() -> Screens.onScreen(again, "大家好") && Screens.onScreen(again, "阅读达人"));
        Screens.tap(again, "领取红包");
        DialogFragment grabbed = (DialogFragment) again.getFragmentManager().findFragmentByTag("RedPacketDialog");
        // Grabbing opens RedPacketDialog with the sender's name, and the row then shows the packet
        // as all taken.
        assertEquals("阅读达人", ((TextView) grabbed.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(Screens.onScreen(again, "红包已被领完"));
        grabbed.getView().findViewById(R.id.tv_see_detail).performClick();
        // The detail link opens the receivers screen for envelope e-rp1000-8.
        assertEquals("e-rp1000-8", shadowOf(app).getNextStartedActivity().getStringExtra("envelopeId"));
        rejoined.pause().stop().destroy();
        SweepRedPacketsActivity third = join().get();
        // A third join must still show the packet as taken, so that state survives a second
        // rejoin.
        TestServer.until(() -> Screens.onScreen(third, "红包已被领完"));
    }
}
