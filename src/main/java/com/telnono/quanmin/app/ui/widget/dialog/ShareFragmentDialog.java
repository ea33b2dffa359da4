/*
 * Shows a bottom share panel of platform buttons and sends an article link, image, text or video
 * to the chosen platform through Umeng's ShareAction, and also offers static share helpers that
 * other screens call without opening the panel. A newInstance factory packs the share data into
 * arguments. onCreateView copies them into fields, picks a layout and slides the buttons in.
 * onClick closes the panel and setShareData dispatches on the share type; the short-link and video
 * routes first ask the server for a URL and share from its callback. Every share reports to one
 * static UMShareListener, which reads static state (mShareContext, tid, mShareNewsId, shareSort,
 * quoTa), so each route sets those statics before the share starts.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShareBean;
import com.telnono.quanmin.app.server.bean.ShareVideoUrlBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.BitmapUtils;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.SystemShareUtils;
import com.telnono.quanmin.app.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 文章分享弹窗
 */
public class ShareFragmentDialog extends BaseFragmentDialog {
    /**
     * Lazily created by getInstance and kept for the life of the process; it is a different object
     * from the fragments that the newInstance factories build.
     */
    @SuppressLint("StaticFieldLeak")
    private static ShareFragmentDialog instance;
    /**
     * Activity used by the static listener, the handler and statistics for the progress dialog,
     * toasts, keyboard, preferences and fragment manager; most share routes assign it right before
     * handing a share to ShareAction.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mShareContext;
    /**
     * Share kind shared with the static callback; it starts as "4" and is overwritten by onClick
     * (from shareTid) and by the static helpers. onResult and statistics read it when a result
     * arrives, so the latest writer decides which rewards and events apply.
     */
    private static String tid = "4";
    /**
     * Content sort sent with article short-link requests; statistics maps "1", "2" and "3" to type
     * labels. onCreateView sets it to "1" when the argument is missing or empty, and shareOne
     * overwrites it.
     */
    private static String shareSort;
    /**
     * Coin amount shown in the panel headline and passed to ArticleShareSucceedFragmentDialog; it
     * is static, so the value from the latest dialog or default is what a later callback shows.
     */
    private static String quoTa="30";
    /**
     * mShareNewsId is sent with coin requests and share statistics; mShareShort equal to "h5"
     * selects the forwarding layout and a short-link request without article id or sort.
     */
    private static String mShareNewsId, mShareShort;
    /**
     * Per-dialog share data copied from the arguments in onCreateView; mShareType picks the branch
     * in setShareData.
     */
    private String mShareTitle, mShareContent, mShareImageUrl,mShareJumpUrl, mShareType;
    /**
     * The jump fields and articleType are read only by the "hs" branch of setShareData; requestId
     * is sent with short-link requests.
     */
    private String mShareJumpSrc, mShareJumpTitle, articleType,requestId;
    /**
     * This dialog's own share kind, copied into the static tid on each click; onCreateView
     * replaces the empty default with the "mShareTid" argument, which is null when a factory did
     * not set it.
     */
    private String shareTid="";
    private TextView cancel_share;
    private LinearLayout wxpy_share,mQzongShare;
    private LinearLayout wx_share, sina_share,mQQShare;
    /**
     * Root panel that dismissDialogAnimation slides down before the dialog is removed.
     */
    private RelativeLayout mRlShareDialog;
    /**
     * Static, so one listener serves every dialog instance and outlives the dialog that set it.
     */
    private static ShareClickListen shareClickListen;
    /**
     * Called from onResult after a completed share, with the platform enum's string form, for
     * example "WEIXIN_CIRCLE".
     */
    public interface ShareClickListen{
        void setOnClickListen(String platForm);
    }
    /**
     * Spinner created by onStart and closed by onResult, onCancel, onError or the handler's
     * 3-second timeout.
     */
    private static ProgressDialog pd;

    /**
     * 弹出动画参数
     */
    float[] animatorProperty = null;
    /**
     * Pixel offsets filled on the first onCreateView; bottom (120dp) becomes the starting
     * translationY of each platform button.
     */
    int top = 0;
    int bottom = 0;
    /**
     * 这里是参数设置
     */
    public static ShareFragmentDialog newInstance(String mShareNewsId, String mShareTitle, String mShareContent,
                                                  String mShareImageUrl,String type,String shareTid,String shareSort,String getShort,String quoTa,String requestId) {
        // Nothing is read from these arguments until onCreateView. The type selects the branch in
        // setShareData; a tid of "1004" forces the text layout, and getShort equal to "h5" selects
        // the forwarding layout and drops wzId and sort from the short-link request.
        ShareFragmentDialog f = new ShareFragmentDialog();
        Bundle args = new Bundle();
        args.putString("mShareNewsId", mShareNewsId);
        args.putString("mShareTitle", mShareTitle);
        args.putString("mShareContent", mShareContent);
        args.putString("mShareImageUrl", mShareImageUrl);
        args.putString("mShareType", type);//==web(网页分享标题，正文，图片，链接)===img(图片分享)
        args.putString("mShareTid", shareTid);//tid等于1004时是文本分享
        args.putString("mShareSort", shareSort);
        args.putString("mShareShort", getShort);
        args.putString("quoTa", quoTa);
        args.putString("requestId",requestId);
        f.setArguments(args);
        return f;
    }

    /**
     * 文本分享
     * @param mShareContent 分享文本内容
     * @param type==”text”
     */
    public static ShareFragmentDialog newInstance(String mShareContent,String type) {
        // Only content and type are stored, so onCreateView reads null for every other key: quoTa
        // falls back to "30" and shareSort to "1". With type "text" it inflates
        // comm_share_dialog_fragment2, and a click shares the content as plain text.
        ShareFragmentDialog f = new ShareFragmentDialog();
        Bundle args = new Bundle();
        args.putString("mShareContent", mShareContent);
        args.putString("mShareType", type);//==web(网页分享标题，正文，图片，链接)===img(图片分享)===text(分享文本)
        f.setArguments(args);
        return f;
    }

