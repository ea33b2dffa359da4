/*
 * Passes each message code, with or without a Serializable payload, to the one dealer given to
 * setDealer; with no dealer set, or one set to null, messages are dropped silently.
 */
package com.draralio.sdk.player.message;

import java.io.Serializable;

public class MessageController implements IMessageController {
    private MessageDealer mDealer;

    @Override
    public void sendMessage(int what) {
        if (mDealer != null) {
            mDealer.deal(what);
        }
    }

    @Override
    public void sendMessage(int what, Serializable object) {
        if (mDealer != null) {
            mDealer.deal(what, object);
        }
    }

    @Override
    public void setDealer(MessageDealer dealer) {
        this.mDealer = dealer;
    }
}
