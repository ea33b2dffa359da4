/*
 * Shows one article in a Tencent X5 WebView and ties the page's JavaScript callbacks to the native
 * header, follow button, sharing, comment bar and reading reward. getArticleDetail configures the
 * WebView, hands the page a JSON of device and user parameters, and loads the detail page. The
 * page reports back through the static JsInterface.setSignShare listener, and each callback queues
 * a numbered message on handler so the UI work runs on the main thread. After the page loads,
 * message 4 fetches the reading-circle state; from then on, downward scrolls checked in
 * circleHandler fill the circle in steps of 120 out of 360 and shrink an overlay at the red
 * packet. RxBus strings reset or finish that reward flow, and onPause reports the time spent on
 * the page.
 */
package com.telnono.quanmin.app.ui.activity.old;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Attention;
import com.telnono.quanmin.app.db.AttentionDao;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ArticleDetailADBean;
import com.telnono.quanmin.app.server.bean.ArticleParameterData;
import com.telnono.quanmin.app.server.bean.PublicParameter;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.MediaHomePageActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.CircleProgressBar;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.ShowImageWebView;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.ui.widget.dialog.ArticleShareWxFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ImageBrowserDialog;
import com.telnono.quanmin.app.ui.widget.dialog.RpNewsKeyDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 文章详情活动
 */
public class ArticleDetailNewActivity extends BaseActivity implements View.OnClickListener {

    private ListLoadFragment mLoadLayout;
    private ScrollView mSrNoEmptyView;
    private TextView mTvTitleAuthor;
    private TextView mTvTitleAttention1;
    /**
     * Hosts the detail page and also reports image taps and scroll offsets through its two
     * listeners.
     */
    private ShowImageWebView webView;
    private TextView mTvNoNetWork;
    /**
     * Article info parsed from the page's newsinfo. It stays null until the page reports a
     * successful load, so sharing and operation logging depend on that callback.
     */
    private TitleBean mBean;
    /**
     * Raw FocusState from the page's TouchFocus callback. Message 2 treats "1" as follow and any
     * other non-null value as unfollow.
     */
    private String focusState;
    private String articleId;
    private LinearLayout mLlTitleBack;
    private CircleImageView mTitleHeadImg;
    /**
     * Author info parsed from the page's userinfo. It supplies the media id, alias and head images
     * for the header and for the local Attention table.
     */
    private TitleBean mediaBean;
    private LinearLayout mLlTitleTop;
    private LinearLayout mLlTitleShare;
    private TextView mTvTitLeCenter;
    /**
     * Follow state shown on the button. It is set from the Attention table in isAttention() and
     * flipped by follow(), cancelFollow() and the logged-in click path.
     */
    private boolean isAttention;
    private Attention attentionDB;
    private LinearLayout mLlBindPhone;
    private TextView mTvBgBindPhone;
    /**
     * Set in onDestroy so that a late message 5 does not install the comment fragment on a
     * destroyed activity.
     */
    private boolean isDestroy;
    /**
     * Launch extra. When true, notificationAddCoin claims the push reward once during creation.
     */
    private boolean notification;
    private String redBag;//1为抢红包
    private ImageView mIvBgCircle;
    private RelativeLayout mRlRpNews;
    private CircleProgressBar mProBar;
    private RelativeLayout mRlCircle;
    /**
     * Filled part of the reading circle, raised in steps of 120 up to totalProgress. It is seeded
     * from SetData.getCircleValue() on every status fetch.
     */
    private int currentProgress;
    /**
     * Full-circle value. With steps of 120, a full circle takes three counted scrolls: 0 to 120,
     * 120 to 240, 240 to 360.
     */
    private int totalProgress = 360;
    private ServerControl scCircle;
    /**
     * Reading-circle phase from the server. Only 1 and 5 let scrolls add progress; 2, 3 and 4 do
     * not.
     */
    private String status;
    /**
     * Server flag; "1" shows the red packet uncovered and openable without finishing the circle.
     */
    private String key_status;
    /**
     * Page opened when the circle is tapped. A null or empty value makes the tap do nothing.
     */
    private String acUrl;
    /**
     * True once the full-circle reward has been claimed, so reaching 360 again schedules no second
     * claim. The circle and refreshRedBagNum events clear it.
     */
    private boolean addCoin = false;
    /**
     * Two-stop gradient for an active circle. Both stops are the same color, so the arc is solid.
     */
    private int[] colorArrayLight = {Color.parseColor("#f8eb94"), Color.parseColor("#f8eb94")};
    /**
     * Opens a detail page for a recommended article carrying its red-packet flag. No property or
     * jump extras are set, so comments and sharing there take the plain article form.
     */
    public static void startWebActivity(Context context, String redBag, String quoTa, String newsId, String request_id) {
        Intent in = new Intent(context, ArticleDetailNewActivity.class);
        in.putExtra("newsId", newsId);
        in.putExtra("quoTa", quoTa);
        in.putExtra("request_id", request_id);
        in.putExtra("redBag", redBag);
        context.startActivity(in);
    }
    private String jumpUrl;
    private String jumpSrc;
    private String jumpTitle;
    private String property;
    private String articleType;