    /**
     * 新版分享
     */
    public static ShareFragmentDialog newInstance(String mShareNewsId, String mShareTitle, String mShareContent,String mShareImageUrl, String mShareShort,String mShareType) {
        // No tid is stored, so shareTid stays null and a click sets the static tid to null.
        // onResult then skips the paper, coin and statistics steps and only notifies
        // shareClickListen.
        ShareFragmentDialog f = new ShareFragmentDialog();
        Bundle args = new Bundle();
        args.putString("mShareNewsId", mShareNewsId);
        args.putString("mShareTitle", mShareTitle);
        args.putString("mShareContent", mShareContent);
        args.putString("mShareImageUrl", mShareImageUrl);
        args.putString("mShareShort", mShareShort);
        args.putString("mShareType", mShareType);
        f.setArguments(args);
        return f;
    }
    /**
     * @param quoTa   转发分享 1阅读 x 金币 ,分享分析，回调显示，友盟数据埋点
     * @param articleType 文章分类
     */
    public static ShareFragmentDialog newInstance(String mShareNewsId, String mShareTitle, String mShareContent,
                                                  String mShareImageUrl,String type,int shareTid,String jumpUrl,String jumpSrc,String jumpTitle,String quoTa,String articleType) {
        // The numeric tid is kept as a string, so 17 becomes "17"; onResult compares that string
        // when it decides whether a WEIXIN_CIRCLE share counts for isSharePaper.
        String tid = String.valueOf(shareTid);
        ShareFragmentDialog f = new ShareFragmentDialog();
        Bundle args = new Bundle();
        args.putString("mShareNewsId", mShareNewsId);
        args.putString("mShareTitle", mShareTitle);
        args.putString("mShareContent", mShareContent);
        args.putString("mShareImageUrl", mShareImageUrl);
        args.putString("mShareType", type);//==web(网页分享标题，正文，图片，链接)===img(图片分享)
        args.putString("mShareTid", tid);
        args.putString("mShareJumpUrl", jumpUrl);
        args.putString("mShareJumpSrc", jumpSrc);
        args.putString("mShareJumpTitle", jumpTitle);
        args.putString("quoTa", quoTa);
        args.putString("articleType", articleType);
        f.setArguments(args);
        return f;
    }

    /**
     * Double-checked creation of the shared instance. It has no arguments, so its onCreateView
     * skips the argument copy and the static fields keep whatever the last share left in them.
     */
    public static ShareFragmentDialog getInstance(){
        if (instance==null){
            synchronized (ShareFragmentDialog.class){
                if (instance==null){
                    instance = new ShareFragmentDialog();
                }
            }
        }
        return instance;
    }

