/*
 * Loading overlay that shows a tip built from a loading string followed by the current title. Its
 * container has a log-only click listener, which makes it clickable, so taps on it are consumed
 * instead of reaching views added before it.
 */
package com.draralio.sdk.player.views;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.entity.PlayData;

public class PlayLoadingView extends AbstractPlayView {
  private TextView mPlayingTip;

  @Override
  protected View initViews(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_mp_layout_control_view_loading, parent);
    View rootView = view.findViewById(R.id.player_loading_ctrl_layout);
    // Looked up in the whole parent, since inflate with a parent attaches the layout and returns
    // that parent.
    mPlayingTip = (TextView) parent.findViewById(R.id.playing_tip);
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("LoadingController", "点击了loading view");
      }
    });
    return parent.findViewById(R.id.player_loading_ctrl_layout);
  }

  @Override
  public void setData(PlayData data) {
    super.setData(data);
    if (mContext != null && mPlayingTip != null && data != null) {
      String title = data.getTitle();
      String tip = "";
      // An empty or null title leaves the tip's previous text unchanged.
      if (!TextUtils.isEmpty(title)) {
        tip = mContext.getResources().getString(R.string.yl_mp_loading);
        mPlayingTip.setText(tip + mPlayData.getTitle());
      }
    }
  }

  @Override
  public void reset() {

  }

}
