/*
 * A JZVideoPlayerStandard subclass with its own layout that adds a share icon, an end-of-video
 * share panel with four platform buttons and a replay text, and an error message. Share data comes
 * from the varargs given to setUp. On every click it is read back from objects: index 1 is the
 * TitleBean, 2 the Context, 3 the FragmentManager and 4 the request id. The player's state
 * callbacks drive the panel: it shows when playback completes and hides on setUp, play, error and
 * replay. Some actions are only announced on the RxBus: "video_share" for the share icon and
 * "startVideoMessage" once the video is prepared.
 */
package com.telnono.quanmin.app.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * <pre>
 *
 * 描          述：setUp  (String url, int screen, Object... objects)
 *  objects[0]:标题   objects[1]:分享  objects[2]:上下文
 * </pre>
 */

public class VideoDetailStandard extends JZVideoPlayerStandard {
  private LinearLayout mLlVideoShareWxf;
  private LinearLayout mLlVideoShareWx;
  private LinearLayout mLlVideoShareQq;
  private LinearLayout mLlVideoShareWb;
  private RelativeLayout mRlShareLayout;
  private TextView mTvVideoReply;
  private TextView mTvErrorInfo;
  /*** 分享图标**/
  private ImageView mIvShare;
  /*** 全屏**/
  private ImageView mIvFullScreen;
  /*** 分享Bean**/
  private TitleBean mTitleBean;
  private Context mContext;
  private FragmentManager fragmentManager;
  private String requestId;


  public VideoDetailStandard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoDetailStandard(Context context) {
    super(context);
  }


  @Override
  public void init(Context context) {
    // The base init runs first so the layout from getLayoutId is in place before these
    // findViewById lookups.
    super.init(context);
    mIvShare = (ImageView) findViewById(R.id.video_share);
    mRlShareLayout = (RelativeLayout) findViewById(R.id.rl_share_layout);
    mLlVideoShareWxf = (LinearLayout) findViewById(R.id.ll_video_share_wxf);
    mLlVideoShareWx = (LinearLayout) findViewById(R.id.ll_video_share_wx);
    mLlVideoShareQq = (LinearLayout) findViewById(R.id.ll_video_share_qq);
    mLlVideoShareWb = (LinearLayout) findViewById(R.id.ll_video_share_wb);

    mTvVideoReply = (TextView) findViewById(R.id.tv_video_reply);
    mIvFullScreen = (ImageView) findViewById(R.id.fullscreen);
    mTvErrorInfo = (TextView) findViewById(R.id.tv_error_info);
    mIvShare.setOnClickListener(this);
    mLlVideoShareWxf.setOnClickListener(this);
    mLlVideoShareWx.setOnClickListener(this);
    mLlVideoShareQq.setOnClickListener(this);
    mLlVideoShareWb.setOnClickListener(this);


    mTvVideoReply.setOnClickListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.video_layout_detailstandard;
  }


  @Override
  public void onClick(View v) {
    // The base class handles its own controls first, then the share and replay ids below.
    super.onClick(v);
    //获取要分享的内容
    if (objects != null) {
      mTitleBean = (TitleBean) objects[1];
      mContext = (Context) objects[2];
      fragmentManager = (FragmentManager) objects[3];
      requestId = (String) objects[4];
    }


    switch (v.getId()) {
      case R.id.video_share:
        // The top share icon does not share anything itself; it only posts "video_share" for a
        // subscriber.
        RxBus.getDefault().post("video_share");

        break;


      case R.id.ll_video_share_wxf:
        // Each platform button calls getShareOne with its own code: WeChat Moments "2", WeChat
        // "1", QQ "3", Weibo "5". All four pass "article" and "2".
        FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, fragmentManager, mTitleBean, "article", "2", "2", requestId);
        break;
      case R.id.ll_video_share_wx:
        FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN, mContext, fragmentManager, mTitleBean, "article", "1", "2", requestId);
        break;
      case R.id.ll_video_share_qq:
        FunctionManage.getShareOne(SHARE_MEDIA.QQ, mContext, fragmentManager, mTitleBean, "article", "3", "2", requestId);
        break;
      case R.id.ll_video_share_wb:
        FunctionManage.getShareOne(SHARE_MEDIA.SINA, mContext, fragmentManager, mTitleBean, "article", "5", "2", requestId);
        break;
      case R.id.tv_video_reply:
        // Replay hides the share panel, calls onEvent(2), then starts the same video again.
        mRlShareLayout.setVisibility(GONE);
        onEvent(2);
        startVideo();
        break;
      default:
        break;
    }
  }

  @Override
  public void setUp(String url, int screen, Object... objects) {
    super.setUp(url, screen, objects);
    //还原播放全屏图标
    mIvFullScreen.setImageResource(R.drawable.iv_video_fullscreen);
    mRlShareLayout.setVisibility(GONE);

    // A screen value of 2 hides the share icon; any other value shows it.
    if (screen == 2) {
      mIvShare.setVisibility(GONE);
    } else {
      mIvShare.setVisibility(VISIBLE);
    }
  }


  @Override
  public void onStatePrepared() {
    super.onStatePrepared();
    RxBus.getDefault().post("startVideoMessage");
  }

  @Override
  public void startWindowFullscreen() {
    super.startWindowFullscreen();
    // Entering fullscreen hides the share icon even if setUp had shown it.
    mIvShare.setVisibility(View.GONE);
  }

  @Override
  public void onStateNormal() {
    super.onStateNormal();
    // While the share panel is visible, the base replay text and start button are hidden so they
    // do not cover it.
    if (mRlShareLayout.getVisibility() == View.VISIBLE) {
      replayTextView.setVisibility(View.INVISIBLE);
      startButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onStatePlaying() {
    super.onStatePlaying();
    mRlShareLayout.setVisibility(GONE);
  }

  @Override
  public void onStateAutoComplete() {
    super.onStateAutoComplete();
    // On completion the share panel replaces the base replay controls, which are made invisible.
    mRlShareLayout.setVisibility(VISIBLE);
    replayTextView.setVisibility(View.INVISIBLE);
    startButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onError(int what, int extra) {
    super.onError(what, extra);
    mRlShareLayout.setVisibility(GONE);
    // mContext is filled only by onClick, so before any click it is still null when passed to the
    // network check. A disconnected network shows a network message; otherwise the video address
    // is blamed.
    if (!NetWorkUtils.isNetworkConnected(mContext)) {
      mTvErrorInfo.setText("当前网络不给力，请稍后重试！");
    } else {
      mTvErrorInfo.setText("视频地址出错，请稍后重试！");
    }
  }

  @Override
  public void showWifiDialog() {
    super.showWifiDialog();

  }

}
