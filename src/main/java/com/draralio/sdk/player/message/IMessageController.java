package com.draralio.sdk.player.message;

import java.io.Serializable;

/**
 * Carries the views' Message codes to the dealer that acts on them.
 */
public interface IMessageController {
    void sendMessage(int what);

    void sendMessage(int what, Serializable object);

    void setDealer(MessageDealer dealer);
}
