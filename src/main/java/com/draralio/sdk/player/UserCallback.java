package com.draralio.sdk.player;

import com.draralio.sdk.player.entity.PlayData;

/**
 * Told of every player state and layout change (codes as PlayerController sends them).
 */
public interface UserCallback {
    void event(int event, PlayData playData, int hashVal);
}
