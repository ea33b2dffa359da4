/*
 * Contract between PlayerView and its playback controller: setters and init wire in the player,
 * view controller, reporter and user callbacks, the playback methods drive the player, and the
 * on-methods receive player events.
 */
package com.draralio.sdk.player.controller;

import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.core.IMediaPlayer;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;
import com.draralio.sdk.player.report.PlayerReporter;
import com.draralio.sdk.player.views.IViewController;

public interface IPlayerController {

    void init();

    void setPlayer(IMediaPlayer player);

    void setViewController(IViewController viewController);

    void setPlayerReporter(PlayerReporter playerReporter);

    void addUserCallback(UserCallback userCallback);

    IMessageController getMessageController();


    void prepare(boolean needReset);

    void setSource(PlayData playData);

    void resume();

    void pause();

    void release();

    void reset();


    /**
     * PlayerView registers the controller as the media player's callback, so these run on player
     * events.
     */
    void onPrepared();

    void onComplete();

    void onBufferProgress(int percent);

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onSeekComplete();

    /**
     * Returns whether the back press was handled.
     */
    boolean onBackBtnPress();
}
