/*
 * Turns touches on a full-size overlay into player actions. A tap sends message 66311, a
 * horizontal drag previews and then seeks, and a vertical drag changes screen brightness on the
 * left half or music volume on the right half. onTouch records the start point on down;
 * processSliding picks a direction once the drag passes the touch slop and applies changes on
 * later moves; processSlideResult applies the final value on release. onTouch always returns
 * false, so the view still receives the click, and hasDealed tells onClick to skip the tap that
 * ends a drag. setData also shows or hides a watermark based on the selected play.
 */
package com.draralio.sdk.player.views;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.entity.Play;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.common.util.TimeUtil;

public class PlayGestureView extends AbstractPlayView implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = PlayGestureView.class.getSimpleName();
    private SlideOrientation mSlideOrientation;
    /**
     * Music stream volume captured when a drag is first judged vertical; volume changes are
     * measured from it.
     */
    private int mCurrVolume; //音量
    /**
     * Start point of the current gesture, set on down.
     */
    private float mStartX;
    private float mStartY;
    /**
     * Y of the previous move event; brightness changes are measured from it, so each move adds
     * only its own step.
     */
    private float mMoveY;
    private SupportGesture mSupportGesture;
    private AudioManager mAudioManager;
    private ImageView mWaterMark;

    /**
     * Playback position at touch down; a horizontal drag is offset from it, not from the position
     * at each move.
     */
    private long mOldCurrentPos;
    private int mTargetPos; //要前往到的position

    private View mRootView;

    /**
     * Minimum drag in pixels before a gesture counts as a slide, taken from the system view
     * configuration.
     */
    private int mTouchSlop;

    private TextView slide_seek_tv;

    private String lightness;

    private String volume;

    //上一次是否执行过显示滑动进度条或者滑动音频 or 滑动亮度操作
    private boolean hasDealed;

    @Override
    protected View initViews(ViewGroup parent) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_mp_layout_control_view_gesture, parent);
        mRootView = parent.findViewById(R.id.player_gesture_ctrl_layout);
        slide_seek_tv = (TextView) mRootView.findViewById(R.id.slide_seek_tv);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mWaterMark = (ImageView) mRootView.findViewById(R.id.watermark);

        lightness = mContext.getResources().getString(R.string.yl_mp_lightness);
        volume = mContext.getResources().getString(R.string.yl_mp_volume);
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        initListeners();
        return mRootView;
    }

    /**
     * Clears the gesture start and orientation; hasDealed and mTargetPos are left as they are and
     * are set again on the next down.
     */
    @Override
    public void reset() {
        mStartX = 0;
        mStartY = 0;
        mMoveY = 0;
        mSlideOrientation = SlideOrientation.UNKNOWN;
        mOldCurrentPos = 0;
    }

    private void initListeners() {
        mRootView.setOnTouchListener(this);
        mRootView.setOnClickListener(this);
    }

    @Override
    public void setData(PlayData data) {
        super.setData(data);
        if (data != null) {
            Play play = data.getSelectedPlay();
            if (play != null) {
                String isLogo = play.getWatermark();
                // TextUtils.equals accepts null, so a missing watermark value shows the watermark;
                // only the exact string "1" hides it.
                if (TextUtils.equals("1", isLogo)) {
                    mWaterMark.setVisibility(View.GONE);
                } else {
                    mWaterMark.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setLayoutState(int layoutState) {
        super.setLayoutState(layoutState);
        // State 100 uses the large watermark; any other state also hides the slide text.
        if (mLayoutState == 100) {
            mWaterMark.setImageResource(R.drawable.yl_mp_ic_watermark_large);
        } else {
            mWaterMark.setImageResource(R.drawable.yl_mp_ic_watermark);
            slide_seek_tv.setVisibility(View.GONE);
        }
    }

    public void setSupportGesture(SupportGesture supportGesture) {
        mSupportGesture = supportGesture;
    }

    @Override
    public void onClick(View v) {
        // A drag sets hasDealed, and the click that follows its release is swallowed here once
        // instead of sending 66311.
        if (hasDealed) {
            hasDealed = false;
        } else {
            sendMessage(66311);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch checks only for NONE, so an unset gesture mode still handles touches; without
        // data the touch is ignored.
        if (mPlayData == null || SupportGesture.NONE.equals(mSupportGesture)) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        // Points right of or below the view are ignored, except on release; negative coordinates
        // are not checked.
        final int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && (x > mRootView.getWidth() || y > mRootView.getHeight())) {
            return false;
        }
        // The result is never consumed: returning false lets the view's own touch handling fire
        // onClick after a short tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mSlideOrientation = SlideOrientation.UNKNOWN;
                hasDealed = false;
                mTargetPos = 0;
                // The position is read once per gesture, so repeated moves do not compound the
                // seek offset.
                mOldCurrentPos = mPlayData.getCurrentPos();
                mStartX = event.getX();
                mStartY = event.getY();
                mMoveY = event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                try {
                    // Exceptions from sliding, such as a context that is not an Activity in
                    // changeBright, are logged and the gesture goes on.
                    processSliding(event);
                    mMoveY = event.getY();
                } catch (Exception e) {
                    Log.d(TAG, "onTouch()", e);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Up, cancel and outside all end the gesture the same way, so a cancelled drag still
            // seeks or applies its last value.
            case MotionEvent.ACTION_OUTSIDE:
                try {
                    processSlideResult(event);
                } catch (Exception e) {
                    Log.d(TAG, "onTouch()", e);
                }
                break;
        }
        return false;
    }

    private void processSliding(MotionEvent event) {
        // For example, with a slop of 16, a move of 10 px across and 20 px down passes the check
        // and, since 20 > 10, is taken as vertical. The deciding move itself changes nothing;
        // changes start with the next move.
        if (mSlideOrientation == SlideOrientation.UNKNOWN) {
            final int hGap = Math.abs((int) (event.getX() - mStartX));
            final int vGap = Math.abs((int) (event.getY() - mStartY));

            // 滑动时的最小移动距离
            // 防止轻微滑动时,播放和滑动会同时触发
            if (hGap < mTouchSlop && vGap < mTouchSlop) {
                Log.d(TAG, "slided gap is too short !");
                return;
            }

            // hasDealed is set and 66310 sent once per gesture, only when the direction is first
            // decided; 66305 follows for horizontal drags.
            hasDealed = true;
            sendMessage(66310);
            if (hGap >= vGap) {
                mSlideOrientation = SlideOrientation.HORIZONTAL;
                sendMessage(66305);
            } else {
                mSlideOrientation = SlideOrientation.VERTICAL;
                // 触发直接滑动时,需要获取当前值,便于更好的设置滑动距离
                mCurrVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } else if (SlideOrientation.HORIZONTAL == mSlideOrientation) {
            // Asked on every horizontal move so that an ancestor does not take over the drag as
            // its own scroll.
            mRootView.getParent().requestDisallowInterceptTouchEvent(true);
            processHorSlide(event);
        } else if (SlideOrientation.VERTICAL == mSlideOrientation) {
            processVertSlide(event);
        }
    }

    /**
     * 滑动 调整音量和亮度
     * 处理左侧offset 亮度
     * 右侧 offset 音量
     */
    private void processVertSlide(MotionEvent event) {
        // The half is judged from each event's x, so a vertical drag that crosses the middle
        // switches between brightness and volume.
        if (event.getX() < (mRootView.getWidth() / 2)) {
            processVerSlideBright(event);
        } else {
            processVerSlideVolume(event);
        }
    }

    private void processVerSlideBright(MotionEvent event) {
        int percent = changeBright(event);
        slide_seek_tv.setVisibility(View.VISIBLE);
        slide_seek_tv.setText(lightness + percent + "%");
    }

    private int changeBright(MotionEvent event) {
        float tempGap = event.getY() - mMoveY;
        final int maxHeight = mRootView.getHeight();
        // Negated so that an upward drag raises brightness, with the step relative to the view
        // height. For example, a height of 1000 and a 100 px upward move since the last event
        // gives +0.1, so 0.5 becomes 0.6.
        final float gap = -tempGap / maxHeight;

        WindowManager.LayoutParams lParam = ((Activity) mContext).getWindow().getAttributes();

        // -1 is the window's no-override value, so a first drag starts from 0.5 instead of the
        // system brightness.
        if (lParam.screenBrightness == -1) {
            lParam.screenBrightness = 0.5f;
        }

        float brightness = lParam.screenBrightness;

        Log.d(TAG, "brightness-->" + brightness);

        brightness += gap;

        // Clamped to 0.01 through 1.0; the returned percent truncates, so 0.606 shows as 60.
        if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }

        lParam.screenBrightness = brightness;
        ((Activity) mContext).getWindow().setAttributes(lParam);
        return (int) (brightness * 100);
    }


    private void processVerSlideVolume(MotionEvent event) {
        int percent = changeVolume(event);
        slide_seek_tv.setVisibility(View.VISIBLE);
        slide_seek_tv.setText(volume + percent + "%");
    }

    private int changeVolume(MotionEvent event) {
        int result = 0;
        if (mContext != null) {
            // Unlike brightness, volume is measured from the gesture start against the volume
            // captured when the drag turned vertical, so the result does not drift with the number
            // of move events.
            float tempGap = (event.getY() - mStartY);
            final int maxHeight = mRootView.getHeight();
            final float gap = -tempGap / maxHeight;

            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            final float currPercent = (mCurrVolume * 1.0f / maxVolume);

            float percent = currPercent + gap;

            Log.i(TAG, "changeVolume() gap=" + gap + ",currPercent=" + currPercent + ",percent=" + percent);

            if (percent < 0) {
                percent = 0;
            }

            if (percent > 1.0f) {
                percent = 1.0f;
            }

            // For example, a max of 15 and a captured volume of 6 give 0.4; a 250 px upward drag
            // on a 1000 px view adds 0.25, so percent is 0.65, targetVol is (int) 9.75 = 9, and 65
            // is returned.
            final int targetVol = (int) (maxVolume * percent);

            Log.d(TAG, "changeVolume() targetVol=" + targetVol);
            // Failures of setStreamVolume are logged, and the computed percent is still returned.
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVol, 0);
            } catch (Exception e) {
                Log.d(TAG, "changeVolume()", e);
            }

            result = (int) (percent * 100);
        }
        return result;
    }

    private void processHorSlide(MotionEvent event) {
        // Duration is narrowed to int; the text shows target and duration, both formatted through
        // TimeUtil.
        final int duration = (int) mPlayData.getDuration();
        mTargetPos = slidePlayPos(event, duration);

        final String prgText = TimeUtil.convertTime(mTargetPos) + "/" + TimeUtil.convertTime(duration);
        slide_seek_tv.setVisibility(View.VISIBLE);
        slide_seek_tv.setText(prgText);
    }

    /*滑动改变进度*/
    private int slidePlayPos(MotionEvent event, int duration) {
        // A drag across the full width moves by MAX_SLIDE_TIME, in the same units as duration and
        // current position. For example, on a 1000 px view, 250 px to the right adds 0.25 * 120000
        // = 30000 to the position read at touch down; the result is clamped to 0..duration.
        final float movePercent = (event.getX() - mStartX) / mRootView.getWidth();

        final int MAX_SLIDE_TIME = 2 * 60 * 1000; //滑动快进/快退 2分钟之间
        int tempGap = (int) (MAX_SLIDE_TIME * movePercent);
        int pos = (int) (mOldCurrentPos + tempGap);

        if (pos < 0) {
            pos = 0;
        }
        if (pos > duration) {
            pos = duration;
        }
        return pos;
    }

    private void processSlideResult(MotionEvent event) {
        slide_seek_tv.setVisibility(View.GONE);
        // A tap or a drag shorter than the slop leaves the orientation UNKNOWN, so release only
        // hides the slide text.
        if (mSlideOrientation == SlideOrientation.UNKNOWN) {
            return;
        }
        if (mSlideOrientation == SlideOrientation.HORIZONTAL) {
            // The target is computed again from the release point, so the seek uses where the
            // finger lifted, not the last move.
            mTargetPos = slidePlayPos(event, (int) mPlayData.getDuration());
            seek();
        } else {
            try {
                if (event.getX() < (mRootView.getWidth() / 2)) {
                    changeBright(event);
                } else {
                    changeVolume(event);
                }
            } catch (Throwable e) {
                Log.d(TAG, "processSlideResult()", e);
            }
        }
    }

    private void seek() {
        // mTargetPos is autoboxed to Integer, which is Serializable.
        sendMessage(66306, mTargetPos);
    }

    /**
     * Set by the first move past the touch slop and set back to UNKNOWN on each down.
     */
    enum SlideOrientation {
        UNKNOWN, HORIZONTAL, VERTICAL
    }

    public enum SupportGesture {
        NONE, HORIZON, VERTICAL, ALL;
    }
}
