/*
 * Completion overlay; tapping the view with id play_done_re_layout sends message 66315.
 */
package com.draralio.sdk.player.views;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.entity.PlayData;

public class PlayDoneView extends AbstractPlayView implements View.OnClickListener {
  public static final String TAG = PlayDoneView.class.getSimpleName();

  @Override
  protected View initViews(ViewGroup parent) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.yl_mp_layout_play_done_view, parent);
    view.findViewById(R.id.play_done_re_layout).setOnClickListener(this);
    // inflate returned the parent itself, so this log-only listener sits on the parent ViewGroup
    // and makes it clickable.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("PlayDoneView", "点击了 PlayDoneView");
      }
    });
    return view.findViewById(R.id.play_done_ctrl_layout);
  }

  @Override
  public void reset() {

  }

  @Override
  public void setData(PlayData data) {
    // Data is stored only when it is non-null and its video id is empty; otherwise the previous
    // value is kept.
    if (data != null) {
      if (TextUtils.isEmpty(data.getVideoId()))
        super.setData(data);
    }
  }

  @Override
  public void onClick(View v) {
    int vId = v.getId();
    if (vId == R.id.play_done_re_layout) {
      sendMessage(66315);
    }
  }
}
