/*
 * Builds Android share intents for text and images. Text goes straight into ACTION_SEND, either
 * through a chooser or pinned to one package. Images named by a URL are fetched by Glide on a
 * worker thread as a 500x500 center-cropped bitmap, written to a file by BitmapUtils.bitMap2File,
 * and sent as a file Uri. The viewToImg methods inflate a share-card layout, fill in title, cover
 * image, avatar, user name, app label and a QR code for the jump URL, and lay it out at screen
 * size. After a delay on the static handler they render the card into an image file and pass its
 * path to a chooser or to ShareFragmentDialog.
 */
package com.telnono.quanmin.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * 系统分享的
 */

public class SystemShareUtils {

    /**
     * A Handler built with no looper argument binds to the looper of the thread that loads the
     * class; the two viewToImg methods post their render step through it, so the snapshot runs on
     * that thread after the delay.
     */
    private static Handler handler = new Handler();

    //    调用系统分享纯文字
    public static void shareText(Context context, String textDes) {
        // createChooser makes the system show its app picker for text/plain receivers rather than
        // launching a default app.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, textDes);
        context.startActivity(Intent.createChooser(textIntent, "分享"));
    }


    //    分享图片
    public static void sharePic(final Activity context, final String imagePath) {
        // Glide's get() blocks until the image is decoded, so the load runs on a new thread
        // instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // into(500, 500).get() returns a 500x500 center-cropped bitmap or throws
                    // ExecutionException if the load fails; a failure is only printed and nothing
                    // is shared.
                    Bitmap myBitmap = Glide.with(context)
                            .load(imagePath)
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                    File file = BitmapUtils.bitMap2File(myBitmap);
                    // The share is sent only when bitMap2File produced an existing regular file;
                    // otherwise the thread ends without feedback.
                    if (file != null && file.exists() && file.isFile()) {
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND);
                        imageIntent.setType("image/jpeg");
                        imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        context.startActivity(Intent.createChooser(imageIntent, "分享"));
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //    分享图片
    public static void sharePic(final Activity context, final Bitmap bitmap) {
        // Only the file write runs off the caller's thread; the given bitmap is used as is, with
        // no resizing or cropping.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = BitmapUtils.bitMap2File(bitmap);
                if (file != null && file.exists() && file.isFile()) {
                    Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND);
                    imageIntent.setType("image/jpeg");
                    imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    context.startActivity(Intent.createChooser(imageIntent, "分享"));
                }
            }
        }).start();
    }

    //微信
    public static void shareWeixinText(Context context, String textDes) {
        // setPackage pins the intent to one app and no chooser is used; if that package cannot
        // handle it, startActivity throws ActivityNotFoundException to the caller.
        Intent wechatIntent = new Intent(Intent.ACTION_SEND);
        wechatIntent.setPackage("com.tencent.mm");
        wechatIntent.setType("text/plain");
        wechatIntent.putExtra(Intent.EXTRA_TEXT, textDes);
        context.startActivity(wechatIntent);
    }

    //QQ
    public static void shareQQText(Context context, String textDes) {
        // Same pattern as shareWeixinText, pinned to a different package.
        Intent qqIntent = new Intent(Intent.ACTION_SEND);
        qqIntent.setPackage("com.tencent.mobileqq");
        qqIntent.setType("text/plain");
        qqIntent.putExtra(Intent.EXTRA_TEXT, textDes);
        context.startActivity(qqIntent);
    }

    //    发图片给朋友  --- 微信
    public static void sendImgFriends(final Activity mContext, final String mShareTitle, final String mShareUrl, final String mShareImgUrl) {
        // The install check comes first so a missing app yields a toast instead of a failed
        // launch.
        boolean weChatAppInstalled = FunctionManage.isWeChatAppInstalled(mContext);
        if (weChatAppInstalled) {
            new Thread() {
                public void run() {
                    try {
                        // Same blocking 500x500 Glide load as sharePic, run on its own thread.
                        Bitmap myBitmap = Glide.with(mContext)
                                .load(mShareImgUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(500, 500)
                                .get();
                        File file = BitmapUtils.bitMap2File(myBitmap);
                        if (file != null && file.exists() && file.isFile()) {
                            ArrayList<Uri> imageUris = new ArrayList<>();
                            Uri imageUri = Uri.fromFile(file);
                            imageUris.add(imageUri);
                            Intent intent = new Intent();
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving activity read the
                            // attached Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The intent targets a fixed activity component by name and uses
                            // ACTION_SEND_MULTIPLE with a one-element Uri list; title and URL are
                            // joined by a newline into the "Kdescription" extra, so title T and
                            // URL U give "T\nU".
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools" +
                                    ".ShareToTimeLineUI");
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.putExtra("Kdescription", mShareTitle + "\n" + mShareUrl);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            mContext.startActivity(intent);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // Besides printing, the failure is reported through
                        // MobclickAgent.reportError.
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
            }.start();
        } else {
            NToast.shortToast(mContext, "打开微信失败，请检查网络并确定已安装微信最新版");
        }
    }


    //view 生成分享图片
    public static void viewToImg(final Activity mContext, String jumpUrl, String imgUrl, String title) {
        try {
            // Both read and write storage must be granted; if either is missing, a toast is shown,
            // both permissions are requested with code 1001, and the method returns without
            // building an image, so it has to be called again after the activity gets the result.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
//                要使用分享功能，需要获取存储权限
                NToast.shortToast(mContext, "要使用分享功能，需要获取存储权限");
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            } else {
                // This loading dialog is closed either by setSharePath after the chooser launches
                // or directly when rendering yields no path.
                LoadDialog.show(mContext);
                // Inflated with a null parent and never attached, so the view has no size until
                // ImageUtils.layoutView measures and lays it out below.
                View v = LayoutInflater.from(mContext).inflate(R.layout.kh_share_img_layout, null, false);
                final LinearLayout mLlShareImgLayout = (LinearLayout) v.findViewById(R.id.ll_share_img_layout);
//                底部二维码
                final ImageView mIvImgQrCode = (ImageView) v.findViewById(R.id.iv_img_qrcode);
//                背景修图
                ImageView mIvViewImgTop = (ImageView) v.findViewById(R.id.iv_view_img_top);
                TextView mTvViewTitle = (TextView) v.findViewById(R.id.tv_view_title);
                CircleImageView mIvViewImgHead = (CircleImageView) v.findViewById(R.id.iv_view_img_head);
                TextView mTvViewName = (TextView) v.findViewById(R.id.tv_view_name);
                TextView mTvViewExplain = (TextView) v.findViewById(R.id.tv_view_explain);
//            设置图片和文字信息
                mTvViewTitle.setText(title);
                // A null imgUrl leaves the cover view as the layout defines it; otherwise
                // iv_view_bg shows until the image arrives, and dontAnimate drops the transition
                // when it does.
                if (imgUrl != null) {
                    Glide.with(mContext)
                            .load(imgUrl)
                            .asBitmap()
                            .placeholder(R.drawable.iv_view_bg)
                            .dontAnimate()
                            .into(mIvViewImgTop);
                }

                // The avatar comes from SetData.getHeadImg with ic_launcher as placeholder and,
                // like the cover, loads asynchronously.
                Glide.with(mContext)
                        .load(SetData.getHeadImg())
                        .asBitmap()
                        .placeholder(R.drawable.ic_launcher)
                        .dontAnimate()
                        .into(mIvViewImgHead);

                // The switch key below is the literal "2", so appName always ends up as the case
                // "2" label; this initial value and the other cases only matter if that key
                // changes.
                String appName = "全民头条";
                // 按应用图标编号选择应用名
                switch ("2") {
                    case "1":
                        appName = "全民头条";
                        break;
                    case "2":
                        appName = "阅看阅赚";
                        break;
                    case "3":
                        appName = "抖转";
                        break;
                    case "4":
                        appName = "抖转丽人";
                        break;
                    case "5":
                        appName = "抖转养生";
                        break;
                }
                // Html.fromHtml renders the app name in a font tag colored #e53836, between fixed
                // text on either side.
                mTvViewExplain.setText(Html.fromHtml("进入  <font color='#e53836'>" + appName + "</font>  阅读全文"));
                // CodeUtils.createImage encodes jumpUrl as a 400x400 QR bitmap, with the iv_logo
                // drawable passed as its logo.
                Bitmap mBitmap = CodeUtils.createImage(jumpUrl, 400, 400, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iv_logo));
                mIvImgQrCode.setImageBitmap(mBitmap);
                mTvViewName.setText(SetData.getUserName());

                // The card is laid out against the full pixel size of the activity's default
                // display.
                DisplayMetrics metric = new DisplayMetrics();
                mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int height = metric.heightPixels;  // 屏幕高度（像素）
                ImageUtils.layoutView(v, width, height);
                // The 1200 ms delay gives the asynchronous Glide loads time to fill the image
                // views before the card is drawn; any image that arrives later is absent from the
                // snapshot and its placeholder is drawn instead.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the inner ll_share_img_layout is drawn, not the whole inflated
                        // root.
                        String shareImg = viewSaveToImageShare(mLlShareImgLayout);
                        if (shareImg == null) {
                            LoadDialog.dismiss(mContext);
                            return;
                        }
                        setSharePath(mContext, shareImg);
                    }
                }, 1200);
            }
        } catch (Exception e) {
            // No exception from building the card reaches the caller; it is only printed.
            e.printStackTrace();
        }
    }

    //view 生成分享图片--- 新品推广--
    public static void viewToImgHighPrice(final SHARE_MEDIA shareMedia, final Activity mContext, String jumpUrl, String imgUrl, String title) {
        try {
            // Same storage gate as viewToImg: a missing permission shows the toast, requests code
            // 1001 and returns.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
//                要使用分享功能，需要获取存储权限
                NToast.shortToast(mContext, "要使用分享功能，需要获取存储权限");
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            } else {
                // Builds the same card as viewToImg, but the dialog carries a message and the
                // result goes to ShareFragmentDialog for the given shareMedia instead of a system
                // chooser.
                LoadDialog.show(mContext, "正在生成图片...");
                View v = LayoutInflater.from(mContext).inflate(R.layout.kh_share_img_layout, null, false);
                final LinearLayout mLlShareImgLayout = (LinearLayout) v.findViewById(R.id.ll_share_img_layout);
//                底部二维码
                final ImageView mIvImgQrCode = (ImageView) v.findViewById(R.id.iv_img_qrcode);
//                背景修图
                ImageView mIvViewImgTop = (ImageView) v.findViewById(R.id.iv_view_img_top);
                TextView mTvViewTitle = (TextView) v.findViewById(R.id.tv_view_title);
                CircleImageView mIvViewImgHead = (CircleImageView) v.findViewById(R.id.iv_view_img_head);
                TextView mTvViewName = (TextView) v.findViewById(R.id.tv_view_name);
                TextView mTvViewExplain = (TextView) v.findViewById(R.id.tv_view_explain);
//            设置图片和文字信息
                mTvViewTitle.setText(title);
                if (imgUrl != null) {
                    Glide.with(mContext)
                            .load(imgUrl)
                            .asBitmap()
                            .placeholder(R.drawable.iv_view_bg)
                            .dontAnimate()
                            .into(mIvViewImgTop);
                }

                Glide.with(mContext)
                        .load(SetData.getHeadImg())
                        .asBitmap()
                        .placeholder(R.drawable.ic_launcher)
                        .dontAnimate()
                        .into(mIvViewImgHead);

                String appName = "全民头条";
                // 按应用图标编号选择应用名
                switch ("2") {
                    case "1":
                        appName = "全民头条";
                        break;
                    case "2":
                        appName = "阅看阅赚";
                        break;
                    case "3":
                        appName = "抖转";
                        break;
                    case "4":
                        appName = "抖转丽人";
                        break;
                    case "5":
                        appName = "抖转养生";
                        break;
                }
                mTvViewExplain.setText(Html.fromHtml("进入  <font color='#e53836'>" + appName + "</font>  阅读全文"));
                Bitmap mBitmap = CodeUtils.createImage(jumpUrl, 400, 400, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iv_logo));
                mIvImgQrCode.setImageBitmap(mBitmap);
                mTvViewName.setText(SetData.getUserName());

                DisplayMetrics metric = new DisplayMetrics();
                mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int height = metric.heightPixels;  // 屏幕高度（像素）
                ImageUtils.layoutView(v, width, height);
                // Waits 1500 ms, 300 ms longer than viewToImg, before rendering.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before rendering here, so it closes whether or
                        // not a file path comes back.
                        LoadDialog.dismiss(mContext);
                        String shareImg = viewSaveToImageShare(mLlShareImgLayout);
                        if (shareImg == null) {
                            return;
                        }
                        // ShareFragmentDialog.shareImg receives the SHARE_MEDIA target and the
                        // saved image path.
                        ShareFragmentDialog.shareImg(shareMedia, mContext, shareImg);
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //view 生成分享图片--设置分享路径
    private static void setSharePath(Activity mContext, String shareImg) {
        Uri imageUri = Uri.fromFile(new File(shareImg));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/*");
        mContext.startActivity(Intent.createChooser(intent, "分享到 "));
        LoadDialog.dismiss(mContext);
    }


    //    view 生成分享图片 重新布局
    public static void layoutView(View v, int width, int height) {
        // The first layout gives the view target bounds; measure uses EXACTLY for width and
        // AT_MOST 10000 for height so content sets the height up to 10000 px, and the last layout
        // applies the measured size, e.g. width 1080 with 1800 px of content ends at 1080x1800.
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    //   view生成图片
    public static String viewSaveToImageShare(View view) {
        // The bitmap takes the view's current laid-out size, so the view must already have been
        // measured and laid out.
        Bitmap cacheBitmap = loadBitmapFromView(view);
        File file = BitmapUtils.bitMap2File(cacheBitmap);
        view.destroyDrawingCache();
        // If bitMap2File returns null, null is returned.
        return file == null ? null : file.getPath();
    }

    //将一个view绘制到一个bitmap上
    private static Bitmap loadBitmapFromView(View v) {
        // Width and height come from the last layout; a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1800 view needs 7,776,000 bytes.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Laying out again at (0, 0) keeps the view's size but puts its origin at the canvas
        // corner before drawing.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
