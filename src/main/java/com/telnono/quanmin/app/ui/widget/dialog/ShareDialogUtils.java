/*
 * Shows a full-screen bottom share sheet whose platform rows are revealed by integer codes, and
 * sends an image, web link or text through the Umeng ShareAction API. newInstance packs the codes
 * and share data into arguments; onCreateView reads them, binds the rows, reveals the chosen ones
 * and slides them in. A row click starts the exit slide and, at the same time, picks the share
 * call by the share type. Every share method records the calling Activity in static mShareContext.
 * The static UMShareListener, used by the text, web and file paths, uses that Activity to show a
 * progress dialog on start and to hide the keyboard or toast on each outcome. A static Handler
 * closes that progress dialog after 3000 ms if it is still showing.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.BitmapUtils;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Objects;

public class ShareDialogUtils extends BaseFragmentDialog {

    /**
     * Lazily created by getInstance and kept for the process; it is a separate object from the
     * instances newInstance returns.
     */
    private static ShareDialogUtils instance;
    /**
     * Activity of the most recent share call; each share method overwrites it before calling
     * share() so the static listener shows its progress dialog and toasts on that Activity.
     */
    private static Activity mShareContext;
    /**
     * Static, so a callback set on one dialog instance stays in place for later instances until
     * setShareClickListen is called again.
     */
    private static ShareClickListen shareClickListen;
    /**
     * Recreated on every onStart; the Handler and the other callbacks always act on the most
     * recently created one.
     */
    private static ProgressDialog pd;
    /**
     * Passed by shareText, shareWeb and the file-path shareImg; the base64 and Bitmap shareImg
     * overloads use whatever listener their caller supplies instead.
     */
    private static UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToolsUtils.hideSoftInputFromWindow(mShareContext);
            pd = new ProgressDialog(mShareContext);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置进度条圆形显示
            pd.setCancelable(true);//设置可以被取消
            pd.setCanceledOnTouchOutside(false);//设置点击其他地方不会被取消
            pd.setMessage("准备分享");
            pd.show();
            // Removing any pending message 100 first restarts the timer, so a second share within
            // 3 s gets a fresh 3000 ms instead of an earlier timer closing the new dialog early.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 3000);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToolsUtils.hideSoftInputFromWindow(mShareContext);
            pd.dismiss();
            if (shareClickListen != null) {
                // share_media + "" hands over the enum's toString() text, so the receiver can tell
                // which platform succeeded.
                shareClickListen.setOnClickListen(share_media + "");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToolsUtils.hideSoftInputFromWindow(mShareContext);

            if (pd != null) {
                pd.dismiss();
            }
            // Only WEIXIN, WEIXIN_CIRCLE, QQ and QZONE errors get a toast; an error on any other
            // platform, such as SINA, just closes the progress dialog.
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {//分享到微信失败
                NToast.shortToast(BaseApplication.mApplication, "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) { //分享QQ失败
                NToast.shortToast(BaseApplication.mApplication, "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToolsUtils.hideSoftInputFromWindow(mShareContext);
            pd.dismiss();
            NToast.shortToast(mShareContext, "取消分享");

        }
    };
    private View inflate;
    private LinearLayout mWxpyShare;
    private LinearLayout mWxShare;
    private LinearLayout mQQShare;
    private LinearLayout mQzongShare;
    private LinearLayout mSinaShare;
    private LinearLayout mShareCodeSave;
    private Button mBtDismiss;
    private RelativeLayout mRlShareDialog;
    /**
     * Platform codes from the arguments; dataDeal reveals one row for each code it recognises.
     */
    private int[] shareArrays;
    //  分享数据信息
    private String mShareImageUrl;
    private String mShareTitle;
    private String mShareType;
    private String mShareJumpUrl;
    private String mShareContent;
    /**
     * Keyframes for the entry slide, built once per instance on the first openDialogAnimation
     * call.
     */
    float[] animatorProperty = null;
    int top = 0;
    int bottom = 0;

    /**
     * These Bundle keys must match the ones initGetData reads; mShareType must be "img", "web" or
     * "text" for a row click to share anything.
     */
    public static ShareDialogUtils newInstance(int[] shareArray, String mShareType, String mShareImageUrl, String mShareTitle, String mShareContent, String jumpUrl) {
        ShareDialogUtils f = new ShareDialogUtils();
        Bundle args = new Bundle();
        args.putIntArray("shareArray", shareArray);
        args.putString("mShareType", mShareType);
        args.putString("mShareImageUrl", mShareImageUrl);
        args.putString("mShareTitle", mShareTitle);
        args.putString("mShareContent", mShareContent);
        args.putString("mShareJumpUrl", jumpUrl);
        f.setArguments(args);
        return f;
    }

    /**
     * Double-checked locking so concurrent first calls create one instance; it has no arguments
     * Bundle, unlike newInstance, which supplies the share data.
     */
    public static ShareDialogUtils getInstance() {
        if (instance == null) {
            synchronized (ShareDialogUtils.class) {
                if (instance == null) {
                    instance = new ShareDialogUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme; onCreateView then makes the window background transparent so only the
        // sheet layout is seen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initGetData fills shareArrays before dataDeal reads it, and initFindView
        // binds the rows before dataDeal and openDialogAnimation touch them.
        initGetData();
        inflate = View.inflate(getActivity(), R.layout.share_dialog_utils, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置dialog透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        initFindView();
        dataDeal();
        openDialogAnimation();
        return inflate;
    }

    //    初始化获取到的数据
    private void initGetData() {
        // Seeds the static Activity from the base class context; each share method overwrites it
        // again before sharing.
        mShareContext = mContext;
        shareArrays = getArguments().getIntArray("shareArray");
        mShareType = getArguments().getString("mShareType");
        mShareImageUrl = getArguments().getString("mShareImageUrl");
        mShareTitle = getArguments().getString("mShareTitle");
        mShareContent = getArguments().getString("mShareContent");
        mShareJumpUrl = getArguments().getString("mShareJumpUrl");
    }

    /**
     * 处理传递过来的数据
     */
    private void dataDeal() {
        // Rows are only ever set VISIBLE, never hidden. Codes 1 and 6 both reveal mWxShare, a
        // repeated code just sets VISIBLE again, and unknown codes are ignored; for {2, 3} only
        // mWxpyShare and mQQShare are revealed here.
        for (int i = 0; i < shareArrays.length; i++) {
            switch (shareArrays[i]) {
                case 1:
                    mWxShare.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mWxpyShare.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mQQShare.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mQzongShare.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mSinaShare.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mWxShare.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    /**
     * 获取控件
     */
    private void initFindView() {
        mSinaShare = inflate.findViewById(R.id.ll_sina_share);
        mWxShare = inflate.findViewById(R.id.ll_wx_share);
        mWxpyShare = inflate.findViewById(R.id.ll_wxpy_share);
        mShareCodeSave = inflate.findViewById(R.id.ll_share_code_save);
        mQQShare = inflate.findViewById(R.id.ll_qq_share);
        mQzongShare = inflate.findViewById(R.id.ll_qzong_share);
        mRlShareDialog = inflate.findViewById(R.id.rl_share_dialog);
        mBtDismiss = inflate.findViewById(R.id.bt_dismiss);
        // All seven views route to onClick, which tells them apart by view id.
        mQzongShare.setOnClickListener(this);
        mQQShare.setOnClickListener(this);
        mSinaShare.setOnClickListener(this);
        mWxpyShare.setOnClickListener(this);
        mWxShare.setOnClickListener(this);
        mShareCodeSave.setOnClickListener(this);
        mBtDismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The exit slide starts for every click, including mShareCodeSave and mBtDismiss, which
        // have no case below and so only close the sheet; for the platform rows, sharing begins
        // while the sheet slides away.
        dismissDialogAnimation();
        switch (v.getId()) {
            case R.id.ll_wxpy_share://微信朋友圈
                setShareData(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_wx_share://微信好友
                setShareData(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qq_share://QQ好友分享
                setShareData(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_qzong_share://QQ空间分享
                setShareData(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_sina_share://新浪微博分享
                setShareData(SHARE_MEDIA.SINA);
                break;
            default:
        }
    }

    /**
     * 设置分享的类型数据
     */
    private void setShareData(SHARE_MEDIA share_media) {
        // "img" passes mShareImageUrl to the file-path shareImg, so for that type the value is a
        // local file path; "web" and "text" also go through the static listener. Any other type
        // shares nothing.
        switch (mShareType) {
            case "img":
                shareImg(share_media, mContext, mShareImageUrl);
                break;
            case "web":
                shareWeb(share_media, mContext, mShareJumpUrl, mShareTitle, mShareContent, mShareImageUrl);
                break;
            case "text":
                shareText(share_media, mContext, mShareContent, listener);
                break;
            default:
        }
    }

    /**
     * 分享文字
     *
     * @param shareMedia 分享媒介
     * @param mContext   分享的上下文
     * @param content    内容
     */
    private void shareText(SHARE_MEDIA shareMedia, Activity mContext, String content, UMShareListener listener) {

        try {
            mShareContext = mContext;
            // Null or empty content skips share(), so no callback runs and no progress dialog
            // appears.
            if (!TextUtils.isEmpty(content) && content != null) {
                new ShareAction(mContext).withText(content)
                        .setPlatform(shareMedia)
                        .setCallback(listener).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页
     *
     * @param shareMedia 分享媒介
     * @param mContext   分享的上下文
     * @param web        跳转网页链接
     * @param title      标题
     * @param content    内容
     * @param img        缩略图地址
     */
    private void shareWeb(SHARE_MEDIA shareMedia, Activity mContext, String web, String title, String content, String img) {
        // Exceptions are printed and dropped, so the caller sees no error; if one occurs before
        // share() runs, no listener callback fires either.
        try {
            mShareContext = mContext;
            UMWeb umWeb = new UMWeb(web);
            umWeb.setTitle(title);//标题
            // Falls back to the title as the description when content is null or empty.
            if (content != null && !TextUtils.isEmpty(content)) {
                umWeb.setDescription(content);//描述
            } else {
                umWeb.setDescription(title);//描述
            }
            // Falls back to the bundled iv_logo drawable as the thumbnail when no image address is
            // given.
            if (img != null && !TextUtils.isEmpty(img)) {
                umWeb.setThumb(new UMImage(mContext, img));
            } else {
                umWeb.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
            }
            new ShareAction(mContext)
                    .setPlatform(shareMedia)
                    .setCallback(listener).withMedia(umWeb).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     *
     * @param shareMedia   分享媒介
     * @param mContext     主体
     * @param img          图片
     * @param umShareListen 分享监听
     */
    public static void shareImg(SHARE_MEDIA shareMedia, Activity mContext, String img, UMShareListener umShareListen) {

        // Public static, so it can be called without showing the sheet; img goes through
        // BitmapUtils.base64ToBitmap, and the progress dialog appears only if the caller passes
        // the static-style listener.
        try {
            mShareContext = mContext;
            Bitmap bitmap = BitmapUtils.base64ToBitmap(img);
            UMImage image = new UMImage(mContext, bitmap);
            // SCALE compression is set before the image is reused as its own thumbnail, so the
            // thumbnail comes from the same image.
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            image.setThumb(image);
            new ShareAction(mContext)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListen)
                    .withMedia(image)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    分享本地图片文件
    public static void shareImg(SHARE_MEDIA shareMedia, Activity mContext, String shareImg) {

        try {
            mShareContext = mContext;
            // shareImg is treated as a filesystem path; the static listener reports the outcome.
            File file = new File(shareImg);
            UMImage image = new UMImage(mContext, file);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            image.setThumb(image);
            new ShareAction(mContext).setPlatform(shareMedia)
                    .setCallback(listener)
                    .withMedia(image)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as the base64 overload, but the caller supplies an already decoded Bitmap.
     */
    public static void shareImg(SHARE_MEDIA shareMedia, Activity mContext, Bitmap importBitmap, UMShareListener listener) {
        try {
            mShareContext = mContext;
            UMImage image = new UMImage(mContext, importBitmap);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            image.setThumb(image);
            new ShareAction(mContext)
                    .setPlatform(shareMedia)
                    .setCallback(listener).withMedia(image).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShareClickListen(ShareClickListen shareClickListen) {
        // Writes the static field, so the callback outlives this instance and serves every later
        // share result.
        ShareDialogUtils.shareClickListen = shareClickListen;
    }

    /**
     * Receives the platform's toString() text after a successful share.
     */
    public interface ShareClickListen {
        void setOnClickListen(String s);
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    try {
                        // The try and the isShowing check let the timer fire harmlessly after the
                        // dialog was already closed by a share callback.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 入场动画
     */
    private void openDialogAnimation() {
        // Keyframes in pixels: each row starts `bottom` below its place, rises past it to -30,
        // holds, then settles at 0. mWxpyShare and mSinaShare take 430 ms and the others 500 ms,
        // so those two settle first.
        if (animatorProperty == null) {
            top = UIUtils.dip2Px(mContext, 230);
            bottom = UIUtils.dip2Px(mContext, 120);
            animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }
        startAnimation(mWxShare, 500, animatorProperty);
        startAnimation(mShareCodeSave, 500, animatorProperty);
        startAnimation(mWxpyShare, 430, animatorProperty);
        startAnimation(mQQShare, 500, animatorProperty);
        startAnimation(mQzongShare, 500, animatorProperty);
        startAnimation(mSinaShare, 430, animatorProperty);
    }

    /**
     * 退出dialog
     */
    public void dismissDialogAnimation() {
        // Slides the sheet from its place down by its own current height over 300 ms, moving it
        // fully below where it sat.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mRlShareDialog, "translationY",
                0, mRlShareDialog.getHeight());
        anim.setDuration(300);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Checked because a second click during the slide starts another animation whose
                // end would otherwise dismiss again; dismissAllowingStateLoss lets it close even
                // after state was saved.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 判断分享dialog是否显示
     */
    public boolean isShow() {
      // False before the dialog is created and after it closes.
      return  getDialog() != null && getDialog().isShowing();
    }

    private void startAnimation(View view, int time, float[] values) {
        // With several values, ObjectAnimator spaces the keyframes evenly over the given duration.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", values);
        anim.setDuration(time);
        anim.start();
    }

}
