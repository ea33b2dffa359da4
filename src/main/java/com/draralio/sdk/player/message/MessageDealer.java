/*
 * Receives the message codes an IMessageController passes on, with or without a Serializable
 * payload.
 */
package com.draralio.sdk.player.message;

import java.io.Serializable;

public interface MessageDealer {
    void deal(int msg);

    void deal(int msg, Serializable data);
}
