/*
 * Keeps sent messages only in an in-memory list, so history is lost when the process ends, whereas
 * the RongCloud SDK stores each conversation's messages in a local database on the device.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the RongCloud IM SDK's client (an IM service that can't be had here): connect takes
 * any non-empty token (an empty one is refused as incorrect); a sent message gets an id and a time
 * and is kept in memory, so the history call returns the conversation's messages, newest first,
 * older than the id given (-1 or 0: from the newest). Nothing reaches other users. Answers come on
 * the main thread. Called members only.
 */
public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token 无效");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Hears the messages the IM service delivers from other users. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    /** Kept for the IM service's deliveries; with no service here, nothing calls it. */
    private static OnReceiveMessageListener receiveListener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<Message> messages = new ArrayList<>();
    private String token;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.token = token;
                    // In the RongCloud SDK, ConnectCallback.onSuccess receives the user id that
                    // the token belongs to, but this stub passes back the token itself, so code
                    // that keeps that argument as the user id gets the token here.
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void logout() {
        token = null;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final boolean connected = token != null;
        if (connected) {
            synchronized (messages) {
                message.setMessageId(nextMessageId++);
                message.setSentTime(System.currentTimeMillis());
                messages.add(message);
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(message);
                if (connected) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                }
            }
        });
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> found = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
                Message m = messages.get(i);
                boolean older = oldestMessageId <= 0 || m.getMessageId() < oldestMessageId;
                if (older && m.getConversationType() == type && TextUtils.equals(m.getTargetId(), targetId)) {
                    found.add(m);
                }
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(found);
            }
        });
    }

    public void setMessageExtra(int messageId, String value, final ResultCallback<Boolean> callback) {
        boolean set = false;
        synchronized (messages) {
            for (Message m : messages) {
                if (m.getMessageId() == messageId) {
                    m.setExtra(value);
                    set = true;
                }
            }
        }
        final boolean done = set;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(done);
                }
            }
        });
    }
}
