package com.draralio.sdk.player.views;

import android.view.ViewGroup;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;

/**
 * The player's overlays, driven by the controller's player states and layout states.
 */
public interface IViewController {
    void init(ViewGroup parentView);

    void setMessageController(IMessageController messageController);

    void setData(PlayData data);

    void setLayoutState(int layoutState);

    void setPlayerState(int state);

    void showController();

    boolean isShowingController();

    void hideController();

    void reset();
}
