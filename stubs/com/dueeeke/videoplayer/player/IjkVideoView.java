package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * REPLACEMENT for dkplayer's IjkVideoView (not served; its ijkplayer core neither): a FrameLayout
 * that plays a URL with Android's own VideoView (MediaPlayer), looping when its PlayerConfig says
 * so, with the app's controller view laid over the video. Called members only.
 */
public class IjkVideoView extends FrameLayout {
    private final VideoView videoView;
    private PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    private String url;

    public IjkVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(playerConfig.isLooping);
            }
        });
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    /** The controller view is laid over the video (the one caller sets it once). */
    public void setVideoController(View mediaController) {
        addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** VideoView fits the video into the view keeping its aspect, whatever the scale type. */
    public void setScreenScale(int screenScale) {
    }

    public void start() {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
