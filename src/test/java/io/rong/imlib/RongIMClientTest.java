package io.rong.imlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The RongIM stand-in: connects, keeps what is sent, and gives a group's history back page by page. */
@RunWith(RobolectricTestRunner.class)
public class RongIMClientTest {

    @Test
    public void keepsSentMessagesForTheHistory() {
        final List<String> events = new ArrayList<>();
        RongIMClient.connect("token-1", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                events.add("incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                events.add("connected");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                events.add("error");
            }
        });
        idle();
        assertEquals("connected", events.get(0));

        send("g1", "早");
        send("g2", "other group");
        send("g1", "红包来了");
        idle();

        List<Message> page = history("g1", -1);
        assertEquals(2, page.size());
        assertEquals("红包来了", ((TextMessage) page.get(0).getContent()).getContent());
        assertEquals("RC:TxtMsg", page.get(0).getObjectName());

        List<Message> older = history("g1", page.get(0).getMessageId());
        assertEquals(1, older.size());
        assertEquals("早", ((TextMessage) older.get(0).getContent()).getContent());
    }

    private static void send(String group, String text) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, group, TextMessage.obtain(text), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        throw new AssertionError(errorCode.getMessage());
                    }
                });
    }

    private static List<Message> history(String group, int oldestId) {
        final List<Message> got = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, group, oldestId, 15,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        got.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        throw new AssertionError(errorCode.getMessage());
                    }
                });
        idle();
        return got;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