    /**
     * UM 分享回调
     */
    private static UMShareListener listener = new UMShareListener() {
        // One static callback is given to every ShareAction in this class, which is why it works
        // only from static state. onStart hides the keyboard and shows a cancelable spinner. It
        // clears any pending message 100 and schedules a new one for 3000 ms, so the spinner
        // closes even if no result arrives, and repeated starts leave a single timeout.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            hideSoftInputFromWindow();
            pd = new ProgressDialog(mShareContext);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("准备分享");
            pd.show();
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 3000);
        }

        // Reports a finished share: it closes the spinner, passes the platform name to
        // shareClickListen, and then applies the tid-based reward rules below.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            hideSoftInputFromWindow();
            pd.dismiss();
            if (shareClickListen!=null){
                shareClickListen.setOnClickListen(share_media+"");
            }
            // isSharePaper runs for tid "14" on any platform, but for tid "17" only on
            // WEIXIN_CIRCLE; for example, tid "17" shared to WEIXIN skips it.
            if(tid!=null&&(tid.equals("14")||(tid.equals("17")&&share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)))){
                FunctionManage.isSharePaper(tid);
            }
            // A coin request needs a non-null tid and an app channel other than "0". The platform
            // codes 1 to 5 match the codes onClick passes to setShareData; statistics runs before
            // the coin request, and platforms outside these five get neither.
            if (tid != null && !SetData.getAppChannel().equals("0")) {//三天分享提醒
                switch (share_media) {
                    case WEIXIN://微信好友
                        statistics("微信");
                        FunctionManage.getShareCoin(mShareContext, tid, "1",mShareNewsId);
                        break;
                    case WEIXIN_CIRCLE://微信朋友圈
                        statistics("微信朋友圈");
                        FunctionManage.getShareCoin(mShareContext, tid, "2",mShareNewsId);
                        break;
                    case QQ://QQ好友
                        statistics("QQ");
                        FunctionManage.getShareCoin(mShareContext, tid, "3",mShareNewsId);
                        break;
                    case QZONE://QQ空间
                        statistics("QQ空间");
                        FunctionManage.getShareCoin(mShareContext, tid, "4",mShareNewsId);
                        break;
                    case SINA://新浪
                        statistics("新浪微博");
                        FunctionManage.getShareCoin(mShareContext, tid, "5",mShareNewsId);
                        break;
                }
            }
        }

        // pd is null-checked here because an error can come before onStart has created the
        // spinner. Toasts are shown only for the WEIXIN and QQ families and use the application
        // context, so SINA errors pass silently.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            hideSoftInputFromWindow();
            if (pd != null) {
                pd.dismiss();
            }
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                NToast.shortToast(BaseApplication.mApplication, "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                NToast.shortToast(BaseApplication.mApplication, "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        // Closes the spinner and tells the user the share was cancelled; nothing is reported to
        // shareClickListen and no coins are requested.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            hideSoftInputFromWindow();
            pd.dismiss();
            NToast.shortToast(mShareContext, "取消分享");
        }
    };
    /**
     * Handles only the timeout message 100 posted by onStart: it closes the spinner if it is still
     * showing, and any exception from a stale dialog is printed. The case then falls through to
     * default, which does nothing.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    try {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title bar, set before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);//去除dialog默认头部
    }

    /**
     * Reads the arguments, chooses one of three layouts, wires every button to onClick and starts
     * the slide-in animation; the returned view becomes the dialog content.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mShareNewsId = getArguments().getString("mShareNewsId");
            mShareTitle = getArguments().getString("mShareTitle");
            mShareContent = getArguments().getString("mShareContent");
            mShareImageUrl = getArguments().getString("mShareImageUrl");
            mShareType = getArguments().getString("mShareType");
            shareTid = getArguments().getString("mShareTid");
            shareSort= getArguments().getString("mShareSort");
            mShareShort= getArguments().getString("mShareShort");
            mShareJumpUrl= getArguments().getString("mShareJumpUrl");
            quoTa= getArguments().getString("quoTa");
            articleType= getArguments().getString("articleType");
            mShareJumpSrc= getArguments().getString("mShareJumpSrc");
            mShareJumpTitle= getArguments().getString("mShareJumpTitle");
            requestId= getArguments().getString("requestId");
            // Missing or empty values get defaults: quoTa "30" and shareSort "1". Both are static,
            // so these defaults also reach later statistics and the success dialog.
            if (quoTa==null||quoTa.equals("")){
                quoTa="30";
            }
            if (shareSort == null || shareSort.equals("")) {
                shareSort = "1";
            }
        }
        View v;
        // Layout choice: short "h5" gives fragment1; otherwise type "text" gives fragment2 and any
        // other type gives the default layout.
        if (mShareShort!=null&&mShareShort.equals("h5")){
            v = View.inflate(getActivity(), R.layout.comm_share_dialog_fragment1, null);//新版：转发分享
        }else {
            if (mShareType!=null&&mShareType.equals("text")){
                v = View.inflate(getActivity(), R.layout.comm_share_dialog_fragment2, null);//新版：分享
            }else {
                v = View.inflate(getActivity(), R.layout.comm_share_dialog_fragment, null);//新版：分享
            }
        }

        // Checked after the branch above, so tid "1004" always ends with fragment2, even for short
        // "h5"; the view inflated earlier is discarded.
        if(shareTid!=null&&shareTid.equals("1004")){
            v = View.inflate(getActivity(), R.layout.comm_share_dialog_fragment2, null);//文本分享
        }
        // A transparent window background lets only the panel from the layout show over the
        // screen.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every layout chosen above must define all of these ids, because the listeners below are
        // attached without null checks.
        sina_share = v.findViewById(R.id.ll_sina_share);//新浪
        wx_share = v.findViewById(R.id.ll_wx_share);//微信
        wxpy_share = v.findViewById(R.id.ll_wxpy_share);//朋友圈
        cancel_share = v.findViewById(R.id.cancel_share);//取消
        LinearLayout share_code_save = v.findViewById(R.id.ll_share_code_save);//保存
        mQQShare = v.findViewById(R.id.ll_qq_share);//qq
        mQzongShare = v.findViewById(R.id.ll_qzong_share);//QQ空间
        mRlShareDialog = v.findViewById(R.id.rl_share_dialog);
        TextView mTvShareFont1 = v.findViewById(R.id.tv_share_font1);
        TextView mTvShareFont2 = v.findViewById(R.id.tv_share_font2);
        // With quoTa "30" the headline reads "...被朋友阅读30金币/位", with the amount enlarged and
        // coloured.
        mTvShareFont1.setText(Html.fromHtml("转发文章，被朋友阅读<font color='#edfe00'><big>" + quoTa + "金币/位</big></font>"));
        mTvShareFont2.setText(Html.fromHtml("转发到<font color='#edfe00'><big>朋友圈</big></font>  微信群  收益更高"));

        // share_view is handled in onClick like cancel: it only closes the panel.
        v.findViewById(R.id.share_view).setOnClickListener(this);
        mQzongShare.setOnClickListener(this);
        mQQShare.setOnClickListener(this);
        sina_share.setOnClickListener(this);
        wxpy_share.setOnClickListener(this);
        wx_share.setOnClickListener(this);
        cancel_share.setOnClickListener(this);
        share_code_save.setOnClickListener(this);
        // The keyframes are built once per fragment, in pixels: [bottom, 60, -30, -30, 0]. If
        // 120dp converts to 240 px, each button moves 240 → 60 → -30 → -30 → 0, overshooting
        // upward before it settles.
        if (animatorProperty == null) {
            top = UIUtils.dip2Px(mContext, 230);
            bottom = UIUtils.dip2Px(mContext, 120);
            animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }
        openDialogAnimation();//打开弹出动画
        return v;
    }

    /**
     * The static tid is set first so the asynchronous callback sees this dialog's share kind.
     * Every click plays the close animation, which dismisses the dialog when it ends; only the
     * five platform buttons go on to share, each with its platform code.
     */
    @Override
    public void onClick(View v) {
        tid = shareTid;
        dismissDialogAnimation();//关闭弹出动画
        if (v.getId() != R.id.cancel_share && v.getId() != R.id.share_view) {
            switch (v.getId()) {
                case R.id.ll_wxpy_share://朋友圈
                    setShareData(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                    break;
                case R.id.ll_wx_share://微信好友
                    setShareData(SHARE_MEDIA.WEIXIN, "1");
                    break;
                case R.id.ll_qq_share://QQ
                    setShareData(SHARE_MEDIA.QQ, "3");
                    break;
                case R.id.ll_qzong_share://QQ空间
                    setShareData(SHARE_MEDIA.QZONE, "4");
                    break;
                case R.id.ll_sina_share://新浪微博
                    setShareData(SHARE_MEDIA.SINA, "5");
                    break;
            }
        }
    }

    /**
     * Dispatches on mShareType; a type not listed here shares nothing, although the panel still
     * closes. "img" decodes base64 image data and skips an empty value. "hs" with articleType "9"
     * builds a picture through viewToImgHighPrice, and other articleTypes share the jump title,
     * source and URL. "video" shows a loading dialog that the URL callback closes.
     */
    private void setShareData(SHARE_MEDIA share, String sharePlat) {
        switch (mShareType) {
            case "img":
                if (!TextUtils.isEmpty(mShareImageUrl)) {
                    shareImg(share, mContext, BitmapUtils.base64ToBitmap(mShareImageUrl), listener);
                }
                break;
            case "web":
                shareShortWeb(share, mContext, mShareTitle, mShareContent, mShareImageUrl, sharePlat,requestId, listener);
                break;
            case "hs":
                if (articleType.equals("9")) {
                    SystemShareUtils.viewToImgHighPrice(share, mContext, mShareJumpUrl, mShareImageUrl, mShareTitle);
                }else {
                    shareWeb(share, mContext, mShareJumpTitle, mShareContent,mShareJumpSrc, mShareJumpUrl,articleType, listener);
                }
                break;
            case "text":
                shareText(share,mContext,mShareContent,listener);
                break;
            case "video":
                LoadDialog.show(mContext,"加载中");
                getShareLittleVideoUrl(share,mShareNewsId, sharePlat);
                break;
        }
    }

    /**
     * 短链接分享
     */
    private void shareShortWeb(SHARE_MEDIA share, Activity mContext, String mShareTitle,
                               String mShareContent, String mShareImageUrl,String mSharePlat,String requestId, UMShareListener listener) {
        // Replaced with an empty string so that the request always carries a request_id value.
        if (requestId==null){
            requestId="";
        }
        // Uses the static tid that onClick just set. The "h5" request sends only tid, plat and
        // request_id, while the article request adds wzId and sort.
        ServerControl sc ;
        if (mShareShort.equals("h5")){
            sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/searchShort",
                    new Object[]{"tid", tid,"plat",mSharePlat,"request_id",requestId });
        }else {
            sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/searchShort",
                    new Object[]{"wzId", mShareNewsId, "tid", tid,"sort",shareSort,"plat",mSharePlat,"request_id",requestId });
        }
        // Shares only after isContinue, a "data" object and a non-empty domaiName; every failure,
        // including an exception, ends in the same toast. The mini-program path and status from
        // the response decide in shareWeb whether WEIXIN gets a mini-program card.
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        if (jsonObject != null) {
                            String shortShareUrl = jsonObject.optString("domaiName");//短链接
                            if (TextUtils.isEmpty(shortShareUrl)) {
                                NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                                return;
                            }
                            String weSmallProUrl = jsonObject.optString("weSmallProUrl");//小程序页面路径
                            String weSmallProStatus = jsonObject.optString("weSmallProStatus");//小程序启动状态
                            shareWeb(share, weSmallProUrl,weSmallProStatus,mContext, mShareTitle, mShareContent, mShareImageUrl, shortShareUrl, listener);
                        } else {
                            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                        }
                    } else {
                        NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 视频分享url
     */
    private void getShareVideoUrl(SHARE_MEDIA share, String movie_id,String mShareChannel) {
        // Requests a share URL for a movie from the content server, with the video key and
        // channel, and parses the whole body into ShareVideoUrlBean with fastjson. The loading
        // dialog is dismissed before parsing, so it closes on every outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("movieId", movie_id);
        params.put("draraLioVideoKey", MyApplication.getYiVideoKey());
        params.put("shareChannel", mShareChannel);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "movie/getShareUrl", params);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                LoadDialog.dismiss(mContext);
                try {
                    if (sr.isContinue) {
                        ShareVideoUrlBean shareVideoUrlBean = JSON.parseObject(sr.bodyData.toString(), ShareVideoUrlBean.class);
                        ShareVideoUrlBean.DataBean data = shareVideoUrlBean.getData();
                        if (data != null && data.getShare_url() != null) {
                            String share_url = data.getShare_url();//短链接分享地址
                            shareVideo(share, mContext, share_url, mShareTitle, mShareContent, mShareImageUrl);
                        } else {
                            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                        }
                    } else {
                        NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                    }
                } catch (Exception e) {
                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                    e.printStackTrace();
                    MobclickAgent.reportError(mShareContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 小视频 视频分享url
     */
    private void getShareLittleVideoUrl(SHARE_MEDIA share, String video_id,String mShareChannel) {
        // Always sends tid "23" with the video id, but leaves the static tid unchanged, so the
        // share callback still uses the value onClick set.
        ServerControl sc;
        sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/searchShort",
                new Object[]{"videoId", video_id,"tid", "23","plat",  mShareChannel});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // Dismissed first so that the loading dialog closes on every outcome below,
                // including an exception.
                LoadDialog.dismiss(mContext);
                try {
                    if (sr.isContinue) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        if (jsonObject!=null){
                            String shortShareUrl = jsonObject.optString("domaiName");//短链接
                            if (!TextUtils.isEmpty(shortShareUrl)) {
                                shareVideo(share, mContext, shortShareUrl, mShareTitle, mShareContent, mShareImageUrl);
                            } else {
                                NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                            }
                        } else {
                            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                        }
                    } else {
                        NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                    }
                } catch (Exception e) {
                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                    e.printStackTrace();
                    MobclickAgent.reportError(mShareContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 新版微信link分享
     */
    private void shareWeb(SHARE_MEDIA share, String weSmallProUrl,String weSmallProStatus, Activity mContext, String title, String content, String mShareImageUrl, String url, UMShareListener listener) {
        // With shareTid "14", a click is logged as an invite_friends_click event; otherwise it
        // goes through sharePlat. Share statistics are then counted. Next, for WEIXIN or
        // WEIXIN_CIRCLE, share type "2" turns the link into an image via viewToImg. Otherwise show
        // form "2" sends system text: title "A" and url "u" give "【A】\nu". Share type is tested
        // first, so it wins when both are "2". All other cases go through Umeng.
        try {
            if (shareTid!=null&&shareTid.equals("14")){
                switch (share){
                    case WEIXIN:
                        FunctionManage.foundBuriedPoint(mContext,"plat","微信分享","invite_friends_click");
                        break;
                    case WEIXIN_CIRCLE:
                        FunctionManage.foundBuriedPoint(mContext,"plat","微信朋友圈分享","invite_friends_click");
                        break;
                    case QQ:
                        FunctionManage.foundBuriedPoint(mContext,"plat","QQ分享","invite_friends_click");
                        break;
                    case QZONE:
                        FunctionManage.foundBuriedPoint(mContext,"plat","QQ空间分享","invite_friends_click");
                        break;
                    case SINA:
                        FunctionManage.foundBuriedPoint(mContext,"plat","新浪微博分享","invite_friends_click");
                        break;
                }
            }else {
                switch (share) {
                    case WEIXIN:
                        FunctionManage.sharePlat(mContext, "微信分享");
                        break;
                    case WEIXIN_CIRCLE:
                        FunctionManage.sharePlat(mContext, "微信朋友圈分享");
                        break;
                    case QQ:
                        FunctionManage.sharePlat(mContext, "QQ分享");
                        break;
                    case QZONE:
                        FunctionManage.sharePlat(mContext, "QQ空间分享");
                        break;
                    case SINA:
                        FunctionManage.sharePlat(mContext, "新浪微博分享");
                        break;
                }
            }

            FunctionManage.getShareStatistics(mShareNewsId);//分享统计
            if ((share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)&&SetData.getShareType().equals("2"))||(share.equals(SHARE_MEDIA.WEIXIN)&&SetData.getShareType().equals("2"))) {
                //分享朋友圈，转换成图片分享
                SystemShareUtils.viewToImg(mContext, url, mShareImageUrl, title);
            }else if((SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN_CIRCLE))||(SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN))){
                //文本分享
                SystemShareUtils.shareText(mContext,"【" + title + "】\n" + url);
            } else {
                // Set only on the Umeng route, because only that route triggers the static
                // listener that needs it.
                mShareContext = mContext;
                // A mini-program card needs status "1" and WEIXIN; WEIXIN_CIRCLE and the other
                // platforms get a normal web card.
                if (weSmallProStatus!=null&&weSmallProStatus.equals("1")&&share.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram(share,mContext,weSmallProUrl,title,content,mShareImageUrl,url,listener);
                }else {
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    // The description falls back to the title, and the thumbnail falls back to the
                    // app logo drawable, when the given values are null or empty.
                    if (content != null && !TextUtils.isEmpty(content)) {
                        web.setDescription(content);//描述
                    } else {
                        web.setDescription(title);
                    }
                    if (mShareImageUrl != null && !TextUtils.isEmpty(mShareImageUrl)) {
                        web.setThumb(new UMImage(mContext, mShareImageUrl));  //缩略图
                    } else {
                        web.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
                    }
                    try {
                        // Exceptions from the share itself are printed here, so the outer handler
                        // sees only failures in logging and route selection.
                        new ShareAction(mContext).setPlatform(share).setCallback(listener).withMedia(web).share();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 视频分享
     */
    private void shareVideo(SHARE_MEDIA share, Activity mContext, String url, String title, String content, String mShareImageUrl) {
        // Always builds a Umeng web card for the video URL, with no share-type or show-form checks
        // and no platform logging; it uses the same title and image fallbacks as the web shares.
        mShareContext = mContext;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        if (content != null && !TextUtils.isEmpty(content)) {
            web.setDescription(content);//描述
        } else {
            web.setDescription(title);
        }
        if (mShareImageUrl != null && !TextUtils.isEmpty(mShareImageUrl)) {
            web.setThumb(new UMImage(mContext, mShareImageUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
        }
        try {
            new ShareAction(mContext).setPlatform(share).setCallback(listener).withMedia(web).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短链接分享1个
     */
    public static void shareOne(SHARE_MEDIA share,Activity mContext,TitleBean mBean,String type,String sharePlat,String sort,String requestId) {
        // Overwrites the static sort, tid and (for an article) news id that the callback statistics read later.
        shareSort =sort;
        if (requestId==null){
            requestId="";
        }
        // "friend" sets tid "14" and sends no article id; "article" sets tid "4" and takes the
        // news id from the bean. Any other type leaves tid unchanged and sc null, and
        // Objects.requireNonNull then throws NullPointerException.
        if (type.equals("friend")){
            tid="14";
        }else if (type.equals("article")){
            tid="4";
            mShareNewsId=mBean.getArticleId();
        }
        ServerControl sc = null;
        if (type.equals("friend")) {
            sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/searchShort",
                    new Object[]{"tid", tid,"plat", sharePlat,"request_id",requestId});
        }else if (type.equals("article")){
            sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/searchShort",
                    new Object[]{"wzId",mBean.getArticleId(),"tid", tid,"sort",sort,"plat", sharePlat,"request_id",requestId});
        }
        if (sc!=null){
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    // The response must carry a non-empty domaiName. "friend" shares the server's
                    // title, content and logo, while "article" shares the bean's title,
                    // description and first image, so article beans need at least one image URL.
                    // Only the five listed platforms share anything; LoadDialog is closed after
                    // these branches unless an exception occurs.
                    try {
                        if (sr.isContinue) {
                            JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                            if (jsonObject != null) {
                                String shortShareUrl = jsonObject.optString("domaiName");//短链接
                                if (TextUtils.isEmpty(shortShareUrl)) {
                                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                                } else if (type.equals("friend")){
                                    String title = jsonObject.optString("title");
                                    String content = jsonObject.optString("content");
                                    String logo = jsonObject.optString("logo");
                                    if (share == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, title, content,
                                                logo, shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.WEIXIN) {
                                        shareWeb(SHARE_MEDIA.WEIXIN, mContext, title, content,
                                                logo, shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.QQ) {
                                        shareWeb(SHARE_MEDIA.QQ, mContext, title, content,
                                                logo, shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.QZONE) {
                                        shareWeb(SHARE_MEDIA.QZONE, mContext, title, content,
                                                logo, shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.SINA) {
                                        shareWeb(SHARE_MEDIA.SINA, mContext, title, content,
                                                logo, shortShareUrl, listener);
                                    }
                                }else if (type.equals("article")){
                                    if (share == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, mBean.getTitle(), mBean.getNews_des(),
                                                mBean.getImgsrc().get(0), shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.WEIXIN) {
                                        shareWeb(SHARE_MEDIA.WEIXIN, mContext, mBean.getTitle(), mBean.getNews_des(),
                                                mBean.getImgsrc().get(0), shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.QQ) {
                                        shareWeb(SHARE_MEDIA.QQ, mContext, mBean.getTitle(), mBean.getNews_des(),
                                                mBean.getImgsrc().get(0), shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.QZONE) {
                                        shareWeb(SHARE_MEDIA.QZONE, mContext, mBean.getTitle(), mBean.getNews_des(),
                                                mBean.getImgsrc().get(0), shortShareUrl, listener);
                                    } else if (share == SHARE_MEDIA.SINA) {
                                        shareWeb(SHARE_MEDIA.SINA, mContext, mBean.getTitle(), mBean.getNews_des(),
                                                mBean.getImgsrc().get(0), shortShareUrl, listener);
                                    }
                                }
                            } else {
                                NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                            }
                        } else {
                            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                        }
                        LoadDialog.dismiss(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        Objects.requireNonNull(sc).startVolley();
    }

    /**
     * 可分享到微信好友，微信朋友圈，QQ和QQ空间
     * 爆料，给责任编辑朋友圈分享图片使用
     */
    public static void shareFriend(SHARE_MEDIA share,Activity mContext,ShareBean shareBean,String type) {
        // Maps type to tid: "friend" gives "14", "article" gives "4" and "img" gives "3", while an
        // unknown type keeps the previous tid. Tid "3" or "14" shares getImgUrl as base64 image
        // data; any other tid shares the landing page getWwwUrl as a web card. For example,
        // "friend" gives tid "14" and an image share.
        switch (type){
            case "friend":
                tid="14";
                break;
            case "article":
                tid="4";
                break;
            case "img":
                tid="3";
                break;
        }
        if (tid.equals("3")||tid.equals("14")){//朋友圈，爆料，分享图片
            if (share == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareImg(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, shareBean.getImgUrl(), listener);
            } else if (share == SHARE_MEDIA.WEIXIN) {
                shareImg(SHARE_MEDIA.WEIXIN, mContext, shareBean.getImgUrl(), listener);
            } else if (share == SHARE_MEDIA.QQ) {
                shareImg(SHARE_MEDIA.QQ, mContext, shareBean.getImgUrl(), listener);
            } else if (share == SHARE_MEDIA.QZONE) {
                shareImg(SHARE_MEDIA.QZONE, mContext, shareBean.getImgUrl(), listener);
            } else if (share == SHARE_MEDIA.SINA) {
                shareImg(SHARE_MEDIA.SINA, mContext, shareBean.getImgUrl(), listener);
            }
        }else {//邀请，分享落地页面
            if (share == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, mContext,shareBean.getTitle(),shareBean.getDescription(),
                        shareBean.getImgUrl(), shareBean.getWwwUrl(), listener);
            } else if (share == SHARE_MEDIA.WEIXIN) {
                shareWeb(SHARE_MEDIA.WEIXIN, mContext,shareBean.getTitle(),shareBean.getDescription(),
                        shareBean.getImgUrl(), shareBean.getWwwUrl(), listener);
            } else if (share == SHARE_MEDIA.QQ) {
                shareWeb(SHARE_MEDIA.QQ, mContext,shareBean.getTitle(),shareBean.getDescription(),
                        shareBean.getImgUrl(), shareBean.getWwwUrl(), listener);
            } else if (share == SHARE_MEDIA.QZONE) {
                shareWeb(SHARE_MEDIA.QZONE, mContext,shareBean.getTitle(),shareBean.getDescription(),
                        shareBean.getImgUrl(), shareBean.getWwwUrl(), listener);
            } else if (share == SHARE_MEDIA.SINA) {
                shareWeb(SHARE_MEDIA.SINA, mContext, shareBean.getTitle(),shareBean.getDescription(),
                        shareBean.getImgUrl(), shareBean.getWwwUrl(), listener);
            }
        }
    }

    //爆料，给责任编辑朋友圈分享图片使用
    public static void shareFriend(SHARE_MEDIA share,Activity mContext,Bitmap bitmap,String  type) {
        // The type argument is ignored and tid is always "3". statistics logs nothing for "3", but
        // onResult still requests coins when the app channel is not "0".
        tid= "3";
        if (share == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareImg(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, bitmap, listener);
        } else if (share == SHARE_MEDIA.WEIXIN) {
            shareImg(SHARE_MEDIA.WEIXIN, mContext, bitmap, listener);
        } else if (share == SHARE_MEDIA.QQ) {
            shareImg(SHARE_MEDIA.QQ, mContext, bitmap, listener);
        } else if (share == SHARE_MEDIA.QZONE) {
            shareImg(SHARE_MEDIA.QZONE, mContext, bitmap, listener);
        } else if (share == SHARE_MEDIA.SINA) {
            shareImg(SHARE_MEDIA.SINA, mContext, bitmap, listener);
        }

    }

    /**
     *  图片分享
     */
    public static void shareImg(SHARE_MEDIA share, Activity mContext,String img,UMShareListener listener) {
        // Decodes base64 image data into a bitmap and shares it through Umeng with SCALE
        // compression, using the image as its own thumbnail; share type is not checked here.
        mShareContext=mContext;
        Bitmap bitmap = BitmapUtils.base64ToBitmap(img);
        UMImage image = new UMImage(mContext, bitmap);//资源文件
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(image);  //本地缩略图
        new ShareAction(mContext).setPlatform(share).setCallback(listener).
                withMedia(image).share();
    }
    /**
     * Shares an image from a file path through the static listener; any exception is printed and
     * no share starts.
     */
    public static void shareImg(SHARE_MEDIA share, Activity mContext,String shareImg) {
        try {
            mShareContext=mContext;
            File imgFile =new File(shareImg);
            UMImage image = new UMImage(mContext, imgFile);//资源文件
            image.compressStyle = UMImage.CompressStyle.SCALE;
            image.setThumb(image);  //本地缩略图
            new ShareAction(mContext).setPlatform(share).setCallback(listener).
                    withMedia(image).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  图片分享
     */
    public static void shareImg(SHARE_MEDIA share, Activity mContext,Bitmap bitmap,UMShareListener listener) {
        // For WEIXIN or WEIXIN_CIRCLE with share type "2", the bitmap goes through the system
        // share sheet. That route fires no Umeng callback, so no spinner, coins or statistics
        // follow. Every other case shares through Umeng with the given listener.
        try {
            if ((share.equals(SHARE_MEDIA.WEIXIN) || share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) && SetData.getShareType().equals(
                    "2")) {
                SystemShareUtils.sharePic(mContext, bitmap);
            } else {
                mShareContext = mContext;
                UMImage image = new UMImage(mContext, bitmap);//资源文件
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.setThumb(image);  //本地缩略图
                new ShareAction(mContext).setPlatform(share).setCallback(listener).
                        withMedia(image).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 微信唯一标识
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type; for example, type "web" at
        // millisecond 123 gives "web123", and a null type gives just "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public static void shareWeb(SHARE_MEDIA share, Activity mContext, String newsId, String title, String content,
                                String shareImgUrl, String tide, String jumpUrl, String jumpSrc, String jumpTitle, String articleType) {
        // Sets the static tid and news id so that share statistics and the result callback use
        // this article. articleType must not be null. "9" shares the title and shareImgUrl; any
        // other value shares jumpTitle, with jumpSrc as the image.
        tid= tide;
        mShareNewsId=newsId;
        if (articleType.equals("9")){//高返文章分享标题HS文章原标题
            shareWeb(share, mContext,title , content,shareImgUrl, jumpUrl, articleType,listener);
        }else {
            shareWeb(share, mContext,jumpTitle , content,jumpSrc,jumpUrl, articleType,listener);
        }
    }

    /**
     * 微信link分享
     */
    public static void shareWeb(SHARE_MEDIA share, Activity mContext, String title, String content,
                                String shareImgUrl, String url, String articleType,UMShareListener listener) {
        // Logs each platform twice, through highSharePlat and sharePlat. It then tries these
        // routes in order: share type "2" on WEIXIN or WEIXIN_CIRCLE gives an image; articleType
        // "8" on WEIXIN_CIRCLE also gives an image; show form "2" gives system text; everything
        // else becomes a Umeng web card.
        try {

            switch (share) {
                case WEIXIN:
                    FunctionManage.highSharePlat(mContext, "微信分享");
                    FunctionManage.sharePlat(mContext, "微信分享");
                    break;
                case WEIXIN_CIRCLE:
                    FunctionManage.highSharePlat(mContext, "微信朋友圈分享");
                    FunctionManage.sharePlat(mContext, "微信朋友圈分享");
                    break;
                case QQ:
                    FunctionManage.highSharePlat(mContext, "QQ分享");
                    FunctionManage.sharePlat(mContext, "QQ分享");
                    break;
                case QZONE:
                    FunctionManage.highSharePlat(mContext, "QQ空间分享");
                    FunctionManage.sharePlat(mContext, "QQ空间分享");
                    break;
                case SINA:
                    FunctionManage.highSharePlat(mContext, "新浪微博分享");
                    FunctionManage.sharePlat(mContext, "新浪微博分享");
                    break;
            }

            FunctionManage.getShareStatistics(mShareNewsId);//分享统计
            if ((share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)&&SetData.getShareType().equals("2"))||(share.equals(SHARE_MEDIA.WEIXIN)&&SetData.getShareType().equals("2"))) {
                //分享朋友圈，转换成图片分享
                SystemShareUtils.viewToImg(mContext, url, shareImgUrl, title);
            }else if (share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)&&articleType.equals("8")) {
                //分享朋友圈，转换成图片分享
                SystemShareUtils.viewToImg(mContext, url, shareImgUrl, title);
            } else if((SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN_CIRCLE))||(SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN))){
                //文本分享
                SystemShareUtils.shareText(mContext,"【" + title + "】\n" + url);
            } else {
                // Set only on the Umeng route, whose result arrives through the listener passed
                // in.
                mShareContext = mContext;
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                if (content != null && !TextUtils.isEmpty(content)) {
                    web.setDescription(content);//描述
                } else {
                    web.setDescription(title);
                }
                if (shareImgUrl != null && !TextUtils.isEmpty(shareImgUrl)) {
                    web.setThumb(new UMImage(mContext, shareImgUrl));  //缩略图
                } else {
                    web.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
                }
                try {
                    new ShareAction(mContext).setPlatform(share).setCallback(listener).withMedia(web).share();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片可文本分享
     */
    public static void shareWeb(SHARE_MEDIA share, Activity mContext, String title, String content,
                                String shareImgUrl, String url,UMShareListener listener ) {
        // The same route ladder as the private shareWeb, but without invite events and without a
        // mini-program card, so every Umeng share here is a web card.
        try {
            switch (share) {
                case WEIXIN:
                    FunctionManage.sharePlat(mContext, "微信分享");
                    break;
                case WEIXIN_CIRCLE:
                    FunctionManage.sharePlat(mContext, "微信朋友圈分享");
                    break;
                case QQ:
                    FunctionManage.sharePlat(mContext, "QQ分享");
                    break;
                case QZONE:
                    FunctionManage.sharePlat(mContext, "QQ空间分享");
                    break;
                case SINA:
                    FunctionManage.sharePlat(mContext, "新浪微博分享");
                    break;
            }
            FunctionManage.getShareStatistics(mShareNewsId);//分享统计
            if ((share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)&&SetData.getShareType().equals("2"))||(share.equals(SHARE_MEDIA.WEIXIN)&&SetData.getShareType().equals("2"))) {
                //分享朋友圈，转换成图片分享
                SystemShareUtils.viewToImg(mContext, url, shareImgUrl, title);
            } else if((SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN_CIRCLE))||(SetData.getShareShowForm().equals("2")&&share.equals(SHARE_MEDIA.WEIXIN))){
                //文本分享
                SystemShareUtils.shareText(mContext,"【" + title + "】\n" + url);
            } else {
                mShareContext = mContext;
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                if (content != null && !TextUtils.isEmpty(content)) {
                    web.setDescription(content);//描述
                } else {
                    web.setDescription(title);
                }
                if (shareImgUrl != null && !TextUtils.isEmpty(shareImgUrl)) {
                    web.setThumb(new UMImage(mContext, shareImgUrl));  //缩略图
                } else {
                    web.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
                }
                try {
                    new ShareAction(mContext).setPlatform(share).setCallback(listener).withMedia(web).share();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 文本分享
     */
    private void shareText(SHARE_MEDIA share,Activity mContext,String mShareContent, UMShareListener listener ) {
        // Null or empty content starts no share, so no callback runs; mShareContext is updated
        // either way.
        try {
            mShareContext=mContext;
            if (mShareContent != null && !TextUtils.isEmpty(mShareContent)) {
                new ShareAction(mContext).withText(mShareContent).setPlatform(share).setCallback(listener).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 微信分享小程序
     */
    private static void shareMiniProgram(SHARE_MEDIA share, Activity mContext,String weSmallProUrl, String title, String content,
                                         String shareImgUrl, String url,UMShareListener listener) {
        // Does not set mShareContext itself; the private shareWeb assigns it just before this
        // call. The server-provided path opens the mini-program page, and the card uses the same
        // title and image fallbacks as the web shares.
        UMMin umMin = new UMMin(url);
        //兼容低版本的网页链接
        umMin.setTitle(title);//标题
        if (content != null && !TextUtils.isEmpty(content)) {
            umMin.setDescription(content);//描述
        } else {
            umMin.setDescription(title);
        }
        //小程序消息封面图片
        if (shareImgUrl != null && !TextUtils.isEmpty(shareImgUrl)) {
            umMin.setThumb(new UMImage(mContext, shareImgUrl));  //缩略图
        } else {
            umMin.setThumb(new UMImage(mContext, R.drawable.iv_logo));  //本地缩略图
        }
        //小程序页面路径
        umMin.setPath(weSmallProUrl);
        //分享小程序原始ID
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(mContext)
                .withMedia(umMin)
                .setPlatform(share)
                .setCallback(listener)
                .share();
    }

    //隐藏软件键盘
    private static void hideSoftInputFromWindow() {
        // Closes the keyboard only when the share activity has a focused view; mShareContext must
        // already be set, which the share routes do before ShareAction can call back.
        InputMethodManager im = (InputMethodManager) mShareContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View curentView = mShareContext.getCurrentFocus();
        if (im != null && curentView != null) {
            IBinder iBinder = mShareContext.getCurrentFocus().getApplicationWindowToken();
            im.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 统计
     */
    public static void statistics(String channelType) {
        // Tid "4" or "17" with a non-null sort sends share_news_complete. Sort "1", "2" or "3"
        // adds a type label, any other sort leaves it out, and plat is the channel plus "分享返回".
        // Tid "14" sends invite_friends_complete with the channel plus "邀请返回"; other tids send
        // nothing.
        Map<String, String> map = new HashMap<>();
        if (tid != null && (tid.equals("4")||tid.equals("17"))&& shareSort != null) {
            switch (shareSort) {
                case "1":
                    map.put("type", "文章");
                    break;
                case "2":
                    map.put("type", "视频");
                    break;
                case "3":
                    map.put("type", "图片");
                    break;
            }
            map.put("plat", channelType + "分享返回");
            MobclickAgent.onEvent(mShareContext, "share_news_complete", map);

            //三天提醒
            SharedPreferences shareSuccessEd = mShareContext.getSharedPreferences("shareSuccessEd", Context.MODE_PRIVATE);
            String startDate = shareSuccessEd.getString("shareSuccess", "");

            // Dates are stored as "yyyy-MM-dd". A saved date three or more days before today
            // stores today and shows the success dialog with quoTa; two days gives 2 and does
            // nothing.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String endDate = formatter.format(curDate);

            int intervalDays = DateUtil.getIntervalDays(startDate, endDate);
            if (intervalDays >= 3) {
                shareSuccessEd.edit().putString("shareSuccess", endDate).apply();
                // Uses the activity's platform FragmentManager, so the success dialog appears over
                // whichever activity last started a share.
                ArticleShareSucceedFragmentDialog.newInstance(quoTa).show(mShareContext.getFragmentManager(), "ArticleShareSucceedFragmentDialog");
            }
        } else if (tid != null && tid.equals("14")) {
            map.put("plat", channelType + "邀请返回");
            MobclickAgent.onEvent(mShareContext, "invite_friends_complete", map);
        }
    }

    /**
     * 截屏并保存到SD卡
     */
    private void GetandSaveCurrentImage() {
        //构建Bitmap
        WindowManager windowManager = mContext.getWindowManager();
        // The display size is read, but the captured bitmap is the decor view's drawing cache. It
        // is written as PNG to qianbei/ScreenImage/Screen_1.png under external storage, replacing
        // the previous capture, and the directories are created on first use.
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //获取屏幕
        View decorview = mContext.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        Bmp = decorview.getDrawingCache();
        String SavePath = getSDCardPath() + "/qianbei/ScreenImage";
        try {
            File path = new File(SavePath);
            String filepath = SavePath + "/Screen_1.png";
            File file = new File(filepath);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            if (null != fos) {
                // The quality value 90 has no effect, because PNG is lossless.
                Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                // Duration 1 equals Toast.LENGTH_LONG.
                Toast.makeText(mContext, "截屏文件已保存至SDCard/qianbei/ScreenImage/下", 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取sd卡路径
     */
    private String getSDCardPath() {
        // Returns the external storage directory, so callers need mounted external storage for a
        // usable path.
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }

    /**
     * 打开动画
     */
    private void openDialogAnimation() {
        // All five buttons share one keyframe set; WEIXIN_CIRCLE and SINA run for 430 ms instead
        // of 500, so they settle slightly before the others.
        startAnimation(wx_share, 500, animatorProperty);
        startAnimation(wxpy_share, 430, animatorProperty);
        startAnimation(mQQShare, 500, animatorProperty);
        startAnimation(mQzongShare, 500, animatorProperty);
        startAnimation(sina_share, 430, animatorProperty);


    }

    /**
     * 关闭动画
     */
    public void dismissDialogAnimation() {
        // Slides the panel down by its own height over 300 ms and dismisses the dialog when the
        // slide ends. The end callback still arrives although the listener is added after start,
        // because the animation finishes on a later frame. dismissAllowingStateLoss avoids the
        // IllegalStateException that a normal dismiss throws after the activity has saved its
        // state.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mRlShareDialog, "translationY", 0, mRlShareDialog.getHeight());
        anim.setDuration(300);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                if (getDialog() != null && getDialog().isShowing()) {
                    dismissAllowingStateLoss();//销毁Dialog内存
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
     * True only while the dialog exists and is showing; false before it is created and after it is
     * dismissed.
     */
    public boolean isShow() {
        if (getDialog() != null && getDialog().isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves a view from its resting place down to next pixels over the given duration.
     */
    private void closeAnimation(View view, int duration, int next) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, next);
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Animates translationY through each value in distance, spread evenly over the duration.
     */
    private void startAnimation(View view, int duration, float[] distance) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", distance);
        anim.setDuration(duration);
        anim.start();
    }

    public void setShareClickListen(ShareClickListen shareClickListen) {
        // Writes the static field, so the latest caller's listener serves every dialog and stays
        // set after this dialog is dismissed.
        this.shareClickListen = shareClickListen;
    }
}
