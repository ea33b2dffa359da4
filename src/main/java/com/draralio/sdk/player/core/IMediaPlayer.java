package com.draralio.sdk.player.core;

import android.view.Surface;

import com.draralio.sdk.player.controller.IPlayerController;

/**
 * The decoder the controller drives; its events go back to the controller set here. Times are in
 * milliseconds.
 */
public interface IMediaPlayer {
    void setPlayerCallback(IPlayerController callback);

    void setDataSource(String url);

    void setSurface(Surface surface);

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void release();
}
