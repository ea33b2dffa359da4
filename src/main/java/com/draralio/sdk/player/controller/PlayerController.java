/*
 * Drives one IMediaPlayer and keeps the player state, layout state, position and buffering figures
 * that the view controller and user callbacks see. Host calls and player events update the state
 * through setState, which pushes each code to the view controller and every user callback; UI
 * messages from the MessageController made in init() arrive in receive(). While playing, a
 * main-looper timer polls the position every 300 ms, refreshes the shown PlayData and feeds
 * reportTick, which sends play-time spans to the PlayerReporter. setViewController must be called
 * before init(), since setState uses the view controller without a null check.
 */
package com.draralio.sdk.player.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.Play;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.core.IMediaPlayer;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.message.IMessageController;
import com.draralio.sdk.player.message.MessageController;
import com.draralio.sdk.player.message.MessageDealer;
import com.draralio.sdk.player.report.PlayerReporter;
import com.draralio.sdk.player.views.IViewController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerController implements IPlayerController {

    /**
     * Period in milliseconds of the position polling timer.
     */
    private static final int TIME_INTERVAL = 300;

    private List<UserCallback> mUserCallbacks;
    private String TAG = PlayerController.class.getSimpleName();
    /**
     * Set by onPrepared and cleared by reset; resume() does nothing until it is true.
     */
    private boolean mIsPrepared;
    /**
     * Set by a user pause message; keeps resume() from restarting until a play message clears it.
     */
    private boolean isManualPause;
    /**
     * Last polled position in ms; kept across prepare(false) so onPrepared can seek back to it.
     */
    private long mCurrentPosition;
    private int mBufferPercent;
    private IViewController mViewController;
    private int mCurrentPlayerState;
    private boolean isPlayComplete;
    private PlayData mPlayData;
    private Handler mTimerHandler;
    private Runnable mTimerRunnable;
    private Handler mDismissHandler;
    private MessageController mMessageController;
    /**
     * Layout code: 101 small, 100 full screen; starts small.
     */
    private int mLayoutState = 101;
    private IMediaPlayer mPlayer;
    private PlayerReporter mPlayerReporter;
    /**
     * Whether the current buffering began within one second of a seek ending.
     */
    private boolean mIsSeekCauseStuck;
    private long mSeekBeginPos;
    private int mTargetLayoutState;
    private long mSeekEndTime;
    /**
     * Position in ms where the last reported play-time span ended; the next span starts here.
     */
    private long mLastReportTm;

    /**
     * Timer ticks report only after at least 10 s since the last report, and spans over 20 s are
     * dropped.
     */
    private static final int MIN_PLAYTM_INTERVAL = 1000 * 10;
    private static final int MAX_PLAYTM_INTERVAL = 1000 * 20;

    @Override
    public void init() {
        setState(0);

        mMessageController = new MessageController();
        // Both dealer overloads route UI messages to receive(), the single-argument one with no
        // data.
        mMessageController.setDealer(new MessageDealer() {

            @Override
            public void deal(int msg) {
                receive(msg, null);
            }

            @Override
            public void deal(int msg, Serializable data) {
                receive(msg, data);
            }
        });
    }

    @Override
    public void setPlayer(IMediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public void setViewController(IViewController viewController) {
        mViewController = viewController;
    }

    @Override
    public void setPlayerReporter(PlayerReporter playerReporter) {
        mPlayerReporter = playerReporter;
    }

    @Override
    public void addUserCallback(UserCallback userCallback) {

        // The list is created lazily; null callbacks and ones already present by equals are
        // skipped.
        if (mUserCallbacks == null) {
            mUserCallbacks = new ArrayList<>();
        }

        if (userCallback != null && !mUserCallbacks.contains(userCallback)) {
            mUserCallbacks.add(userCallback);
        }
    }

    @Override
    public IMessageController getMessageController() {
        return mMessageController;
    }


    @Override
    public void prepare(boolean needReset) {

        // Reset clears position and flags; passing false keeps mCurrentPosition so onPrepared
        // resumes from it.
        if (needReset) {
            reset();
        }

        setState(0);

        if (mPlayerReporter != null) {
            mPlayerReporter.buffer(mPlayData, false, 0, null);
        }

        if (mPlayData != null) {
            mPlayer.setDataSource(getUrl());
            mPlayer.prepare();
        } else {
            // With no source a toast is shown and the error path runs with code 302, reporting
            // failure and moving to state 8.
            Toast.makeText(BaseApp.get(), R.string.yl_mp_wrong_url, Toast.LENGTH_SHORT).show();
            onError(302, 302);
        }
    }

    /**
     * URI of the first play-list entry; any failure, such as no data, an empty list or a non-Play
     * entry, yields an empty string.
     */
    private String getUrl() {
        String playUrl = "";
        try {
            playUrl = ((Play) mPlayData.getPlayList().get(0)).getUri();
        } catch (Throwable e) {
        }

        return playUrl;
    }


    @Override
    public void setSource(PlayData playData) {
        mPlayData = playData;
        mViewController.setData(mPlayData);
    }

    @Override
    public void resume() {

        if (mIsPrepared && !isPlayComplete && !isManualPause) {

            if (mPlayer != null) {
                mPlayer.start();
            }

            setState(2);
            sendTimerMessage();
        }
    }

    @Override
    public void pause() {

        // The pause is reported and the open span closed with reason 2 before the timer stops, so
        // the last polled position still counts.
        reportBuffer(1, null);
        reportTick(mLastReportTm, mCurrentPosition, 2);
        removeTimerMessage();

        // State 3 is set only when the player was actually playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            setState(3);
        }
    }

    @Override
    public void release() {

        reset();
        removeTimerMessage();

        if(mPlayerReporter!=null){
            mPlayerReporter.destroy(mPlayData);
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void reset() {
        mIsPrepared = false;
        isManualPause = false;
        mCurrentPosition = 0;
        mBufferPercent = 0;
        mCurrentPlayerState = 0;
        isPlayComplete = false;
        mIsSeekCauseStuck = false;
        mSeekBeginPos = 0;
        mLastReportTm = 0;
        mSeekEndTime = 0;
    }


    @Override
    public void onPrepared() {

        if (mPlayData != null) {
            mPlayData.setDuration(mPlayer.getDuration());
        }

        mIsPrepared = true;
        setState(1);

        // Non-zero only when prepare ran without a reset, as for message 66308 after playback
        // progressed; e.g. position 42000 seeks back to 42 s before starting.
        if (mCurrentPosition > 0) {
            mPlayer.seekTo(mCurrentPosition);
        }

        mPlayer.start();
        setState(2);

        sendTimerMessage();
        // Buffer type 0 closes the buffering report opened in prepare.
        reportBuffer(0, null);
    }

    @Override
    public void onComplete() {

        // Closes the last span with reason 3 at the last polled position.
        reportTick(mLastReportTm, mCurrentPosition, 3);

        isPlayComplete = true;
        setState(6);
        removeTimerMessage();
        reset();
    }

    @Override
    public void onBufferProgress(int percent) {
        mBufferPercent = percent;
    }

    @Override
    public void onError(int what, int extra) {

        // The extra code is reported as text, then state 8 is set and polling stops.
        reportBuffer(-1, "" + extra);

        setState(8);
        removeTimerMessage();
    }

    @Override
    public void onInfo(int what, int extra) {

        FSLogcat.e(TAG, "what " + what + "extra " + extra);

        switch (what) {

            // 开始缓冲
            case 701:

                long now = System.currentTimeMillis();
                // Buffering within 1 s of a seek end counts as seek-caused; e.g. seek ended at T
                // and buffering starts at T+400 ms.
                mIsSeekCauseStuck = (now - mSeekEndTime) < 1000;

                // Buffering counts as a stall only when seek-caused or past the first 500 ms, so
                // the initial load is not counted.
                if (mIsSeekCauseStuck || mPlayer.getCurrentPosition() > 500) {
                    setState(4);
                    if (mPlayerReporter != null) {
                        mPlayerReporter.stuck(mPlayData, false, mIsSeekCauseStuck, mSeekBeginPos, mPlayer.getCurrentPosition(),
                                0, null);
                    }
                }
                break;

            // 缓冲结束
            case 702:

                // The state before buffering ended picks the stall report: 1 if it was paused (3),
                // otherwise 0 with text "0".
                int stateBeforeEnd = mCurrentPlayerState;
                setState(5);

                // Same 500 ms rule as at buffering start: ends of buffering never counted as
                // stalls are not reported.
                if (!mIsSeekCauseStuck && mPlayer.getCurrentPosition() <= 500) {
                    break;
                }

                if (stateBeforeEnd == 3) {
                    reportStuck(1, null);
                } else {
                    reportStuck(0, "0");
                }

                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {
    }


    private void setLayoutState(int layoutState) {

        // Layout codes go out on the same event channel as player states, so callbacks tell them
        // apart by value.
        mLayoutState = layoutState;

        if (mViewController != null) {
            mViewController.setLayoutState(layoutState);
        }

        if (mUserCallbacks != null) {
            for (UserCallback userCallback : mUserCallbacks) {
                // Each callback gets the code, the current data and this controller's hash code.
                userCallback.event(layoutState, mPlayData, hashCode());
            }
        }
    }

    private void setState(int state) {

        mCurrentPlayerState = state;
        mViewController.setPlayerState(state);

        if (mUserCallbacks != null) {
            for (UserCallback userCallback : mUserCallbacks) {
                userCallback.event(state, mPlayData, hashCode());
            }
        }
    }

    private void sendTimerMessage() {

        // Any pending tick is cancelled before a new handler replaces mTimerHandler, so one timer
        // chain runs after each call.
        removeTimerMessage();

        mTimerHandler = new Handler(Looper.getMainLooper());
        if (mDismissHandler == null) {
            // Created on the calling thread's looper and used for the controls auto-hide.
            mDismissHandler = new Handler();
        }

        mTimerRunnable = new Runnable() {
            @Override
            public void run() {

                mCurrentPosition = mPlayer.getCurrentPosition();

                // 定时上报 播放时长
                reportTick(mLastReportTm, mCurrentPosition, 0);

                if (mPlayData != null) {
                    mPlayData.setCurrentPos(mCurrentPosition);
                    mPlayData.setBufferPercent(mBufferPercent);
                    mViewController.setData(mPlayData);

                    // Reposts itself every 300 ms only while PlayData exists.
                    mTimerHandler.postDelayed(this, TIME_INTERVAL);
                }
            }
        };

        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler.post(mTimerRunnable);
    }


    private void removeTimerMessage() {
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
    }

    private void sendHideMessage() {

        // A pending hide is replaced, so the controls hide 4 s after the latest show.
        if (mDismissHandler == null) {
            mDismissHandler = new Handler();
        }
        mDismissHandler.removeCallbacksAndMessages(null);
        mDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewController.hideController();
            }
        }, 4000);
    }

    private void removeHideMessage() {
        if (mDismissHandler != null) {
            mDismissHandler.removeCallbacksAndMessages(null);
        }
    }

    private void receive(int msg, Serializable data) {
        switch (msg) {

            // 切换全屏/小窗
            case 66303:

                // Toggles between small (101) and full (100) layout based on the current one.
                if (mLayoutState == 101) {
                    mTargetLayoutState = 100;
                    onFull();
                } else {
                    mTargetLayoutState = 101;
                    onSmall();
                }
                break;

            case 66302:
                onPlay();
                break;

            case 66315:
                onReplay();
                break;

            case 66301:
                onPause();
                break;

            // 有地址且已播放过则重新准备，否则重播
            case 66308:

                // Prepares again without reset only when a URL exists and position has advanced,
                // so playback resumes there; otherwise a full replay rebuild is requested.
                if (mPlayData != null && mPlayData.getPlayList() != null && !TextUtils.isEmpty(getUrl())
                        && mCurrentPosition > 0) {
                    prepare(false);
                } else {
                    onReplay();
                }
                break;

            case 66309:
                removeHideMessage();
                mViewController.showController();
                break;

            case 66310:
                mViewController.hideController();
                removeHideMessage();
                break;

            case 66311:
                // Toggles controls; only the show path schedules the 4 s auto-hide.
                if (mViewController.isShowingController()) {
                    mViewController.hideController();
                    removeHideMessage();
                } else {
                    mViewController.showController();
                    sendHideMessage();
                }
                break;

            // 开始拖动进度
            case 66305:

                // Seek start remembers the begin position, stops polling and auto-hide, and closes
                // the open span with reason 1 at the seek start.
                long spos = mPlayer.getCurrentPosition();
                mSeekBeginPos = spos;

                removeTimerMessage();
                removeHideMessage();
                reportTick(mLastReportTm, spos, 1);
                break;

            // 结束拖动进度，data为目标位置
            case 66306:

                int seekPos = (Integer) data;
                mSeekEndTime = System.currentTimeMillis();

                // Targets within 3 s of the end are pulled back 3 s; e.g. duration 60000 and
                // target 58500 leave 1500 < 3000, so the seek goes to 55500.
                if (mPlayer.getDuration() - seekPos < 3000) {
                    seekPos -= 3000;
                }

                mPlayer.seekTo(seekPos);
                sendTimerMessage();
                removeHideMessage();
                mViewController.hideController();
                break;

            case 66307:
                onBackBtnPress();
                break;
        }
    }

    @Override
    public boolean onBackBtnPress() {

        boolean consume;

        // In small layout the press is reported, state 401 sent and the press left to the host; in
        // full screen it returns to small and is consumed.
        if (mLayoutState == 101) {
            reportBuffer(2, null);
            setState(401);
            consume = false;
        } else {
            mTargetLayoutState = 101;
            onSmall();
            consume = true;
        }

        return consume;
    }


    private void onPlay() {
        // Clears the manual-pause flag and restarts polling even if the player is already playing.
        isManualPause = false;
        sendTimerMessage();
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            setState(2);
        }
    }

    private void onReplay() {
        // State 402 makes PlayerView rebuild and replay the last media.
        setState(402);
    }

    private void onPause() {
        isManualPause = true;
        pause();
    }

    private void onSmall() {
        if (mLayoutState != 101) {
            setLayoutState(101);
        }
    }

    private void onFull() {
        if (mLayoutState != 100) {
            setLayoutState(100);
        }
    }

    private void reportBuffer(int startType, String e) {
        if (mPlayerReporter != null) {
            mPlayerReporter.buffer(mPlayData, true, startType, e);
        }
    }

    /**
     * 上报卡顿
     */
    private void reportStuck(int state, String e) {

        if (mPlayerReporter != null) {

            mPlayer.getCurrentPosition();

            mPlayerReporter.stuck(mPlayData, true, mIsSeekCauseStuck, 0, 0, state, e);
        }
    }


    // MIN_PLAYTM_INTERVAL < report_interval < MAX_PLAYTM_INTERVAL (ms)
    // reason = 0 (normal) 这种状态是定时任务上报的.如果为了减少上报点,需要判断一下时间间隔是否低于最小值
    // reason = 1 (seek_start) 这个状态是正要快进的时候上报的,传递的开始和结束时间为 bt=上次上报时间,et=快进开始时间
    // reason = 2 (pause) 暂停时候上报,这个状态如果成功上报:[这个状态会使当前上报的起始时间记为本次暂停的时间]
    // reason = 3 (complete) 播放完成时的上报
    private void reportTick(long bt, long et, int reason) {

        // Only timer ticks are throttled; e.g. last report 20000 and position 26000 gives 6000,
        // skipped, while 31000 gives 11000 and reports 20 to 31 s.
        if (reason == 0) {

            // 若要判断时间间隔，则用这一次的开始时间-上次的结束时间
            long interval = mCurrentPosition - mLastReportTm;

            // 不用上报的情况，间隔小于最小间隔
            if (interval >= 0 && interval < MIN_PLAYTM_INTERVAL) {
                return;
            }

            // A negative interval, such as after seeking backwards, only moves the baseline to the
            // current position.
            if (interval < 0) {
                mLastReportTm = et;
                return;
            }
        }

        // 至此,说明本次tick结束后需要保存一次状态
        mLastReportTm = et;

        // The baseline has already moved, so an oversized span is lost: e.g. seek start reported
        // at 12000, seek to 50000, and the next tick spans 38000 > 20000 and only logs.
        if (et - bt > MAX_PLAYTM_INTERVAL) {
            FSLogcat.e(TAG, "report playtm error,exceed 20s");
            return;
        }

        if (bt > et) {
            FSLogcat.e(TAG, "report playtm error,bt > et");
            return;
        }

        if (mPlayerReporter != null && mPlayer != null) {
            // Positions go out in whole seconds by integer division, so 31999 becomes 31.
            mPlayerReporter.tick(mPlayData, bt / 1000, et / 1000, reason);

        }

    }
}
