/*
 * Shares a local image file through Umeng social sharing and reports the outcome with toasts.
 * shareImg stores the activity and goods id in static fields before starting the share, and the
 * single shared listener reads the activity for its dialog and toasts. onStart shows a progress
 * dialog and queues a 3-second message, and the handler closes the dialog on that message if it is
 * still open. Starting a new share replaces the stored activity for every later callback.
 */
package com.telnono.quanmin.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * <pre>
 *
 * 描          述：优惠券分享界面
 * </pre>
 */

public class ShareShopCoupon {
  /**
   * Replaced on every shareImg call, and the listener's dialog and toasts use whichever activity
   * was stored last.
   */
  @SuppressLint("StaticFieldLeak")
  private static Activity mShareContext;
  /**
   * Built in onStart. onResult and onCancel call dismiss on it directly, so they expect onStart to
   * have created it.
   */
  private static ProgressDialog pd;
  private static String goodsId;
  private static UMShareListener listener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      pd = new ProgressDialog(mShareContext);
      pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      pd.setCancelable(true);
      pd.setCanceledOnTouchOutside(false);
      pd.setMessage("准备分享");
      pd.show();
      // Removing any pending message 100 before queueing a new one keeps a single 3000 ms timeout
      // per share start.
      handler.removeMessages(100);
      handler.sendEmptyMessageDelayed(100, 3000);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      pd.dismiss();
      NToast.shortToast(mShareContext, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      if (pd != null) {
        pd.dismiss();
      }
      // Only WeChat and WeChat Moments errors show a toast. For other platforms the dialog just
      // closes.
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

  public static void shareImg(SHARE_MEDIA platform, Activity context, String shareImg, String goods_id) {
    try {
      mShareContext = context;
      goodsId = goods_id;
      File file = new File(shareImg);
      // The file at the given path is shared as an image that also serves as its own thumbnail,
      // compressed by scaling.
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
   * Bound to the looper of the thread that loads this class. Message 100 is the dialog timeout
   * queued in onStart.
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

}
