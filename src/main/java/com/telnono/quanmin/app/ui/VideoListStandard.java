package com.telnono.quanmin.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.telnono.quanmin.app.others.rxbus.RxBus;

/**
 * The video player of list rows. The list binds it with setUp(url, screen, title, position,
 * bean, context, fragmentManager, requestId) and sets positionInList; while the row's video
 * plays, the row's duration box is hidden by posting "secGone" + position, and shown again by
 * "secVisible" + position when the player is reset or the video ends.
 */
public class VideoListStandard extends JZVideoPlayerStandard {

    public VideoListStandard(Context context) {
        super(context);
    }

    public VideoListStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        RxBus.getDefault().post("secGone" + positionInList);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        RxBus.getDefault().post("secVisible" + positionInList);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        RxBus.getDefault().post("secVisible" + positionInList);
    }
}
