package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.telnono.quanmin.app.R;

/**
 * The controls laid over the full-screen short videos (IjkVideoView.setVideoController): a tap
 * anywhere pauses the video and shows the play icon (getIvPlay()), a tap on the paused video goes
 * on and hides it. setSelect(false) hides the icon before a new video starts or the screen comes
 * back. getThumb() holds the cover picture; the player tells no play state, so it stays hidden.
 */
public class DouYinController extends FrameLayout {
    private final ImageView thumb;
    private final ImageView ivPlay;

    public DouYinController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_douyin_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        ivPlay = findViewById(R.id.iv_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
    }

    /** The icon shows while paused, so it tells which way a tap goes. */
    private void doPauseResume() {
        if (!(getParent() instanceof IjkVideoView)) {
            return;
        }
        IjkVideoView player = (IjkVideoView) getParent();
        if (ivPlay.getVisibility() == VISIBLE) {
            player.resume();
            ivPlay.setVisibility(GONE);
        } else {
            player.pause();
            ivPlay.setVisibility(VISIBLE);
        }
    }

    public void setSelect(boolean select) {
        ivPlay.setVisibility(select ? VISIBLE : GONE);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }
}
