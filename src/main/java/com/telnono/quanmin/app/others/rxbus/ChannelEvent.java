package com.telnono.quanmin.app.others.rxbus;

/**
 * A channel picked in the channel editor: the news tabs move to its position.
 */
public class ChannelEvent {
    private final int position;

    public ChannelEvent(String type, int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