    /**
     * Falls back to "30" in onCreate when the extra is missing or empty.
     */
    private String quoTa;
    private String request_id;
    /**
     * Opens a detail page with jump data. When property is "11" and jumpUrl is non-null, the
     * comment bar, share button and share dialog pass the jump url, source and title instead of
     * the request id.
     */
    public static void startWebActivity(Context context, String quoTa, String newsId, String property, String jumpUrl, String jumpSrc, String jumpTitle, String type,String request_id) {
        Intent in = new Intent(context, ArticleDetailNewActivity.class);
        in.putExtra("newsId", newsId);
        in.putExtra("property", property);
        in.putExtra("jumpUrl", jumpUrl);
        in.putExtra("jumpSrc", jumpSrc);
        in.putExtra("jumpTitle", jumpTitle);
        in.putExtra("quoTa", quoTa);
        in.putExtra("type", type);
        in.putExtra("request_id", request_id);
        context.startActivity(in);
    }
    private JsInterface jsInterface;
    /**
     * Follow time stored with the Attention row; it is refreshed on each follow-button click.
     */
    private String nowTime;
    private AttentionDao attentionDao;
    private BrowsingHistoryDao browsingHistoryDao;
    private Subscription subscription;
    /**
     * Endless swing on the red packet; it is stopped when the packet is tapped open.
     */
    private YoYo.YoYoString yoYo;
    /**
     * Gate for opening the red packet. It becomes true only when key_status is "1" or when a
     * finished circle unlocks a shown packet, and it is reset once a key is granted.
     */
    private boolean isClickRp;
    /**
     * Together with resumeTime, this bounds the visit sent to Lengthread/add in onPause.
     * resumeTime is reset on every onResume, so each foreground span is reported separately.
     */
    private String pauseTime;
    private String resumeTime;
    /**
     * Its height drops by one third per progress step. Example: 900 becomes 600, then 300, then 0.
     */
    private View viewBlack;//透明背景

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_new);

        // API 19 runs with swipe-back turned off.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {//19 - 4.4
            setSwipeBackEnable(false);
        }
        setSensitivity(0.3f);
        //设置滑动返回的灵敏度
        Intent intent = getIntent();
        // Reads the extras of both startWebActivity forms. Any extra a form does not set comes
        // back null.
        if (intent != null) {
            articleId = intent.getStringExtra("newsId");
            property = intent.getStringExtra("property");
            jumpUrl = intent.getStringExtra("jumpUrl");
            jumpSrc = intent.getStringExtra("jumpSrc");
            jumpTitle = intent.getStringExtra("jumpTitle");
            quoTa = intent.getStringExtra("quoTa");
            articleType = intent.getStringExtra("type");
            request_id = intent.getStringExtra("request_id");
            notification = intent.getBooleanExtra("notification", false);
            redBag = intent.getStringExtra("redBag");
            if (quoTa == null || quoTa.equals("")) {
                quoTa = "30";
            }
        }
        // Order matters here: views must exist before the callback and WebView setup touch them,
        // and the page listener is registered before the page starts loading so its first load
        // callback is not missed.
        initViewd();
        getArticleCallback();
        // The loading view covers the screen until message 3 swaps it for the WebView.
        mLoadLayout.setVisibility(View.VISIBLE);
        getArticleDetail();
        notificationAddCoin();
        initSubscription();
        initSvTouch();
        FunctionManage.statisticalPvUv(mContext, "DetailsOfTheArticle");
        // A tap on a page image opens a full-screen browser at the tapped url, together with the
        // list of page images.
        webView.setShowImageListen(new ShowImageWebView.ShowImageListen() {
            @Override
            public void setShowImage(String url, List<String> mImg) {
                ImageBrowserDialog.newInstance(url, (ArrayList<String>) mImg)
                        .show(getFragmentManager(), "webviewImage");
            }
        });

    }

    //拿到js中网页传递过来的数据
    private void getArticleCallback() {
        // setSignShare holds one static listener. onPause clears it and onResume calls this method
        // again, so page callbacks reach the detail page in the foreground.
        jsInterface = new JsInterface(MyApplication.mApplication);
        JsInterface.setSignShare(new JsInterface.SignShareOnClient() {
            @Override
            public void shareData(String content, String type) {
                // A parse error or missing field in any one callback is printed and dropped.
                try {
                    switch (type) {
                        // Both beans are parsed first. Messages 6, 1, 3, 4 and 5 are then queued
                        // in that order, so the follow state and header are set before the WebView
                        // appears, and the circle and comment bar are built after it.
                        case "newsDetailsLoadClose"://html加载成功
                            JSONObject jsonObject = new JSONObject(content);
                            mBean = JSON.parseObject(jsonObject.getString("newsinfo"), TitleBean.class);
                            mediaBean = JSON.parseObject(jsonObject.getString("userinfo"), TitleBean.class);
                            isAttentionHandler();
                            loadMediaInfo();
                            goneAnimation();
                            initCircleTime();
                            setPingLun();
                            break;
                        case "newsDetailsLoadFailure"://html失败
                            break;
                        case "TouchAuthorHeadPush"://作者头像被点击
                            // Opens the author's home page using the media id from the loaded
                            // userinfo.
                            MediaHomePageActivity.startHomePageActivity(mContext, mediaBean.getMediaId());
                            break;
                        case "TouchFocus"://关注按钮被点击
                            // content is JSON with a FocusState field. The follow change itself
                            // runs later, through message 2 on the main thread.
                            JSONObject jsonFouce = new JSONObject(content);
                            focusState = jsonFouce.getString("FocusState");
                            loadAttention();
                            break;
                        case "TouchLoveNewsCellPush"://猜您喜欢文章被点击
                            // Queues message 7, which falls to the empty default branch of the
                            // handler's switch. The new detail page then opens on top of this one.
                            stopCircle();
                            TitleBean that = JSON.parseObject(content, TitleBean.class);
                            // Recommended articles use the red-packet form of startWebActivity, so
                            // their page carries redBag and no jump data.
                            startWebActivity(mContext, that.getRedBag(), that.getQuota(), that.getArticleId(), that.getRequest_id());

                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type", "文章");
                            newsMap.put("newsId", that.getArticleId());
                            MobclickAgent.onEvent(mContext, "news_click", newsMap);
                            // The tapped article is recorded twice: in the local BrowsingHistory
                            // table, and through FunctionManage.addHistory with the current time
                            // and request id.
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(that.getArticleId()));
                            FunctionManage.addHistory(that.getArticleId(), DateUtil.getNowTime(), that.getRequest_id());
                            break;
                        case "TouchAiDeAdvertisingPush"://广告位被点击
                            // The ad payload is parsed straight from content and passed to
                            // ShopAdClickUtils, which performs the click action.
                            ArticleDetailADBean articleDetailADBean = JSON.parseObject(content, ArticleDetailADBean.class);
                            ShopAdClickUtils.articleClickAD(mContext, articleDetailADBean);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each of these helpers only queues a message number on handler. The work for each number sits
     * in handleMessage, so it runs on the main thread whichever thread the page callback arrives
     * on.
     */
    private void loadMediaInfo() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Message 2 applies focusState.
     */
    private void loadAttention() {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Message 3 hides the loading view and shows the page.
     */
    private void goneAnimation() {
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * Message 4 fetches the reading-circle status. It is also queued from onResume and from the
     * circle and refreshRedBagNum events.
     */
    private void initCircleTime() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    /**
     * Message 5 installs the comment bar fragment.
     */
    private void setPingLun() {
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
    }

    /**
     * Sends message 7; the switch has no case for it.
     */
    private void stopCircle() {
        Message msg = new Message();
        msg.what = 7;
        handler.sendMessage(msg);
    }

    /**
     * Created as a field initializer, so it is bound to the main thread's looper. onDestroy clears
     * its queue and sets it to null.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Glide is skipped once the activity is finishing, but the alias is still set.
                    if (!((BaseActivity) mContext).isFinishing()) {
                        // Only the first head image is used. An empty list leaves the image view
                        // unchanged.
                        if (mediaBean.getHeadimg().size() > 0) {
                            Glide.with(((Context) mContext))
                                    .load((String) mediaBean.getHeadimg().get(0))
                                    .placeholder(R.drawable.ic_launcher)
                                    .into(mTitleHeadImg);
                        }
                    }
                    mTvTitleAuthor.setText(mediaBean.getAlias());
                    break;
                case 2:
                    // A null focusState means no TouchFocus has arrived yet, so nothing changes.
                    if (focusState != null) {
                        if (focusState.equals("1")) {
                            follow();
                        } else {
                            cancelFollow();
                        }
                    }
                    break;
                case 3:
                    mLoadLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // redBag "1" adds the redBag parameter to the request. Any other value,
                    // including null, sends only the article id as wzId.
                    if (redBag != null && redBag.equals("1")) {
                        scCircle = new ServerControl(1, TopAction.getTaskUrl() + "Readsec/ReadVerifiThird", "wzId", articleId, "redBag", redBag);
                    } else {
                        scCircle = new ServerControl(1, TopAction.getTaskUrl() + "Readsec/ReadVerifiThird", "wzId", articleId);
                    }
                    // Runs on the server reply. A reply without isContinue leaves the circle,
                    // packet and overlay as they were.
                    scCircle.serverListener = new ServerControl.ServerListener() {
                        @Override
                        public void serverFinish(ServerResult sr) {
                            try {
                                if (sr.isContinue) {
                                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                                    acUrl = jsonObject.optString("acUrl");
                                    status = jsonObject.optString("status");
                                    key_status = jsonObject.optString("key_status");
                                    // Stored progress carries across pages. Empty or "360"
                                    // restarts at 0; any other value continues, for example "120"
                                    // starts one step in. A non-numeric value throws and skips the
                                    // rest of this reply.
                                    String circleValue = SetData.getCircleValue();
                                    if (circleValue.equals("") || circleValue.equals("360")) {
                                        currentProgress = 0;
                                    } else {
                                        currentProgress = Integer.valueOf(circleValue);
                                    }
                                    mProBar.setProgress(currentProgress);
                                    // A status that matches no case leaves the circle views
                                    // unchanged.
                                    switch (status) {
                                        case "1":
                                            //进度期-可以点赞
                                            mRlCircle.setVisibility(View.VISIBLE);
                                            mProBar.setFirstColor(Color.parseColor("#c4483d"));
                                            mProBar.setSecondColor(Color.parseColor("#f8eb94"));
                                            mProBar.setColorArray(colorArrayLight);
                                            break;
                                        case "2":
                                            //进度期-已经点赞
                                            mRlCircle.setVisibility(View.GONE);
                                            break;
                                        case "3":
                                            //灰色期，不能点赞
                                            mRlCircle.setVisibility(View.VISIBLE);
                                            mProBar.setFirstColor(Color.parseColor("#8c817f"));
                                            mRlCircle.setBackgroundResource(R.drawable.roll_gray);
                                            mIvBgCircle.setBackgroundResource(R.drawable.iv_circle_article_gray);
                                            break;
                                        case "4":
                                            //关闭期 - 不能点赞
                                            mRlCircle.setVisibility(View.GONE);
                                            break;
                                        case "5":
                                            //进度期 -未登陆 - 可以点赞
                                            mRlCircle.setVisibility(View.VISIBLE);
                                            mProBar.setFirstColor(Color.parseColor("#c4483d"));
                                            mProBar.setSecondColor(Color.parseColor("#f8eb94"));
                                            mProBar.setColorArray(colorArrayLight);
                                            break;
                                    }
                                    // Posted so it runs after layout, when viewBlack has its real
                                    // height.
                                    viewBlack.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int viewWidth = viewBlack.getWidth();
                                            int viewheight = viewBlack.getHeight();
                                            // endHeight is one third of the overlay per progress
                                            // step. Example: a 900-pixel overlay gives an
                                            // endHeight of 300.
                                            endHeight = (int) (viewheight / 3);
                                            Log.e("viewheight", viewheight + "     " + endHeight);
                                            //根据当前进度设置透明层高度
                                            switch (currentProgress) {
                                                // With that 900-pixel overlay, progress 0 gives 900,
                                                // 120 gives 600 and 240 gives 300. Any other value,
                                                // such as 360, keeps the previous finalHeight.
                                                case 0:
                                                    finalHeight = (int) viewheight;
                                                    break;
                                                case 120:
                                                    finalHeight = (int) viewheight - endHeight;
                                                    break;
                                                case 240:
                                                    finalHeight = (int) viewheight - endHeight - endHeight;
                                                    break;
                                            }
                                            viewBlack.getLayoutParams().height = finalHeight;
                                            viewBlack.requestLayout();
                                        }
                                    });

                                    // key_status "1" takes priority over the redBag flag. The
                                    // packet shows at once, uncovered and openable, and swings
                                    // endlessly (repeat -1).
                                    if (key_status.equals("1")) {
                                        //显示红包 不显示透明层
                                        mRlRpNews.setVisibility(View.VISIBLE);
                                        viewBlack.setVisibility(View.GONE);
                                        isClickRp = true;
                                        yoYo = YoYo.with(Techniques.Swing)
                                                .duration(1000)
                                                .repeat(-1)
                                                .playOn(mRlRpNews);
                                    } else if (redBag != null && redBag.equals("1")) {
                                        // Red-packet article without a key: in phases 1 and 5 the
                                        // packet shows under the overlay but cannot be opened yet;
                                        // in phases 2 to 4 it is hidden.
                                        switch (status) {
                                            case "1"://进度期-可以点赞
                                            case "5"://进度期-未登陆 - 可以点赞
                                                mRlRpNews.setVisibility(View.VISIBLE);
                                                viewBlack.setVisibility(View.VISIBLE);
                                                isClickRp = false;
                                                break;
                                            case "2"://进度期-已经点赞
                                            case "3"://灰色期 - 不能点赞
                                            case "4"://关闭期 - 不能点赞
                                                mRlRpNews.setVisibility(View.GONE);
                                                break;
                                        }

                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Every message 4 builds a new request and listener; scCircle holds only the
                    // latest one.
                    scCircle.startVolley();
                    break;
                case 5:
                    // Skipped after onDestroy.
                    if (!isDestroy) {
                        // Property "11" with a jump url passes the jump data to the comment bar;
                        // otherwise the shorter form with the request id is used.
                        if (property != null && property.equals("11") && jumpUrl != null)
                            showFragmentreplace(ButtonCommentFragment.getInstance(mBean, "article", quoTa, property, jumpUrl, jumpSrc, jumpTitle, articleType, request_id), R.id.article_bottom);
                        else
                            showFragmentreplace(ButtonCommentFragment.getInstance(mBean, "article", quoTa, request_id), R.id.article_bottom);
                    }
                    break;
                case 6:
                    // Message 6 reads the follow state from the local table.
                    isAttention();
                    break;
                default:
                    break;
            }
        }
    };

    //如果需要推送加币
    private void notificationAddCoin() {
        // Runs only for launches with notification set. On success it shows the returned amount as
        // +N gold and posts getUserInfo to RxBus subscribers.
        if (notification) {
            ServerControlNew sc3 = new ServerControlNew(1, TopAction.getTaskUrl() + "Tpushnews/add");
            sc3.serverListener = new ServerControlNew.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            String data = sr.bodyData.optString("data");
                            new GoldAlert().show("+" + data + "金币");
                            RxBus.getDefault().post("getUserInfo");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            sc3.startVolley();
        }
    }

    private void isAttentionHandler() {
        Message msg = new Message();
        msg.what = 6;
        handler.sendMessage(msg);
    }

    private void initSubscription() {
        // Drops any earlier subscription first, so resubscribing after an error does not leave two
        // listeners.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Events are plain strings. Several are posted by this activity itself,
                        // such as refreshRedBagNum after a key is granted and showBindPhone after
                        // a full circle in phase 5.
                        switch (myEvent) {
                            case "circleRead":
                                //阅读完成了,不用再加数值了
                                addCoin = true;
                                // Same claim as the timed full-circle path in circleHandler.
                                // addCoin is set first so that path will not claim a second time.
                                FunctionManage.getBoolean(mContext, getFragmentManager(), mBean.getArticleId(), "1", redBag);
                                break;
                            case "checkAttention":
                                isAttention();
                                break;
                            // Sent after a key is granted. redBag becomes "0", so the next status
                            // request omits it and the packet stays hidden unless key_status is
                            // "1"; the circle is then fetched again.
                            case "refreshRedBagNum":
                                //重置红包信息
                                addCoin = false;
                                redBag = "0";
                                initCircleTime();
                                break;
                            case "showBindPhone":
                                mLlBindPhone.setVisibility(View.VISIBLE);
                                break;
                            case "hideReadAward":
                                handler.removeMessages(100);
                                break;
                            case "circle":
                                addCoin = false;
                                initCircleTime();
                                break;
                        }
                    }

                    // On error the subscriber resubscribes, and that call also removes this failed
                    // subscription.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void initViewd() {
        mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mTvNoNetWork = (TextView) findViewById(R.id.tv_no_net_work);
        webView = (ShowImageWebView) findViewById(R.id.webView);
        mLlBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        mTvBgBindPhone = (TextView) findViewById(R.id.tv_bg_bind_phone);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTitleHeadImg = (CircleImageView) findViewById(R.id.title_head_img);
        mTvTitleAuthor = (TextView) findViewById(R.id.tv_title_author);
        mTvTitleAttention1 = (TextView) findViewById(R.id.tv_title_attention1);
        mLlTitleTop = (LinearLayout) findViewById(R.id.ll_title_top);
        mLlTitleShare = (LinearLayout) findViewById(R.id.ll_title_share);
        mTvTitLeCenter = (TextView) findViewById(R.id.tv_title_center);
        mProBar = (CircleProgressBar) findViewById(R.id.circleProgressbar);
        mRlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        mIvBgCircle = (ImageView) findViewById(R.id.iv_bg_circle);
        mRlRpNews = (RelativeLayout) findViewById(R.id.rl_rp_news);
        viewBlack = (View) findViewById(R.id.view_black);
        findViewById(R.id.iv_close_news).setOnClickListener(this);
        findViewById(R.id.iv_close_phone).setOnClickListener(this);
        findViewById(R.id.iv_rp_news).setOnClickListener(this);
        mTvBgBindPhone.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mLlTitleShare.setOnClickListener(this);
        mLlTitleTop.setOnClickListener(this);
        mTvTitleAttention1.setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mTvNoNetWork.setOnClickListener(this);
        mRlCircle.setOnClickListener(this);
        // Start with the loading view shown and the page hidden; message 3 reverses this.
        mLoadLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // Both DAOs come from the same session: Attention holds followed authors, and
        // BrowsingHistory holds read article ids.
        attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
        browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_title_top:
                // The header author block, shown after scrolling, opens the author's home page.
                MediaHomePageActivity.startHomePageActivity(mContext, mediaBean.getMediaId());
                break;
            // With a user id, following goes through FunctionManage, which is given the button and
            // DAO to update. Without a user id, the follow is stored only locally through follow()
            // and cancelFollow().
            case R.id.tv_title_attention1:
                LoadDialog.show(mContext);
                // Timestamp for the Attention row written by the follow path.
                nowTime = DateUtil.getNowTime();
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    if (isAttention) {
                        FunctionManage.cancelAttention(mContext, mediaBean, mTvTitleAttention1, attentionDao);
                        isAttention = false;
                    } else {
                        FunctionManage.newUserFewOperLog(mBean.getArticleId(), "follow", mBean.getItemSetId(), mBean.getSceneId());//关注行为上报
                        FunctionManage.isAttention(mContext, mediaBean, nowTime, mTvTitleAttention1, attentionDao);
                        isAttention = true;
                    }
                    break;
                } else {
                    if (isAttention) {
                        //取消关注
                        cancelFollow();
                    } else {
                        follow();
                    }
                }
                LoadDialog.dismiss(mContext);
                break;
            case R.id.ll_title_share:
                // Sharing needs mBean, so it works only after the page's load callback. Property
                // "11" with a jump url uses share type 17 and the jump data; other articles use
                // the plain article share.
                if (mBean != null) {
                    if (property != null && property.equals("11") && jumpUrl != null)
                        FunctionManage.getShareDialog(mContext, getFragmentManager(), mBean, Integer.parseInt("17"), jumpUrl, jumpSrc, jumpTitle, quoTa, articleType);
                    else
                        FunctionManage.getShareDialog(mContext, getFragmentManager(), mBean, "4", "1", quoTa, request_id);
                    FunctionManage.newUserFewOperLog(mBean.getArticleId(), "share", mBean.getItemSetId(), mBean.getSceneId());
                } else {
                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                }
                break;
            case R.id.rl_circle:
                if (acUrl != null && !TextUtils.isEmpty(acUrl))
                    FoundWebViewActivity.goFoundWebView(mContext, acUrl, "");
                break;
            case R.id.iv_close_phone:
                //关闭红包绑定手机号的弹框
                mLlBindPhone.setVisibility(View.GONE);
                break;
            case R.id.tv_bg_bind_phone:
                //绑定手机号
                Intent intent = new Intent(mContext,BindingPhoneActivity.class);
                intent.putExtra("bindPhone", "bindPhone");
                startActivity(intent);
                break;
            case R.id.iv_rp_news:
                // Ignored until isClickRp allows it. The tap stops the swing and asks
                // Taskchest/ReKey/ for a chest key.
                if (isClickRp) {
                    if (yoYo != null)
                        yoYo.stop(true);
                    //开启红包
                    ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskchest/ReKey/");
                    sc.serverListener =new ServerControlNew.ServerListener() {
                        @Override
                        public void serverFinish(ServerResult sr) {
                            try {
                                if (sr.isContinue) {
                                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");

                                    String coin = jsonObject.optString("coin");
                                    String chest_key = jsonObject.optString("chest_key");
                                    // Shows the granted coin and key, hides the packet, and posts
                                    // refreshRedBagNum. This activity's own subscriber also
                                    // handles that event by resetting redBag and fetching the
                                    // circle again.
                                    RpNewsKeyDialog.newInstance(coin, chest_key).show(getFragmentManager(), "RpNewsKeyDialog");
                                    mRlRpNews.setVisibility(View.GONE);
                                    //添加完key数量后，重置
                                    isClickRp = false;
                                    RxBus.getDefault().post("refreshRedBagNum");
                                } else {
                                    NToast.shortToast(mContext, "领取失败，请再试一次");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    sc.startVolley();
                }
                break;
            case R.id.iv_close_news:
                mRlRpNews.setVisibility(View.GONE);
                break;
            // Retrying from the empty view reloads the page with the loading view shown.
            case R.id.ll_no_emptyview:
                mLoadLayout.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                getArticleDetail();
                break;
            case R.id.tv_no_net_work:
                //跳转到系统网络设置界面
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                break;
        }
    }


    /**
     * Local follow for users without an id. It stores the author with the first head image (or an
     * empty string), styles the button as followed, and calls touchAttention('1') so the page's
     * own button matches. It does nothing before mediaBean has loaded.
     */
    private void follow() {
        if (mediaBean != null) {
            attentionDao.insertOrReplace(new Attention(mediaBean.getMediaId(), SetData.getUserID(), mediaBean.getHeadimg().size() > 0 ? mediaBean.getHeadimg().get(0) : "", mediaBean.getAlias(), nowTime));
            mTvTitleAttention1.setText("已关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#676767"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.stroke_gray);
            isAttention = true;
            NToast.shortToast(mContext, "关注成功");
            FunctionManage.newUserFewOperLog(mBean.getArticleId(), "follow", mBean.getItemSetId(), mBean.getSceneId());//关注行为上报
            webView.loadUrl("javascript:window.touchAttention('1')");
        }

    }

    /**
     * Reverse of follow(): deletes the author's row by media id, restyles the button and calls
     * touchAttention('0') on the page.
     */
    private void cancelFollow() {
        if (mediaBean != null) {
            attentionDao.deleteByKey(mediaBean.getMediaId());
            mTvTitleAttention1.setText("关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#ffffff"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.roll_wd_red);
            isAttention = false;
            NToast.shortToast(mContext, "取消关注");
            webView.loadUrl("javascript:window.touchAttention('0')");
        }
    }

    /**
     * Called from onCreate and from the retry view, so each call sets up the WebView again and
     * reloads the page.
     */
    private void getArticleDetail() {
        //文章详情
        final WebSettings webSettings = webView.getSettings();
        // The page and the JS bridge need JavaScript and DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Page scripts call native code through the AndroidWebView object.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // Both callbacks are empty, so progress and title reports from the page are ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        // BridgeWebViewClient keeps the JS bridge working, and its own url handling is tried first
        // in shouldOverrideUrlLoading.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Bridge urls stop here. Because true is always returned, every other url leaves
                // the WebView instead of loading in place.
                if (super.shouldOverrideUrlLoading(view, urlStr)) {
                    return true;
                }
                try {
                    //dznovel: 开头的链接在应用内打开
                    if (urlStr.startsWith("dznovel:")) {
                        // Without a user id the login screen opens instead. Otherwise the prefix
                        // is removed and the remaining address opens in FoundWebViewActivity.
                        if (TextUtils.isEmpty(SetData.getUserID()))
                            startActivity(new Intent(mContext, LoginWxActivity.class));
                        else {
                            String subUrl = urlStr.replace("dznovel:", "");
                            Log.e("subUrl", subUrl);
                            FoundWebViewActivity.goFoundWebView(mContext, subUrl, "2008");
                        }
                    }
                    //通过系统自带的浏览器打开目标链接
                    else {
                        // Other urls go to whichever app handles ACTION_VIEW. A failure, such as
                        // no handler being installed, is printed and ignored.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlStr));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The page reads its request parameters from dataInfo: a JSON with platform (app, device,
        // network and user fields) and articleId.
        ArticleParameterData parameterData = new ArticleParameterData();
        Map<String, Object> map = new HashMap<>();

        SystemConfig config = SystemConfig.getInstance();
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.PlanformBean planform = new PublicParameter.PlanformBean();
        planform.setAppId(config.appId);
        planform.setAppVersion(config.version);
        planform.setChannel(SystemConfig.getAppMetaData(MyApplication.mApplication, "UMENG_CHANNEL"));
        planform.setDeviceId(config.getAppID());
        planform.setDeviceVersion(config.device_system_version);
        planform.setDeviceName(config.device_name);
        planform.setMobileType(config.os);
        planform.setVersionCode(config.versionCode);
        planform.setUid(SetData.getUserID());
        planform.setToken(SetData.getToken());
        // With no connection the network type is sent empty; when not on Wi-Fi the Wi-Fi name is
        // sent empty.
        if (NetWorkUtils.isNetworkConnected(BaseApplication.mApplication)) {
            planform.setNetWorkType(config.network_type);
        } else {
            planform.setNetWorkType("");
        }
        if (config.isWifi()) {
            planform.setWifiName(config.getWifiSid());
        } else {
            planform.setWifiName("");
        }
        // A missing IMEI or query id is sent as an empty string rather than null in the JSON.
        if (config.getIMEI() != null && !TextUtils.isEmpty(config.getIMEI())) {
            planform.setIDEI(config.getIMEI());
        } else {
            planform.setIDEI("");
        }
        if (!TextUtils.isEmpty(SetData.getQueryID())) {
            planform.setCDID(SetData.getQueryID());
        } else {
            planform.setCDID("");
        }
        planform.setScreenRate(config.screenRate);
        // publicParameter also receives the platform, but only map is serialized.
        publicParameter.setPlanform(planform);
        map.put("platform", planform);
        map.put("articleId", articleId);
        parameterData.setData(new Gson().toJson(map));

        // The host comes from the server.url system property, with a built-in default.
        webView.loadUrl(System.getProperty("server.url", "http://details.example") + "/appDetails/dist/?type=android");
        webView.addJavascriptInterface(parameterData, "dataInfo");
    }

    /**
     * Syncs the button and the page's follow button with the local Attention table for this
     * author. It needs mediaBean, so it runs after the load callback through message 6, or on a
     * checkAttention event.
     */
    private void isAttention() {
        attentionDB = attentionDao.load(mediaBean.getMediaId());
        if (attentionDB != null) {
            isAttention = true;
            mTvTitleAttention1.setText("已关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#676767"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.stroke_gray);
            webView.loadUrl("javascript:window.touchAttention('1')");
        } else {
            isAttention = false;
            mTvTitleAttention1.setText("关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#ffffff"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.roll_wd_red);
            webView.loadUrl("javascript:window.touchAttention('0')");
        }
    }

    @Override
    public void onResume() {
        // Restarts Umeng page timing and the visit span, registers again the page listener cleared
        // in onPause, reopens the scroll gate, and fetches the circle status again.
        super.onResume();
        //友盟统计页面时长-----文章详情页
        MobclickAgent.onPageStart("文章详情");
        resumeTime = DateUtil.getNowTime();
        getArticleCallback();
        isAdd = true;
        initCircleTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the static listener hands page callbacks to whichever detail page resumes next.
        JsInterface.setSignShare(null);
        handler.removeMessages(100);
        // Pending circle work, including the 10-second isAdd reset, is dropped; onResume sets
        // isAdd to true again.
        if (circleHandler != null)
            circleHandler.removeCallbacksAndMessages(null);
        //友盟统计页面时长-----文章详情页
        MobclickAgent.onPageEnd("文章详情");
        pauseTime = DateUtil.getNowTime();
        // Reports this foreground span. The user operation log is sent only after the server
        // accepts and only if mBean has loaded.
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", resumeTime);
        map.put("endTime", pauseTime);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Lengthread/add", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        if (mBean != null)
                            FunctionManage.userTimeOperLog(mBean.getArticleId(), resumeTime, pauseTime, "duration", mBean.getItemSetId(), mBean.getSceneId());
                        Log.e("qmtp", "上报成功 开始时间：" + resumeTime + "  结束时间：" + pauseTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isDestroy blocks a late message 5. Both handlers are emptied and set to null so no
        // queued step runs after destroy.
        isDestroy = true;
        mProBar.setCancelAnimator(true);
        if (circleHandler != null)
            circleHandler.removeCallbacksAndMessages(null);
        circleHandler = null;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;


        try {
            if (webView != null) {
                // The WebView is detached from its parent before it is stopped, cleared and
                // destroyed. Errors during teardown are printed and ignored.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();

                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unsubscribes from RxBus and releases the Umeng share API.
        RxSubscriptions.remove(subscription);
        UMShareAPI.get(this).release();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back here and are forwarded to Umeng so its share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Measured page height, read 3 seconds after creation.
     */
    private int articleDetailHeight;
    /**
     * Scroll offset where the end-of-article bubble triggers: the measured height minus 500. It is
     * 0 until measured, which keeps the bubble check off.
     */
    private int height;
    private int scrollviewHeight; //网页滚动高度
    private int scrollviewOldHeight; //网页上一次滚动高度
    /**
     * Never reassigned, so the finger-lift check compares scrollY with 0.
     */
    private int lastY = 0;
    private int endHeight;//透明层高度的三分之一
    private int finalHeight;//透明层当前的高度
    /**
     * Set once the daily share dialog is shown, so later scrolls in this visit skip it.
     */
    private boolean isShowDialog;
    /**
     * Set once the bottom bubble event is posted, so it is posted at most once per visit.
     */
    private boolean isShowBubble;
    /**
     * Cooldown gate for circle progress. Each step clears it and a task sets it again 10 seconds
     * later, so at most one step counts per 10 seconds.
     */
    private boolean isAdd = true;

    @SuppressLint("ClickableViewAccessibility")
    private void initSvTouch() {
        // Measures with an unspecified height spec and reads the result after 3 seconds. Example:
        // a measured 4000 gives a bubble threshold of 3500.
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        webView.measure(h, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                articleDetailHeight = webView.getMeasuredHeight();
                height = articleDetailHeight - 500;
            }
        }, 3000);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取当前屏幕信息
        final int screenHeight = dm.heightPixels;
        webView.setWebOnScrollListen(new ShowImageWebView.WebOnScroll() {
            @Override
            public void setScroll(int l, int t, int oldl, int oldt) {
                scrollviewHeight = t;
                scrollviewOldHeight = oldt;

                // Past 200 pixels, the author block replaces the center title.
                mLlTitleTop.setVisibility(t > 200 ? View.VISIBLE : View.GONE);
                mTvTitLeCenter.setVisibility(t > 200 ? View.GONE : View.VISIBLE);
                // Past one screen height, and only when the app channel is not "0", the daily
                // share dialog is tried.
                if (scrollviewHeight > screenHeight && !isShowDialog && !SetData.getAppChannel().equals("0")) {
                    setShowShareDialog();
                }

                // Skipped for the "rand" article id and before height is known. The bubble is
                // posted when the stored isShowStrategy date is empty or differs from today's
                // date.
                if (!articleId.equals("rand") && height != 0 && t > height && !isShowBubble) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    Date curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    String aliDates = getSharedPreferences("share_strategy", Context.MODE_PRIVATE).getString("isShowStrategy", "");
                    if (TextUtils.isEmpty(aliDates)) {
                        //文章结尾处 显示分享按钮
                        RxBus.getDefault().post("showBottomBubble");
                        isShowBubble = true;
                    } else {
                        if (!aliDates.equals(str)) {
                            //文章结尾处 显示分享按钮
                            RxBus.getDefault().post("showBottomBubble");
                            isShowBubble = true;
                        }
                    }

                }
            }
        });


        // Every touch posts to circleHandler, but only ACTION_UP uses touchEventId; down and move
        // messages (123456) match nothing there. Returning false leaves the WebView's own
        // scrolling and clicks working.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    circleHandler.sendMessage(circleHandler.obtainMessage(touchEventId, view));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    circleHandler.sendMessage(circleHandler.obtainMessage(123456, view));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    circleHandler.sendMessage(circleHandler.obtainMessage(123456, view));
                }
                return false;
            }
        });
    }

    /**
     * Message code for the finger-lift check in circleHandler.
     */
    private int touchEventId = -9983761;

    /**
     * On finger lift, decides whether the latest scroll counts toward the reading circle.
     */
    @SuppressLint("HandlerLeak")
    Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scroller = (View) msg.obj;
            if (msg.what == touchEventId) {
                if (lastY != scroller.getScrollY()) {
                    // Requires the last scroll step to be more than 3 pixels downward. Example: t
                    // 503 after oldt 500 does not count, but 504 does.
                    if (scrollviewHeight - scrollviewOldHeight > 3) {//向下滑动
                        // Only phases 1 and 5 count, and only until the circle is full.
                        if (currentProgress < totalProgress && status != null && (status.equals("1") || status.equals("5"))) {
                            if (isAdd) {
                                // The 10-second re-arm matches the 10-second overlay animation
                                // started in changeViewHeight.
                                circleHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isAdd = true;
                                    }
                                }, 10000);//10秒才能加
                                isAdd = false;
                                // Example: from 240 this gives 360, equal to totalProgress, which
                                // schedules the completion step below.
                                currentProgress = currentProgress + 120;
                                mProBar.setProgress(currentProgress, true);
                                changeViewHeight();
                                // Completion runs 10 seconds later, after the last overlay
                                // animation has ended, and only if no claim has been made yet.
                                if (currentProgress == totalProgress && !addCoin) {
                                    //延迟10秒弹阅读完成
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Status 5 means not logged in, so it asks for phone
                                            // binding instead of claiming the reward.
                                            if(status.equals("5")){
                                                //调起绑定手机号的界面
                                                RxBus.getDefault().post("showBindPhone");
                                                isClickRp = false;
                                            }else {
                                                //阅读完成了,不用再加数值了
                                                addCoin = true;
                                                FunctionManage.getBoolean(mContext, getFragmentManager(), mBean.getArticleId(), "1", redBag);
                                                // The packet is unlocked only for red-packet
                                                // articles whose packet is still shown. The overlay
                                                // is hidden and the swing starts.
                                                if (redBag != null && redBag.equals("1") && mRlRpNews.getVisibility() == View.VISIBLE) {
                                                    //隐藏透明层
                                                    viewBlack.setVisibility(View.GONE);
                                                    isClickRp = true;
                                                    yoYo = YoYo.with(Techniques.Swing)
                                                            .duration(1000)
                                                            .repeat(-1)
                                                            .playOn(mRlRpNews);
                                                }
                                            }
                                        }
                                    }, 10000);

                                }
                            }
                        }


                    }

                }
            }
        }
    };

    /**
     * Shrinks the overlay by one third over 10 seconds, only while both the packet and the overlay
     * are shown. finalHeight is lowered only when the animation ends: 600 animates down to 300 and
     * then becomes 300.
     */
    private void changeViewHeight() {
        if (mRlRpNews.getVisibility() == View.VISIBLE && viewBlack.getVisibility() == View.VISIBLE) {
            ValueAnimator va = ValueAnimator.ofInt(finalHeight, finalHeight - endHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    viewBlack.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                    viewBlack.requestLayout();
                }
            });
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    finalHeight = finalHeight - endHeight;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            va.setDuration(1000 * 10);
            va.setInterpolator(new LinearInterpolator());
            va.start();
        }
    }

    /**
     * Shows the share dialog at most once per calendar day. Today's formatted date is saved before
     * showing, and a saved date equal to today skips it. In that case isShowDialog stays false, so
     * each later deep scroll repeats this check.
     */
    private void setShowShareDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        SharedPreferences sp = getSharedPreferences("share_article_wxf", Context.MODE_PRIVATE);
        String aliDates = sp.getString("isShareArticleWxf", "");
        if (TextUtils.isEmpty(aliDates) || !aliDates.equals(str)) {
            sp.edit().putString("isShareArticleWxf", str).apply();
            isShowDialog = true;
            // Property "11" with a jump url shares the jump data; otherwise the article is shared
            // with its request id.
            if (property != null && property.equals("11") && jumpUrl != null)
                ArticleShareWxFragmentDialog.newInstance(mBean, quoTa, property, jumpUrl, jumpSrc, jumpTitle, articleType).show(getFragmentManager(), "ArticleShareWxFragmentDialog");
            else
                ArticleShareWxFragmentDialog.newInstance(mBean, quoTa, request_id).show(getFragmentManager(), "ArticleShareWxFragmentDialog");
        }
    }
}
