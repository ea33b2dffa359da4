/*
 * Error overlay whose retry text sends message 66308 when tapped; NormalViewController shows it
 * after hideAll.
 */
package com.draralio.sdk.player.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.R;

public class PlayErrorView extends AbstractPlayView implements View.OnClickListener {

    public PlayErrorView() {
    }

    @Override
    protected View initViews(ViewGroup parent) {
        // mContext is already set by init, so it can be used for inflating here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yl_mp_layout_play_error_view, parent);
        View mRetryText = view.findViewById(R.id.player_err_retry_text);
        mRetryText.setOnClickListener(this);
        return view.findViewById(R.id.play_error_ct_layout);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.player_err_retry_text) {
            sendMessage(66308);
        }
    }
}
