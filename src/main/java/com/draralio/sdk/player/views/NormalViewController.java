/*
 * Builds the full set of player overlays in one parent and switches them as the player state
 * changes. init clears the parent, creates each overlay and inflates them in list order. It must
 * be called before any other method here, since all of them walk or use that list. Data, layout
 * state, message controller and reset are fanned out to every overlay. setPlayerState maps integer
 * states to show and hide steps, and showController and hideController toggle only the play and
 * pause overlay.
 */
package com.draralio.sdk.player.views;

import android.view.ViewGroup;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;

import java.util.ArrayList;
import java.util.List;

/**
 * UI显示控制器
 */

public class NormalViewController implements IViewController {

    /**
     * Holds every overlay in inflation order; later entries are added to the parent after earlier
     * ones.
     */
    private List<AbstractPlayView> mControllers;
    //region 各个控制的组件
    private AbstractPlayView mGestureView;
    private PlayPauseView mPlayPauseController;
    private AbstractPlayView mLoadingView;
    private PlayDoneView mPlayDoneView;
    private AbstractPlayView mPermanentView;
    private AbstractPlayView mBufferingView;
    private AbstractPlayView mPlayerErrorView;
    //endregion

    private ViewGroup mParentView;

    @Override
    public void init(ViewGroup parentView) {
        mParentView = parentView;
        // Clearing first means a second init replaces the previous overlays instead of stacking
        // new ones over them.
        mParentView.removeAllViews();
        mGestureView = new PlayGestureView();
        mPlayPauseController = new PlayPauseView();
        mLoadingView = new PlayLoadingView();
        mPlayDoneView = new PlayDoneView();
        mPermanentView = new PermanentView();
        mBufferingView = new PlayBufferingView();
        mPlayerErrorView = new PlayErrorView();

        mControllers = new ArrayList<>();
        mControllers.add(mGestureView);
        mControllers.add(mPlayPauseController);
        mControllers.add(mBufferingView);
        mControllers.add(mLoadingView);
        mControllers.add(mPlayDoneView);
        mControllers.add(mPlayerErrorView);
        mControllers.add(mPermanentView);

        initAll();
    }

    private void initAll() {
        for (AbstractPlayView controller : mControllers) {
            controller.init(mParentView);
        }
    }

    @Override
    public void setMessageController(IMessageController messageController) {
        for (AbstractPlayView controller : mControllers) {
            controller.setMessageController(messageController);
        }
    }

    @Override
    public void setData(PlayData data) {
        for (AbstractPlayView controller : mControllers) {
            controller.setData(data);
        }
    }

    /**
     * PermanentView ignores hide, so it stays visible through every hideAll.
     */
    private void hideAll() {
        for (AbstractPlayView controller : mControllers) {
            controller.hide();
        }
    }

    @Override
    public void setLayoutState(int layoutState) {
        for (AbstractPlayView controller : mControllers) {
            controller.setLayoutState(layoutState);
        }
    }

    /**
     * States not listed here change nothing. For example, state 0 hides every overlay but the
     * permanent one and shows loading, while states 4 and 5 only toggle buffering and leave the
     * rest as they are.
     */
    @Override
    public void setPlayerState(int state) {
        switch (state) {
            case 1:
                showPrepared();
                break;
            case 6:
                showComplete();
                break;
            case 5:
                hideBuffering();
                break;
            case 4:
                showBuffering();
                break;
            case 8:
                showError();
                break;
            case 0:
                showLoading();
                break;
            case 3:
                showPause();
                break;
            case 2:
                showPlaying();
                // Shows the gesture overlay, as showPrepared does, but without hiding the others
                // first.
                mGestureView.show();
                break;
        }
    }

    @Override
    public void showController() {
        if (!mPlayPauseController.isShowing()) {
            mPlayPauseController.show();
        }
    }

    @Override
    public boolean isShowingController() {
        return mPlayPauseController.isShowing();
    }

    @Override
    public void hideController() {
        if (mPlayPauseController.isShowing()) {
            mPlayPauseController.hide();
        }
    }

    @Override
    public void reset() {
        for (AbstractPlayView controller : mControllers) {
            controller.reset();
        }
    }

    private void showLoading() {
        hideAll();
        mLoadingView.show();
    }

    private void showPrepared() {
        hideAll();
        mGestureView.show();
        showPlaying();
    }

    private void showComplete() {
        hideAll();
        mPlayDoneView.show();
    }

    /**
     * Pause and playing only pass the same state number on to the play and pause overlay, and
     * never call hideAll.
     */
    private void showPause() {
        mPlayPauseController.setPlayState(3);
    }

    private void showPlaying() {
        mPlayPauseController.setPlayState(2);
    }

    private void showError() {
        hideAll();
        mPlayerErrorView.show();
    }

    private void showBuffering() {
        mBufferingView.show();
    }

    private void hideBuffering() {
        mBufferingView.hide();
    }

}
