/*
 * Central playback control overlay: it inflates its layout into the parent, wires the play button,
 * expand button and seek bar to itself, and turns user input into sendMessage codes. setData and
 * setPlayState push player state back into the widgets. mPlayState is shared by onClick and
 * setPlayState and chooses both the code the play button sends and the icon it shows. initViews
 * must run before setData, setLayoutState or reset, since those touch the widget fields.
 */
package com.draralio.sdk.player.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.common.util.TimeUtil;

public class PlayPauseView extends AbstractPlayView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar mProgressBar;
    private TextView mPlayTime;
    private TextView mTitle;
    private TextView mTotalTime;
    private ImageView mExtendBtn;
    private ImageView mPlayBtn;
    private int mCurrentDrawable;
    /**
     * Starts at 2, the state that shows the pause icon and the one reset returns to.
     */
    private int mPlayState = 2;

    @Override
    protected View initViews(ViewGroup parentView) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // the center layout is looked up inside it below.
        View view = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.yl_mp_layout_control_view_center, parentView);
        initViews(view);
        initListeners();
        return view.findViewById(R.id.player_center_ctrl_layout);
    }

    private void initViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.media_title);

        mPlayBtn = (ImageView) view.findViewById(R.id.player_play_btn);
        // Starts with the pause icon, matching the initial mPlayState of 2.
        mCurrentDrawable = R.drawable.yl_mp_ic_center_pause;
        mPlayBtn.setBackgroundResource(mCurrentDrawable);

        mProgressBar = (SeekBar) view.findViewById(R.id.progress_bar);
        mPlayTime = (TextView) view.findViewById(R.id.play_time);
        mTotalTime = (TextView) view.findViewById(R.id.total_time);
        mExtendBtn = (ImageView) view.findViewById(R.id.btn_expand);
    }

    private void initListeners() {
        mPlayBtn.setOnClickListener(this);
        mExtendBtn.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        //全屏
        if (v.getId() == R.id.btn_expand) {
            // The expand code is only sent when mContext is not null, and mContext must be an
            // Activity or this cast throws ClassCastException.
            Activity mActivity = (Activity) mContext;
            if (mActivity != null) {
                sendMessage(66303);
            }
        }

        //开始暂停
        if (v.getId() == R.id.player_play_btn) {
            // State 2 sends 66301 and any other state sends 66302; mPlayState itself only changes
            // when setPlayState is called.
            sendMessage(mPlayState == 2 ? 66301 : 66302);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mPlayData != null) {
            // Maps the 0..100 bar position to a media position: duration 200000 at progress 25
            // gives 200000*25/100 = 50000. fromUser is ignored, so programmatic setProgress calls
            // update the time text too.
            int currentPos = (int) (mPlayData.getDuration() * progress / 100);
            mPlayTime.setText(TimeUtil.convertTime(currentPos));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Sends the start-of-drag code; the seek position itself is only sent when the drag ends.
        sendMessage(66305);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayData != null) {
            int percentage = seekBar.getProgress();
            // Uses the same percentage maths as onProgressChanged, so the position sent matches
            // the time shown while dragging.
            sendMessage(66306, (int) (mPlayData.getDuration() * percentage / 100));
        }
    }

    @Override
    public void setLayoutState(int mLayoutState) {
        // Layout state 100 shows the title and the shrink icon; any other value hides the title
        // and shows the expand icon.
        if (mLayoutState == 100) {
            mTitle.setVisibility(View.VISIBLE);
            mExtendBtn.setImageResource(R.drawable.yl_mp_ic_shrink);
        } else {
            mTitle.setVisibility(View.GONE);
            mExtendBtn.setImageResource(R.drawable.yl_mp_ic_expand);
        }
    }

    public void setPlayState(int state) {
        this.mPlayState = state;
        if (mPlayState == 2) {
            mCurrentDrawable = R.drawable.yl_mp_ic_center_pause;
        } else {
            mCurrentDrawable = R.drawable.yl_mp_ic_center_play;
        }
        // setPlayState can be called before initViews, so the icon is only applied once the button
        // exists.
        if (mPlayBtn != null) {
            mPlayBtn.setBackgroundResource(mCurrentDrawable);
        }
    }

    @Override
    public void setData(PlayData playData) {
        super.setData(playData);
        // A zero duration would divide by zero in the progress calculation below, so such data
        // stops here, after super.setData has already run.
        if (playData == null || playData.getDuration() == 0L) {
            return;
        }
        if (mPlayTime == null || mProgressBar == null) {
            return;
        }
        mTitle.setText(playData.getTitle());
        long currentPos = playData.getCurrentPos();
        mPlayTime.setText(TimeUtil.convertTime((int) currentPos));
        // Percent played, e.g. position 30000 of duration 120000 gives 30000*100/120000 = 25.
        mProgressBar.setProgress((int) (currentPos * 100 / mPlayData.getDuration()));
        mProgressBar.setSecondaryProgress(playData.getBufferPercent());
        mTotalTime.setText(TimeUtil.convertTime((int) mPlayData.getDuration()));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void reset() {
        mTitle.setText("");
        mProgressBar.setProgress(0);
        mPlayTime.setText("");
        mTotalTime.setText("");
        // Puts mPlayState back to 2 and the button back to the pause icon.
        setPlayState(2);
    }
}
