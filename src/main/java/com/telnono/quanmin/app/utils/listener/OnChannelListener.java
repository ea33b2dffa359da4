package com.telnono.quanmin.app.utils.listener;

/**
 * Told when the user reorders channels or moves one between "mine" and "other".
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
