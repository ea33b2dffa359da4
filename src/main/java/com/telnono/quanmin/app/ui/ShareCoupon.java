/*
 * Shares a local image file through Umeng social sharing and, when the share succeeds, opens the
 * coupon link in Taobao through the Alibaba Baichuan trade SDK. shareImg stores the activity,
 * coupon URL and taoke keys in static fields. The single shared listener and goTbCoupon read those
 * fields later, so a new shareImg call replaces the values of any earlier share. onStart shows a
 * progress dialog and schedules a 3-second message, and the handler closes the dialog on that
 * message if it is still showing.
 */
package com.telnono.quanmin.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *
 * 描          述：优惠券分享界面
 * </pre>
 */

public class ShareCoupon {
  /**
   * Set on each shareImg call and used by the listener for dialogs and toasts until the next call
   * replaces it.
   */
  @SuppressLint("StaticFieldLeak")
  private static Activity mShareContext;
  /**
   * Created fresh in onStart. onResult and onCancel dismiss it without a null check, so they
   * expect onStart to have run first.
   */
  private static ProgressDialog pd;
  /**
   * Written by shareImg. jumpTbUrl decides whether onResult opens Taobao, and the other three feed
   * the taoke parameters in goTbCoupon.
   */
  private static String jumpTbUrl, tbappkey, tbpid, tbadzoneid;
  private static UMShareListener listener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      pd = new ProgressDialog(mShareContext);
      pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      pd.setCancelable(true);
      pd.setCanceledOnTouchOutside(false);
      pd.setMessage("准备分享");
      pd.show();
      // Clearing any pending message 100 first leaves exactly one timeout queued, so the dialog
      // closes 3000 ms after the latest start even if no result arrives.
      handler.removeMessages(100);
      handler.sendEmptyMessageDelayed(100, 3000);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      pd.dismiss();
      // Only a non-empty coupon URL leads on to Taobao and the analytics event. A null or empty
      // URL just shows a toast saying no coupon link was obtained.
      if (jumpTbUrl != null && !TextUtils.isEmpty(jumpTbUrl)) {
        NToast.shortToast(mShareContext, "分享成功，正在打开淘宝...");
        goTbCoupon(jumpTbUrl);
        //友盟统计
        MobclickAgent.onEvent(mShareContext, "Sharing_coupon_returns", SetData.getUserID());
      } else {
        NToast.shortToast(mShareContext, "未获取到优惠券链接");
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      // Unlike the other callbacks, this one tolerates a missing dialog.
      if (pd != null) {
        pd.dismiss();
      }
      // Only WeChat and WeChat Moments failures produce a toast, and it uses the application
      // context. Errors on other platforms close the dialog silently.
      if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
        NToast.shortToast(BaseApplication.mApplication, "打开微信失败，请检查网络并确定已安装微信最新版");
      }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      pd.dismiss();
      NToast.shortToast(mShareContext, "取消分享");
    }
  };

  public static void shareImg(SHARE_MEDIA platform, Activity context, String shareImg, String coupon_click_url, String taoke_appkey, String tb_pid, String tb_adzoneid) {
    try {
      mShareContext = context;
      jumpTbUrl = coupon_click_url;
      tbappkey = taoke_appkey;
      tbpid = tb_pid;
      tbadzoneid = tb_adzoneid;
      // shareImg is treated as a file path. The same UMImage is used as its own thumbnail, with
      // scale-style compression.
      File file = new File(shareImg);
      UMImage thumb = new UMImage(context, file);
      thumb.compressStyle = UMImage.CompressStyle.SCALE;
      thumb.setThumb(thumb);
      new ShareAction(context)
          .setPlatform(platform)
          .setCallback(listener)
          .withMedia(thumb)
          .share();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The no-argument Handler binds to the looper of the thread that initialises this class, and
   * that is where message 100 is handled.
   */
  @SuppressLint("HandlerLeak")
  private static Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        //分享准备超时后关闭进度框
        case 100:
          try {
            if (pd.isShowing()) {
              pd.dismiss();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        default:
          break;
      }
    }
  };


  /**
   * Builds the taoke parameters from the static fields, passing the same pid as both pid and
   * subPid and the app key under "taokeAppkey". It then opens the coupon URL with the Native open
   * type. Both trade callbacks are empty, so the result of the Taobao page is not acted on.
   */
  private static void goTbCoupon(String jumpTbUrl) {

    Map<String, String> exParams = new HashMap<>();
    exParams.put("isv_code", "appisvcode");

    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
    alibcTaokeParams.adzoneid = tbadzoneid;
    alibcTaokeParams.pid = tbpid;
    alibcTaokeParams.subPid = tbpid;
    alibcTaokeParams.extraParams = new HashMap<>();
    alibcTaokeParams.extraParams.put("taokeAppkey", tbappkey);
    AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
    AlibcTrade.show(mShareContext, new AlibcPage(jumpTbUrl), showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
      @Override
      public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
      }

      @Override
      public void onFailure(int code, String msg) {
      }
    });
  }
}
