/*
 * Base for one overlay of the player: init inflates the subclass layout into a shared parent and
 * keeps its root, while show, hide and isShowing toggle that root's visibility. setData and
 * setLayoutState store values that subclasses read later, and clicks are passed on as integer
 * messages through an optional controller. show and hide skip a null root, so they do nothing
 * until init has run.
 */
package com.draralio.sdk.player.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;

import java.io.Serializable;

public abstract class AbstractPlayView {
    protected PlayData mPlayData;
    protected Context mContext;
    protected View mContentView;
    protected int mLayoutState;
    private IMessageController mMessageController;

    public AbstractPlayView() {
    }

    /**
     * mContext is set before initViews so that subclasses can use it while inflating.
     */
    public void init(ViewGroup parent) {
        mContext = parent.getContext();
        mContentView = initViews(parent);
    }

    public void hide() {
        if (mContentView != null)
            mContentView.setVisibility(View.GONE);
    }

    public void show() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return mContentView != null && mContentView.getVisibility() == View.VISIBLE;
    }

    protected abstract View initViews(ViewGroup parent);

    public void setData(PlayData data) {
        mPlayData = data;
    }

    public void setLayoutState(int layoutState) {
        mLayoutState = layoutState;
    }

    public void setMessageController(IMessageController messageController) {
        this.mMessageController = messageController;
    }

    /**
     * Messages are dropped silently while no controller is set.
     */
    public void sendMessage(int message) {
        if (mMessageController != null) {
            mMessageController.sendMessage(message);
        }
    }

    public void sendMessage(int message, Serializable object) {
        if (mMessageController != null) {
            mMessageController.sendMessage(message, object);
        }
    }

    public abstract void reset();
}
