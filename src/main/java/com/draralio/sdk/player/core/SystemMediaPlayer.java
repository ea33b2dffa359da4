/*
 * Adapts Android's MediaPlayer to IMediaPlayer. Control calls pass straight to the wrapped player.
 * The listener callbacks it registers on itself are forwarded to the IPlayerController set through
 * setPlayerCallback. The expected order is setDataSource, then prepare, then start once onPrepared
 * has reached the controller; release frees the one MediaPlayer this object keeps for its whole
 * life.
 */
package com.draralio.sdk.player.core;

import android.media.MediaPlayer;
import android.view.Surface;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.player.controller.IPlayerController;

/**
 * IMediaPlayer on Android's MediaPlayer, preparing asynchronously.
 */
public class SystemMediaPlayer implements IMediaPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "YLSDK.SystemMediaPlayer";
    /**
     * Created once with the object and never replaced; setDataSource resets it rather than making
     * a new one, and after release it can't be used again.
     */
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Null until setPlayerCallback is called; every forwarding method checks it, so events that
     * arrive before then are dropped.
     */
    private IPlayerController mCallback;

    /**
     * Registers this object as all seven listeners, so every MediaPlayer event goes through one of
     * the forwarding methods below.
     */
    public SystemMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void setPlayerCallback(IPlayerController callback) {
        mCallback = callback;
    }

    /**
     * Resets first, so a source can be set again on a retry.
     */
    @Override
    public void setDataSource(String url) {
        // Failures here are only logged and are not passed to the controller.
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
        } catch (Exception e) {
            FSLogcat.e(TAG, "setDataSource " + url + ": " + e.getMessage());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void prepare() {
        try {
            // Returns at once; the controller learns of readiness through onPrepared, or of
            // failure through onError.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            FSLogcat.e(TAG, "prepare: " + e.getMessage());
            // A synchronous failure, such as calling prepareAsync in the wrong state, takes the
            // same onError path as the asynchronous errors, with MEDIA_ERROR_UNKNOWN and extra 0.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        // Narrowed to int because MediaPlayer.seekTo takes its millisecond position as an int.
        mMediaPlayer.seekTo((int) position);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mCallback != null) mCallback.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null) mCallback.onComplete();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mCallback != null) mCallback.onBufferProgress(percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        if (mCallback != null) mCallback.onError(what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mCallback != null) mCallback.onInfo(what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mCallback != null) mCallback.onVideoSizeChanged(width, height);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mCallback != null) mCallback.onSeekComplete();
    }
}
