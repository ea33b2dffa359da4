package io.rong.imlib;

import io.rong.imlib.model.Message;

/** STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): the callbacks of a send. */
public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
