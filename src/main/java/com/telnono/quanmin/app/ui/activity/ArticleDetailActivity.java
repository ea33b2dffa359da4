/*
 * Shows one article and rewards reading it. onCreate reads the launch extras, binds the views,
 * then getArticleDetail starts the ad loads, the reading-ring request and the content request;
 * articleInfo then fills the title, the body fragment, the author info, the follow state and the
 * recommended list. A progress ring grows 120 degrees per qualifying scroll gesture, but only when
 * the ring status from the server allows it; at 360 a delayed step asks for the coin reward.
 * String events on the shared RxBus refresh the ring, the follow state and the bind-phone bar.
 * onResume marks this instance as shown and reloads the ring, and onPause reports how long the
 * screen was visible.
 */
package com.telnono.quanmin.app.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.banner.PCNativeBannerInfo;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.android.volley.Request;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Attention;
import com.telnono.quanmin.app.db.AttentionDao;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.RecommendArticleAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ArticleDetailNewFragment;
import com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment;
import com.telnono.quanmin.app.ui.fragment.CommentariesFragment;
import com.telnono.quanmin.app.ui.fragment.GeneralFunctionFragment;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.ArticleScrollview;
import com.telnono.quanmin.app.ui.widget.CircleProgressBar;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.ui.widget.dialog.ArticleShareWxFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.RpNewsKeyDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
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

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

/**
 * The activity is its own listener for view clicks, for NativeAD loads (requested in getNewsAd),
 * for delete callbacks from the recommended-list adapter, and for the flow-ad SdkDirector
 * requests. The top banner uses a separate anonymous listener.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener,
        NativeAD.NativeAdListener, RecommendArticleAdapter.OnDeleteLikeCallBack, SdkDirector.pcAdListener {
    private TextView mTvNoNetWork;
    private ListView listView_article;
    private TextView mArticleDetailTitle;
    private TextView mArticleDetailAuthor;
    private CircleImageView mHeadImg;
    private TextView mArticleDetailTime;
    private TextView mArticleDetailCount;
    private TextView mArticleDetailAttention;
    /**
     * isAttention mirrors the follow state shown on both follow buttons. addCoin turns true once
     * the coin request for a full ring has been sent, and blocks a second one. isShowDialog and
     * isShowBubble limit the share dialog and the bottom bubble to once per screen. isClickRp
     * gates taps on the mRlRpNews image. notification comes from the launch intent.
     */
    private boolean isAttention, addCoin = false, isShowDialog, isShowBubble, isClickRp, notification;
    private TextView mTvTitleAttention1;
    private FrameLayout commentaries;
    /**
     * Launch extras. quoTa falls back to "30" in onCreate when absent or empty. The ring request
     * sends redBag only when it equals "1". The bus event "refreshRedBagNum" sets it to "0".
     */
    private String articleType, articleId, redBag, request_id, quoTa;
    private ScrollView mSrNoEmptyView;
    private AttentionDao attentionDao;
    private String nowTime;
    private TitleBean mBean;
    /**
     * resumeTime is set in onResume and pauseTime in onPause; together they mark the visible span
     * that onPause reports.
     */
    private String resumeTime, pauseTime;
    private FrameLayout fraGf, mFraArticleDetail;
    /**
     * First parsed from the article's userinfo in articleInfo, then replaced by the getMediaInfo
     * response. It stays null until an article loads, so the follow and homepage clicks need a
     * loaded article.
     */
    private TitleBean mediaBean;
    private String headStr;
    private LinearLayout mLlHomePage, mLlRefresh, mLlTitleBack, mLlMediaInfo;
    private LinearLayout mLlTitleTop, mLlTitleShare, mLlBindPhone;
    private Attention attentionDB;
    private CircleImageView mTitleHeadImg;
    private TextView mTvTitleAuthor, mTvFontMoney, mTvTitLeCenter, mTvBgBindPhone;
    //刷新动画
    private ImageView mIvRefresh;
    private ObjectAnimator objectAnimator;
    private BrowsingHistoryDao browsingHistoryDao;
    /**
     * property "11" together with a non-null jumpUrl selects the alternate variants of the share
     * dialog, the bottom comment fragment and the function fragment.
     */
    private String property, jumpUrl, jumpSrc, jumpTitle;
    private String likeTitle, likeItemSetId, likeSceneId;
    private ListLoadFragment mLoadLayout;
    /**
     * The recommended items with ads inserted into the same list by putNewsAd. Item clicks index
     * it as position minus one, because of the list header.
     */
    private List<TitleBean> listLike;
    private RecommendArticleAdapter recommendArticleAdapter;
    private LinearLayout mLlReadMoney;
    /**
     * height is the article fragment's measured height minus 500, read 3 s after start, and is the
     * scroll depth that triggers the bubble. finalHeight is the current viewBlack cover height.
     * endHeight is one third of blackFullHeight, the first non-zero measured cover height.
     */
    private int articleDetailHeight, scrollviewHeight, scrollviewOldHeight, height, finalHeight, endHeight, blackFullHeight;

    //广告
    private List<NativeADDataRef> adList;
    /**
     * Read only by putNewsAd. When it is null or empty, no type "11" items are inserted.
     */
    private List<NativeAdModel> likeDkAd;
    /** The detail screen the reader is on or last came back to; only it takes the coin events. */
    private static ArticleDetailActivity shown;
    private List<NativeResponse> bdList;
    private RelativeLayout mRlAdArticleTop;
    private ImageView mIvAdArticleTop;
    private PCNativeAd pcNativeAd;

    //圆形进度条
    private ServerControl scCircle, scCount;
    private CircleProgressBar mProBar;
    private RelativeLayout mRlCircle;
    private RelativeLayout mRlRpNews;
    private View viewBlack;
    /**
     * Ring progress in degrees (0, 120, 240 or 360), restored from SetData.getCircleValue where ""
     * or "360" mean 0.
     */
    private int currentProgress;
    /**
     * Fields of the ring response. status "1" to "5" picks the ring style and whether scrolling
     * can advance it; key_status "1" makes the mRlRpNews image tappable.
     */
    private String acUrl, status, key_status;
    //渐变色
    private int[] colorArrayLight = new int[]{Color.parseColor("#f8eb94"), Color.parseColor("#f8eb94")};
    private int[] colorArrayGray = new int[]{Color.parseColor("#8c817f"), Color.parseColor("#8c817f")};
    private ImageView mIvBgCircle;
    /**
     * A full ring; reaching it with status "1" or "5" starts the delayed reward step in
     * circleHandler.
     */
    private int totalProgress = 360;
    private Subscription subscription;
    /**
     * isAdd throttles ring growth to one step per 10 s. isDestroy stops fragment transactions from
     * late callbacks once the activity is destroyed.
     */
    private boolean isAdd = true, isDestroy;

    //广告联盟
    private List<PCNativeAd> pcNativeAdList;
    private List<String> listPcAd;
    private YoYo.YoYoString yoYo;
    private PCAdSlotBean pcAdSlotBean;
    private SdkDirector sdkDirector;

    /**
     * Set by stopCircle so that a pending full-ring runnable in circleHandler does nothing.
     */
    private boolean isStopHandler;

    /**
     * Three launchers share the "newsId" key. Extras a launcher does not set are read back as null
     * in onCreate, so a missing quoTa becomes "30" and a null redBag leaves the ring request
     * without a redBag parameter.
     */
    public static void startWebActivity(Context context, String redBag, String quoTa, String newsId, String request_id) {
        Intent in = new Intent(context, ArticleDetailActivity.class);
        in.putExtra("newsId", newsId);
        in.putExtra("quoTa", quoTa);
        in.putExtra("request_id", request_id);
        in.putExtra("redBag", redBag);
        context.startActivity(in);
    }

    /**
     * This variant carries the jump fields. With property "11" and a jumpUrl, these fields select
     * the alternate share and fragment paths.
     */
    public static void startWebActivity(Context context, String quoTa, String newsId, String property, String jumpUrl,
                                        String jumpSrc, String jumpTitle, String type, String request_id) {
        Intent in = new Intent(context, ArticleDetailActivity.class);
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

    /**
     * Sets no quoTa, request_id or redBag, so the defaults described for onCreate apply.
     */
    public static void startWebActivity(Context context, String newsId, String jumpTitle, String jumpUrl) {
        Intent in = new Intent(context, ArticleDetailActivity.class);
        in.putExtra("newsId", newsId);
        in.putExtra("jumpTitle", jumpTitle);
        in.putExtra("jumpUrl", jumpUrl);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Swipe-back is turned off only on API level 19.
        if (Build.VERSION.SDK_INT == 19) {
            setSwipeBackEnable(false);
        }
        setSensitivity(0.3f);
        Intent intent = getIntent();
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
            // An empty or absent quota falls back to 30 coins for the label and the share calls.
            if (quoTa == null || quoTa.equals("")) {
                quoTa = "30";
            }

        }

        initViewd();
        //开始刷新动画
        objectAnimator.start();
        mLoadLayout.setVisibility(View.VISIBLE);
        getArticleDetail();
        notificationAddCoin();
        initSubscription();
        initSvTouch();
        FunctionManage.statisticalPvUv(mContext, "DetailsOfTheArticle");

        // After 15 s, message 100 sets time to 1. onPause and the "hideReadAward" event remove the
        // message if it is still pending.
        handler.sendEmptyMessageDelayed(100, 15000);
    }

    /**
     * Runs only when the screen was opened with the "notification" flag. A successful response
     * shows a gold alert with the returned data value and posts "getUserInfo" so that other
     * subscribers refresh the user.
     */
    private void notificationAddCoin() {
        if (notification) {
            ServerControlNew sc3 = new ServerControlNew(Request.Method.POST, TopAction.getTaskUrl() + "Tpushnews/add");
            sc3.serverListener = new ServerControlNew.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            String data = sr.bodyData.optString("data");
                            GoldAlert goldAlert = new GoldAlert();
                            goldAlert.show("+" + data + "金币");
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

    /**
     * The previous subscription is removed first, so the resubscribe from onError leaves only one
     * live subscriber. The map step passes each string through unchanged.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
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
                        // Events come as plain strings on the shared bus. Any string not listed is
                        // ignored. A detail screen left open under a later one ignores the coin
                        // events, which are for the article being read.
                        if (shown != ArticleDetailActivity.this && (myEvent.equals("circle")
                                || myEvent.equals("circleRead") || myEvent.equals("refreshRedBagNum"))) {
                            return;
                        }
                        // "circle" reloads the ring state. "circleRead" marks the coin as
                        // requested and asks for it for the loaded article, which needs mBean to
                        // be set.
                        switch (myEvent) {
                            case "circle":
                                addCoin = false;
                                initCircleTime();
                                break;
                            case "circleRead":
                                addCoin = true;
                                FunctionManage.getBoolean(mContext, getFragmentManager(),
                                        mBean.getArticleId(), "1", redBag);
                                break;
                            case "refreshRedBagNum":
                                //刷新圆环
                                addCoin = false;
                                // With redBag set to "0", the ring request that follows omits the
                                // redBag parameter, and the redBag-only overlay states are
                                // skipped.
                                redBag = "0";
                                initCircleTime();
                                break;
                            case "checkAttention":
                                isAttention();
                                break;
                            case "showBindPhone":
                                mLlBindPhone.setVisibility(View.VISIBLE);
                                break;
                            case "hideReadAward":
                                // Cancels the pending 15 s message, so time stays 0.
                                handler.removeMessages(100);
                                break;
                            default:
                                break;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An Rx subscription ends after onError, so a new one is built to keep
                        // receiving events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void initViewd() {
        mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
        listView_article = (ListView) findViewById(R.id.listView_article);
        // This view is added as the list header, which shifts every item position up by one.
        View v = View.inflate(mContext, R.layout.find_noation_include, null);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mTvNoNetWork = (TextView) findViewById(R.id.tv_no_net_work);
        mFraArticleDetail = (FrameLayout) findViewById(R.id.fra_article_detail);
        mLlBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        mTvBgBindPhone = (TextView) findViewById(R.id.tv_bg_bind_phone);
        mTvFontMoney = (TextView) findViewById(R.id.tv_font_money);


        mScArticle = (ArticleScrollview) findViewById(R.id.sc_article);
        mArticleDetailTitle = (TextView) findViewById(R.id.article_detail_title);
        mArticleDetailAuthor = (TextView) findViewById(R.id.article_detail_author);
        mHeadImg = (CircleImageView) findViewById(R.id.article_detail_img);
        mArticleDetailTime = (TextView) findViewById(R.id.article_detail_time);
        mArticleDetailCount = (TextView) findViewById(R.id.article_detail_count);
        mArticleDetailAttention = (TextView) findViewById(R.id.article_detail_attention);
        mLlHomePage = (LinearLayout) findViewById(R.id.ll_homepage);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh_article);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);

        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTitleHeadImg = (CircleImageView) findViewById(R.id.title_head_img);
        mTvTitleAuthor = (TextView) findViewById(R.id.tv_title_author);
        mTvTitleAttention1 = (TextView) findViewById(R.id.tv_title_attention1);
        mLlTitleTop = (LinearLayout) findViewById(R.id.ll_title_top);
        mLlTitleShare = (LinearLayout) findViewById(R.id.ll_title_share);
        mLlMediaInfo = (LinearLayout) findViewById(R.id.ll_media_info);
        mTvTitLeCenter = (TextView) findViewById(R.id.tv_title_center);

        commentaries = (FrameLayout) findViewById(R.id.commentaries);
        mLlReadMoney = (LinearLayout) findViewById(R.id.ll_read_money);


        fraGf = (FrameLayout) findViewById(R.id.fra_gf);
        mProBar = (CircleProgressBar) findViewById(R.id.circleProgressbar);
        mRlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        mIvBgCircle = (ImageView) findViewById(R.id.iv_bg_circle);
        mRlRpNews = (RelativeLayout) findViewById(R.id.rl_rp_news);
        viewBlack = (View) findViewById(R.id.view_black);

        mRlAdArticleTop = (RelativeLayout) findViewById(R.id.rl_ad_article_top);
        mIvAdArticleTop = (ImageView) findViewById(R.id.iv_ad_article_top);

        findViewById(R.id.iv_ad_close).setOnClickListener(this);
        findViewById(R.id.iv_close_news).setOnClickListener(this);
        findViewById(R.id.iv_close_phone).setOnClickListener(this);
        mTvBgBindPhone.setOnClickListener(this);
        mIvAdArticleTop.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mLlTitleShare.setOnClickListener(this);
        mLlRefresh.setOnClickListener(this);
        mLlHomePage.setOnClickListener(this);
        mLlTitleTop.setOnClickListener(this);
        mArticleDetailAttention.setOnClickListener(this);
        mTvTitleAttention1.setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mTvNoNetWork.setOnClickListener(this);
        mRlCircle.setOnClickListener(this);
        findViewById(R.id.iv_rp_news).setOnClickListener(this);
        // quoTa already has its "30" fallback here, because onCreate reads the extras before
        // calling this.
        mTvFontMoney.setText("+" + quoTa + "金币/位");
        if (listView_article != null) {
            // The recommended list, the comments and the function bar stay hidden until
            // articleInfo reveals them 800 ms after the body is shown.
            commentaries.setVisibility(View.GONE);
            fraGf.setVisibility(View.GONE);
            listView_article.setVisibility(View.GONE);
            listView_article.addHeaderView(v);
        }


        attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
        //创建动画
        objectAnimator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 359f);
        //设置动画时间
        objectAnimator.setDuration(1000);
        //循环方式，重复
        objectAnimator.setRepeatCount(10);
        browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();

        // Position 0 is the header and is ignored. Type codes "4", "5", "11" and "12" are ad items
        // and hand the click to their own ad object. Any other type opens another detail screen,
        // records the article in local and remote history, and calls stopCircle.
        listView_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    switch (listLike.get(i - 1).getI_type()) {
                        case "4":
                            ((NativeADDataRef) listLike.get(i - 1).getAd()).onClicked(view);
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                            break;
                        case "5":
                            listLike.get(i - 1).getNativeResponse().handleClick(view);
                            break;
                        case "11":
                            listLike.get(i - 1).getNativeAdModel().onClick(view);
                            FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "RelatedReading");
                            break;
                        case "12":
                            PCNativeAd pcNativeAd = listLike.get(i - 1).getPcNativeAd();
                            ShopAdClickUtils.clickAD(mContext, pcNativeAd);
                            break;
                        default:
                            ArticleDetailActivity.startWebActivity(mContext, listLike.get(i - 1).getRedBag(),
                                    listLike.get(i - 1).getQuota(),
                                    listLike.get(i - 1).getArticleId(), listLike.get(i - 1).getRequest_id());
                            HashMap<String, String> newsMap = new HashMap<>();
                            newsMap.put("type", "文章");
                            newsMap.put("newsId", listLike.get(i - 1).getArticleId());
                            MobclickAgent.onEvent(mContext, "news_click", newsMap);
                            //添加历史到数据库
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(listLike.get(i - 1).getArticleId()));
                            //上报历史数据
                            FunctionManage.addHistory(listLike.get(i - 1).getArticleId(), DateUtil.getNowTime(), listLike.get(i - 1).getRequest_id());
                            // The newly opened screen runs its own ring, so this one freezes its
                            // ring and cancels its pending reward step.
                            stopCircle();
                            break;
                    }
                }
            }
        });
    }

    //延迟停止圆环并恢复保存的进度
    private void stopCircle() {

        // After 800 ms, and only if the ring is visible, the animation is cancelled, the saved
        // progress is shown again, and isStopHandler blocks the delayed full-ring runnable.
        circleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRlCircle.getVisibility() == View.VISIBLE) {
                    mProBar.setCancelAnimator(true);
                    String circleValue = SetData.getCircleValue();
                    // For example, a saved "240" restores 240, while "" or "360" restore 0.
                    // Integer.valueOf throws on any other non-numeric text.
                    if (circleValue.equals("") || circleValue.equals("360")) {
                        currentProgress = 0;
                    } else {
                        currentProgress = Integer.valueOf(circleValue);
                    }
                    mProBar.setProgress(currentProgress);
                    isStopHandler = true;
                }
            }
        }, 800);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_title_top:
                // Needs mediaBean, which is set only after an article has loaded.
                MediaHomePageActivity.startHomePageActivity(mContext, mediaBean.getMediaId());
                break;
            case R.id.tv_title_attention1:
            case R.id.article_detail_attention:
                // Logged-in users go through the FunctionManage follow calls and the flag flips at
                // once without waiting for a result. Guests only toggle the local Attention
                // record, so the loading dialog is dismissed right away on that path.
                LoadDialog.show(mContext);
                nowTime = DateUtil.getNowTime();
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    if (isAttention) {
                        FunctionManage.cancelAttention(mContext, mediaBean, mArticleDetailAttention, mTvTitleAttention1, attentionDao);
                        isAttention = false;
                    } else {
                        FunctionManage.newUserFewOperLog(mBean.getArticleId(), "follow", mBean.getItemSetId(), mBean.getSceneId());
                        FunctionManage.isAttention(mContext, mediaBean, nowTime, mArticleDetailAttention, mTvTitleAttention1, attentionDao);
                        isAttention = true;
                    }
                } else {

                    if (isAttention) {
                        cancelFollow();
                    } else {
                        follow();
                    }
                    LoadDialog.dismiss(mContext);
                }
                break;
            case R.id.ll_title_share:
                if (mBean != null) {
                    // property "11" with a jumpUrl selects the share variant that carries the jump
                    // fields; Integer.parseInt("17") simply passes 17.
                    if (property != null && property.equals("11") && jumpUrl != null) {
                        FunctionManage.getShareDialog(mContext, getFragmentManager(), mBean, Integer.parseInt("17"), jumpUrl, jumpSrc, jumpTitle, quoTa, articleType);
                    } else {
                        FunctionManage.getShareDialog(mContext, getFragmentManager(), mBean, "4", "1", quoTa, request_id);
                    }
                    FunctionManage.newUserFewOperLog(mBean.getArticleId(), "share", mBean.getItemSetId(), mBean.getSceneId());
                } else {
                    NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
                }
                break;
            case R.id.ll_homepage:
                MediaHomePageActivity.startHomePageActivity(mContext, mediaBean.getMediaId());
                break;
            case R.id.iv_ad_article_top:
                if (pcNativeAd != null) {
                    ShopAdClickUtils.clickAD(mContext, pcNativeAd);
                }

                break;
            case R.id.iv_ad_close:
                mRlAdArticleTop.setVisibility(View.GONE);
                break;
            case R.id.ll_refresh_article:
                // Clears the old NativeAD list, then getArticleDetail reloads the ads, the ring
                // and the content.
                if (adList != null && adList.size() > 0) {
                    adList.clear();
                }
                mLoadLayout.setVisibility(View.VISIBLE);
                getArticleDetail();
                break;
            case R.id.rl_circle:
                // optString returns "" for a missing field, so the empty check covers a response
                // without acUrl.
                if (acUrl != null && !TextUtils.isEmpty(acUrl)) {
                    FoundWebViewActivity.goFoundWebView(mContext, acUrl, "");
                }

                break;
            case R.id.iv_close_phone:
                mLlBindPhone.setVisibility(View.GONE);
                break;
            case R.id.tv_bg_bind_phone:
                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                intent.putExtra("bindPhone", "bindPhone");
                startActivity(intent);
                break;
            case R.id.iv_rp_news:
                // isClickRp is true only when key_status is "1", or after a full ring with redBag
                // "1" and the overlay visible. On success the key dialog shows the returned coin
                // and chest_key, the overlay hides, and "refreshRedBagNum" makes this screen reset
                // redBag to "0" and reload the ring.
                if (isClickRp) {
                    if (yoYo != null) {
                        yoYo.stop(true);
                    }
                    ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getTaskUrl() + "Taskchest/ReKey/");
                    sc.serverListener = new ServerControlNew.ServerListener() {
                        @Override
                        public void serverFinish(ServerResult sr) {
                            try {
                                if (sr.isContinue) {
                                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                                    String coin = jsonObject.optString("coin");
                                    String chest_key = jsonObject.optString("chest_key");
                                    RpNewsKeyDialog.newInstance(coin, chest_key).show(getFragmentManager(), "RpNewsKeyDialog");
                                    mRlRpNews.setVisibility(View.GONE);
                                    isClickRp = false;

                                    //获取红包钥匙成功后，刷新圆环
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
            case R.id.ll_no_emptyview:
                mLoadLayout.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                getArticleDetail();
                break;
            case R.id.tv_no_net_work:
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                break;

        }
    }

    /**
     * The guest follow path. insertOrReplace keyed by media id means a repeated follow overwrites
     * the record. The first head image is stored, or "" when the list is empty.
     */
    private void follow() {
        attentionDao.insertOrReplace(new Attention(mediaBean.getMediaId(), SetData.getUserID(), mediaBean.getHeadimg().size() > 0 ? mediaBean.getHeadimg().get(0) : "", mediaBean.getAlias(), nowTime));
        mArticleDetailAttention.setText("已关注");
        mArticleDetailAttention.setTextColor(Color.parseColor("#676767"));
        mArticleDetailAttention.setBackgroundResource(R.drawable.stroke_gray);
        mTvTitleAttention1.setText("已关注");
        mTvTitleAttention1.setTextColor(Color.parseColor("#676767"));
        mTvTitleAttention1.setBackgroundResource(R.drawable.stroke_gray);
        isAttention = true;
        NToast.shortToast(mContext, "关注成功");
        FunctionManage.newUserFewOperLog(mBean.getArticleId(), "follow", mBean.getItemSetId(), mBean.getSceneId());
    }

    /**
     * Deletes the local record by media id and resets both buttons to the unfollowed style.
     */
    private void cancelFollow() {
        attentionDao.deleteByKey(mediaBean.getMediaId());
        mArticleDetailAttention.setText("关注");
        mArticleDetailAttention.setTextColor(Color.parseColor("#ffffff"));
        mArticleDetailAttention.setBackgroundResource(R.drawable.roll_wd_red);
        mTvTitleAttention1.setText("关注");
        mTvTitleAttention1.setTextColor(Color.parseColor("#ffffff"));
        mTvTitleAttention1.setBackgroundResource(R.drawable.roll_wd_red);
        isAttention = false;
        NToast.shortToast(mContext, "取消关注");
    }

    /**
     * Starts the ad loads and the ring request alongside the content request. "rand" uses the
     * random endpoint and shows the centre title; any other id fetches that article. The comments
     * fragment is replaced on every call unless the activity is destroyed.
     */
    private void getArticleDetail() {
        getNewsAd();
        initCircleTime();
        if (articleId.equals("rand")) {
            //  /news/rand
            ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/rand/");
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    // The loader hides on both outcomes. On failure, the empty view appears and
                    // its tap calls this method again.
                    mLoadLayout.setVisibility(View.GONE);
                    if (sr.isContinue) {
                        mLlTitleShare.setVisibility(View.VISIBLE);
                        mTvTitLeCenter.setText("砰！");
                        try {
                            articleInfo(sr, "rand");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    } else {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLlTitleShare.setVisibility(View.GONE);
                    }

                }
            };
            sc.startVolley();

        } else {
            // The CDN path is used when the content base URL equals either flag constant;
            // otherwise the newer API path is used.
            if (TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT) || TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT_TEST)) {
                scCount = new ServerControl(Request.Method.GET, TopAction.getCdnUrl() + "view/info/id/" + articleId + "/");
            } else {
                scCount = new ServerControl(Request.Method.GET, TopAction.getNewContentUrl() + "api/getNewsInfoForApp/" + articleId + "/");
            }

            scCount.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    mLoadLayout.setVisibility(View.GONE);
                    if (sr.isContinue) {

                        mLlTitleShare.setVisibility(View.VISIBLE);
                        mLlReadMoney.setVisibility(View.VISIBLE);
                        mTvTitLeCenter.setVisibility(View.GONE);
                        try {
                            articleInfo(sr, "normal");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    } else {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLlTitleShare.setVisibility(View.GONE);
                    }
                }
            };
            scCount.startVolley();

        }

        // A fragment transaction after onDestroy would act on a dead activity, so the flag gates
        // it.
        if (!isDestroy) {
            showFragmentreplace(CommentariesFragment.getInstance(articleId), R.id.commentaries);
        }
    }

    /**
     * Skipped for "rand", whose response already carries its own newslist. A null title, set id or
     * scene id on the bean keeps the earlier value of the like field, which starts as null.
     */
    private void getLikeNews() {
        if (!articleId.equals("rand")) {
            if (mBean.getTitle() != null) {
                likeTitle = mBean.getTitle();
            }

            if (mBean.getItemSetId() != null) {
                likeItemSetId = mBean.getItemSetId();
            }
            if (mBean.getSceneId() != null) {
                likeSceneId = mBean.getSceneId();
            }
            ServerControl sc1 = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "view/like/",
                    new Object[]{"itemid", articleId, "itemTitle", likeTitle, "id", articleId, "title",
                            likeTitle, "itemSetId", likeItemSetId, "sceneId", likeSceneId});

            sc1.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            JSONArray js = sr.bodyData.optJSONArray("data");
                            if (js != null) {
                                // The list is built only when the response has a data array; each
                                // call installs a fresh adapter.
                                setRecommend(js);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                }
            };
            sc1.startVolley();
        }
    }

    /**
     * Called from getArticleDetail, onResume and the bus events. It sends wzId, plus redBag only
     * when redBag is "1". The response sets the ring color and visibility by status, restores the
     * saved progress, sizes the viewBlack cover, and chooses the mRlRpNews overlay state from
     * key_status and then status.
     */
    private void initCircleTime() {
        if (redBag != null && redBag.equals("1")) {
            scCircle = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Readsec/ReadVerifiThird",
                    new Object[]{"wzId", articleId, "redBag", redBag});
        } else {
            scCircle = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Readsec/ReadVerifiThird",
                    new Object[]{"wzId", articleId});
        }

        scCircle.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        acUrl = jsonObject.optString("acUrl");
                        status = jsonObject.optString("status");
                        key_status = jsonObject.optString("key_status");

                        String circleValue = SetData.getCircleValue();
                        if (circleValue.equals("") || circleValue.equals("360")) {
                            currentProgress = 0;
                        } else {
                            currentProgress = Integer.valueOf(circleValue);
                        }

                        //恢复进度条设置
                        mProBar.setProgress(currentProgress);

                        // Statuses "1" and "5" show the colored ring and "3" the gray one; "2" and
                        // "4" hide it. circleHandler advances the ring only for "1" and "5".
                        switch (status) {
                            case "1":
                                mRlCircle.setVisibility(View.VISIBLE);
                                mProBar.setFirstColor(Color.parseColor("#c4483d"));
                                mProBar.setSecondColor(Color.parseColor("#f8eb94"));
                                mProBar.setColorArray(colorArrayLight);
                                break;
                            case "2":
                                mRlCircle.setVisibility(View.GONE);
                                break;
                            case "3":
                                //灰色圆环
                                mRlCircle.setVisibility(View.VISIBLE);
                                mProBar.setFirstColor(Color.parseColor("#8c817f"));
                                mRlCircle.setBackgroundResource(R.drawable.roll_gray);
                                mIvBgCircle.setBackgroundResource(R.drawable.iv_circle_article_gray);
                                break;
                            case "4":
                                mRlCircle.setVisibility(View.GONE);
                                break;
                            case "5":
                                mRlCircle.setVisibility(View.VISIBLE);
                                mProBar.setFirstColor(Color.parseColor("#c4483d"));
                                mProBar.setSecondColor(Color.parseColor("#f8eb94"));
                                mProBar.setColorArray(colorArrayLight);
                                break;
                            default:
                                break;
                        }

                        // Posting waits for layout, so the cover has a size. The first non-zero
                        // height is cached, because later reads would return the already shrunk
                        // cover. For example, with 300 px: endHeight is 100, progress 120 gives
                        // 200, and 240 gives 100. Any other progress leaves finalHeight unchanged.
                        viewBlack.post(new Runnable() {
                            @Override
                            public void run() {
                                int viewWidth = viewBlack.getWidth();
                                if (blackFullHeight == 0) {
                                    blackFullHeight = viewBlack.getHeight();
                                }
                                int viewheight = blackFullHeight;

                                endHeight = viewheight / 3;
                                Log.e("viewheight", viewheight + "     " + endHeight);

                                switch (currentProgress) {
                                    case 0:
                                        finalHeight = viewheight;
                                        break;
                                    case 120:
                                        finalHeight = viewheight - endHeight;
                                        break;
                                    case 240:
                                        finalHeight = viewheight - endHeight - endHeight;
                                        break;
                                    default:
                                        break;
                                }
                                ViewGroup.LayoutParams layoutParams = viewBlack.getLayoutParams();
                                layoutParams.height = finalHeight;
                                viewBlack.requestLayout();

                            }
                        });

                        //可以领取红包钥匙时，隐藏弹层
                        if (key_status.equals("1")) {
                            mRlRpNews.setVisibility(View.VISIBLE);
                            viewBlack.setVisibility(View.GONE);
                            isClickRp = true;
                            if (yoYo != null) {
                                yoYo.stop(true);
                            }
                            yoYo = YoYo.with(Techniques.Swing)
                                    .duration(1000)
                                    .repeat(-1)
                                    .playOn(mRlRpNews);
                        } else {
                            //不可以领取钥匙的时候分状态显示弹层
                            if (redBag != null && redBag.equals("1")) {
                                switch (status) {
                                    case "1":
                                        //阅读中
                                        mRlRpNews.setVisibility(View.VISIBLE);
                                        viewBlack.setVisibility(View.VISIBLE);
                                        isClickRp = false;
                                        break;
                                    case "2":
                                        mRlRpNews.setVisibility(View.GONE);
                                        break;
                                    case "3":
                                        mRlRpNews.setVisibility(View.GONE);
                                        break;
                                    case "4":
                                        mRlRpNews.setVisibility(View.GONE);
                                        break;
                                    case "5":
                                        //展示弹层
                                        mRlRpNews.setVisibility(View.VISIBLE);
                                        viewBlack.setVisibility(View.VISIBLE);
                                        isClickRp = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        scCircle.startVolley();
    }

    /**
     * Starts the top banner, parses newsinfo into mBean (which keeps its old value when data is
     * absent), then fills the page. The "rand" type adds remote history and shows the refresh
     * button. The body fragment is added only when the content is non-empty.
     */
    private void articleInfo(ServerResult sr, String type) {
        getTopAd();
        JSONObject js = sr.bodyData.optJSONObject("data");
        if (js != null)
            mBean = JSON.parseObject(js.optJSONObject("newsinfo").toString(), TitleBean.class);
        if (mBean != null) {
            //获取猜你喜欢列表

            getLikeNews();
            // The raw content string; it decides below whether the body and the hidden sections
            // are shown.
            String data = mBean.getContent();
            FunctionManage.newUserFewOperLog(mBean.getArticleId(), "detailPageShow", mBean.getItemSetId(), mBean.getSceneId());
            //请求api接口 添加日志数据
            if (type.equals("rand")) {
                FunctionManage.addHistory(mBean.getArticleId(), DateUtil.getNowTime(), request_id);
                mLlRefresh.setVisibility(View.VISIBLE);
            }

            // A random article brings its recommended list in the same response, which getLikeNews
            // skips for "rand".
            if (js != null && articleId.equals("rand")) {
                JSONArray jsList = js.optJSONArray("newslist");
                if (jsList != null) {
                    setRecommend(jsList);
                }
            }
            // The author from this response is a first value; getMediaInfo replaces it once the
            // media info arrives.
            mediaBean = JSON.parseObject(js.optJSONObject("userinfo").toString(), TitleBean.class);
            if (mediaBean != null) {
                if (!TextUtils.isEmpty(mediaBean.getMediaId())) {
                    getMediaInfo(mediaBean.getMediaId());
                }


            }
            mArticleDetailTitle.setText(mBean.getTitle());
            mArticleDetailTime.setText(DateUtil.DatetimeDisplay(mBean.getAddtime()));
            mArticleDetailCount.setText("查看次数：" + mBean.getClick());
            // property "11" with a jumpUrl gives both fragments the jump fields; otherwise they
            // get only the bean, the quota and the request id.
            if (!isDestroy) {
                if (property != null && property.equals("11") && jumpUrl != null) {
                    showFragmentreplace(ButtonCommentFragment.getInstance(mBean, "article", quoTa, property, jumpUrl, jumpSrc, jumpTitle, articleType, request_id), R.id.article_bottom);
                    showFragmentreplace(GeneralFunctionFragment.getInstance(mBean, quoTa, property, jumpUrl, jumpSrc, jumpTitle, articleType), R.id.fra_gf);

                } else {
                    showFragmentreplace(ButtonCommentFragment.getInstance(mBean, "article", quoTa, request_id), R.id.article_bottom);
                    showFragmentreplace(GeneralFunctionFragment.getInstance(mBean, quoTa, request_id), R.id.fra_gf);
                }

            }
            if (!TextUtils.isEmpty(mBean.getFromid())) {
                // Runs only when the article has a fromid.
                BeijTimeModel.getInstant().loginByPost(mBean.getFromid(), "detail-view");
            }
            if (!TextUtils.isEmpty(data)) {
                if (!TextUtils.isEmpty(SetData.getNewsStyle())) {
                    headStr = SetData.getNewsStyle();
                } else {
                    headStr = "<style type=\"text/css\">body{background-color: white;word-wrap: break-word;margin-right:15px;margin-left:15px; font-size: 62.5%} img{width:100% ;height:auto;} p{ color:#272727;  sans-serif; font-size:1.7em; line-height:160%; text-align:justify; letter-spacing:0.06em; } </style>";
                }
                String html = "<html><head>" + headStr + "</head><body>" + data + "</body></html>";
                if (!isDestroy) {
                    showFragment(ArticleDetailNewFragment.newInstance(data), R.id.fra_article_detail);
                }


                // Only onFinish does work: 800 ms after the body fragment is added, it reveals the
                // recommended list, the comments and the function bar.
                new CountDownTimer(800, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        listView_article.setVisibility(View.VISIBLE);
                        commentaries.setVisibility(View.VISIBLE);
                        fraGf.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
            // Sets both follow buttons from the local record and needs the mediaBean parsed above.
            // The refresh spin and the loader stop here.
            isAttention();
            objectAnimator.end();
            mLoadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one top banner. On success it keeps the ad for the banner's click, loads the image
     * with Glide only if the activity is not finishing and the URL is non-null, and reports the
     * exposure. No ad or a failure hides the banner.
     */
    private void getTopAd() {

        SdkBuilder sdkBuilder = new PCNativeBannerInfo();
        SdkDirector sdkDirector = SdkDirector.getInstance(this, sdkBuilder);
        List<Integer> list = new ArrayList<>();
        list.add(13);
        PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "DBD4468C46C65E091566", list, 1, 1, 4, 726, 155, 1);
        sdkDirector.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {
            @Override
            public void onADSuccess(PCNativeAd pcNativeAd) {
                if (pcNativeAd != null) {
                    ArticleDetailActivity.this.pcNativeAd = pcNativeAd;
                    mRlAdArticleTop.setVisibility(View.VISIBLE);
                    if (!((BaseActivity) mContext).isFinishing() && pcNativeAd.getImgUrl() != null) {
                        Glide.with(mContext).load(pcNativeAd.getImgUrl()).into(mIvAdArticleTop);
                    }
                    pcNativeAd.onAdExposure(pcNativeAd.getPvUrl());
                }
            }

            @Override
            public void onNoAD(PCNativeAdError pcNoAdError) {
                mRlAdArticleTop.setVisibility(View.GONE);
            }

            @Override
            public void onADFailure(PCNativeAdError pcAdError) {
                mRlAdArticleTop.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The follow state comes only from the local Attention table, keyed by media id. A missing
     * record means not followed, and both buttons are set to match.
     */
    private void isAttention() {
        //查询数据库中的关注记录
        attentionDB = attentionDao.load(mediaBean.getMediaId());
        if (attentionDB != null) {
            isAttention = true;
            mArticleDetailAttention.setText("已关注");
            mArticleDetailAttention.setTextColor(Color.parseColor("#676767"));
            mArticleDetailAttention.setBackgroundResource(R.drawable.stroke_gray);
            mTvTitleAttention1.setText("已关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#676767"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.stroke_gray);
        } else {
            isAttention = false;
            mArticleDetailAttention.setText("关注");
            mArticleDetailAttention.setTextColor(Color.parseColor("#ffffff"));
            mArticleDetailAttention.setBackgroundResource(R.drawable.roll_wd_red);
            mTvTitleAttention1.setText("关注");
            mTvTitleAttention1.setTextColor(Color.parseColor("#ffffff"));
            mTvTitleAttention1.setBackgroundResource(R.drawable.roll_wd_red);
        }

    }

    /**
     * putNewsAd inserts ads into listLike in place and returns that same list, so the adapter and
     * the item-click indexes use the mixed list.
     */
    private void setRecommend(JSONArray jsList) {
        listLike = JSON.parseArray(jsList.toString(), TitleBean.class);
        List<TitleBean> newsAd = putNewsAd(listLike);
        recommendArticleAdapter = new RecommendArticleAdapter(mContext, newsAd, R.layout.kh_home_list_item_small);
        recommendArticleAdapter.setOnDeleteCallBack(this);
        listView_article.setAdapter(recommendArticleAdapter);
        FunctionManage.newUserMoreOperLog(listLike);
    }

    /**
     * Requests page 1 of the media info. On success it replaces mediaBean, loads the first head
     * image into both avatars when one exists and the activity is not finishing, sets the author
     * name, and shows the homepage entry.
     */
    private void getMediaInfo(String mediaId) {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "media/info/",
                new Object[]{"mediaId", mediaId, "page", 1});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {

                        JSONObject js = sr.bodyData.optJSONObject("data");
                        mediaBean = JSON.parseObject(js.optJSONObject("userinfo").toString(), TitleBean.class);

                        if (!((BaseActivity) mContext).isFinishing() && mediaBean.getHeadimg().size() > 0) {
                            Glide.with(mContext).load(mediaBean.getHeadimg().get(0)).placeholder(R.drawable.ic_launcher).into(mHeadImg);
                            Glide.with(mContext).load(mediaBean.getHeadimg().get(0)).placeholder(R.drawable.ic_launcher).into(mTitleHeadImg);
                        }
                        mArticleDetailAuthor.setText(mediaBean.getAlias());
                        mTvTitleAuthor.setText(mediaBean.getAlias());
                        mLlHomePage.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        sc.startVolley();

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("文章详情");
        shown = this;
        resumeTime = DateUtil.getNowTime();
        initCircleTime();

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(100);
        //友盟统计
        MobclickAgent.onPageEnd("文章详情");
        pauseTime = DateUtil.getNowTime();
        if (mBean != null) {
            FunctionManage.userTimeOperLog(mBean.getArticleId(), resumeTime, pauseTime, "duration", mBean.getItemSetId(), mBean.getSceneId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", resumeTime);
        map.put("endTime", pauseTime);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getTaskUrl() + "Lengthread/add", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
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
        isDestroy = true;
        if (shown == this) {
            shown = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RxSubscriptions.remove(subscription);
        if (yoYo != null) {
            yoYo.stop(true);
        }
        UMShareAPI.get(this).release();
        // Cancels any delayed full-ring reward step and restores the saved ring progress.
        stopCircle();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    time = 1;
                    break;
                default:
                    break;
            }
        }
    };

    private boolean getCoin(int t, int height, int time) {
        if (t > height && time == 1 && mBean != null && mBean.getArticleId() != null) {
            FunctionManage.getBoolean(mContext, getFragmentManager(), mBean.getArticleId(), "1", redBag);
            return true;
        }
        return false;
    }

    /**
     * 0 until message 100 arrives.
     */
    private int time;
    private ArticleScrollview mScArticle;
    private int lastY = 0;
    /**
     * A message code for finger-up events. Move and down events use 123456, which circleHandler
     * ignores.
     */
    private int touchEventId = -9983761;

    @SuppressLint("ClickableViewAccessibility")
    private void initSvTouch() {

        //测量媒体信息栏的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLlMediaInfo.measure(w, h);
        mFraArticleDetail.measure(w, h);
        final int measuredHeight = mLlMediaInfo.getMeasuredHeight();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 3 s later, the latest measured article height minus 500 becomes the bubble
                // threshold. For example, 2000 gives 1500. While height is 0, no bubble is shown.
                articleDetailHeight = mFraArticleDetail.getMeasuredHeight();
                height = articleDetailHeight - 500;
            }
        }, 3000);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;

        mScArticle.setOnScrollChangeListener(new ArticleScrollview.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(ArticleScrollview scrollView, int x, final int y, int oldX, final int oldY) {
                scrollviewHeight = y;
                scrollviewOldHeight = oldY;

                // For example, with an info bar 120 px tall, the title bar appears once y passes
                // 320, replacing the read-money bar, or the centre title for "rand".
                mLlTitleTop.setVisibility(y > measuredHeight + 200 ? View.VISIBLE : View.GONE);
                if (articleId.equals("rand")) {
                    mTvTitLeCenter.setVisibility(y > measuredHeight + 200 ? View.GONE : View.VISIBLE);
                } else {
                    mLlReadMoney.setVisibility(y > measuredHeight + 200 ? View.GONE : View.VISIBLE);
                }

                // Shown after one screen height of scrolling, unless the app channel is "0".
                // setShowShareDialog also limits it to once per day.
                if (scrollviewHeight > screenHeight && !isShowDialog && !SetData.getAppChannel().equals("0")) {
                    setShowShareDialog();

                }
                if (!articleId.equals("rand")) {
                    // The bubble posts once per screen when no date is stored or the stored date
                    // is not today. This code reads "isShowStrategy" but never writes it.
                    if (height != 0 && y > height && !isShowBubble) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = formatter.format(curDate);
                        SharedPreferences sp = getSharedPreferences("share_strategy", 0);
                        String aliDates = sp.getString("isShowStrategy", "");
                        if (TextUtils.isEmpty(aliDates)) {
                            RxBus.getDefault().post("showBottomBubble");
                            isShowBubble = true;
                        } else if (!aliDates.equals(str)) {
                            //已经存储过时间
                            RxBus.getDefault().post("showBottomBubble");
                            isShowBubble = true;
                        }
                    }
                }

            }
        });

        mScArticle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the scroll view still handle the touch. Only ACTION_UP
                // carries the code that circleHandler acts on.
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


    @SuppressLint("HandlerLeak")
    Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scroller = (View) msg.obj;
            if (msg.what == touchEventId) {
                if (lastY != scroller.getScrollY()) {
                    // The difference between the last two scroll callbacks: a positive value means
                    // the content moved down the article.
                    if (scrollviewHeight - scrollviewOldHeight > 3 && currentProgress < 360) {
                        if (status != null) {
                            if (status.equals("1") || status.equals("5")) {
                                if (isAdd) {
                                    circleHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isAdd = true;
                                        }
                                    }, 10000);
                                    // Blocks further steps until the 10 s runnable sets isAdd back
                                    // to true.
                                    isAdd = false;
                                    currentProgress = currentProgress + 120;
                                    mProBar.setProgress(currentProgress, true);
                                    changeViewHeight();
                                    if (currentProgress == totalProgress && !addCoin) {

                                        circleHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // stopCircle sets isStopHandler, which cancels this
                                                // reward step when another article was opened from
                                                // the list.
                                                if (!isStopHandler) {
                                                    if (status.equals("5")) {
                                                        RxBus.getDefault().post("showBindPhone");
                                                        isClickRp = false;
                                                    } else {

                                                        addCoin = true;
                                                        FunctionManage.getBoolean(mContext, getFragmentManager(), mBean.getArticleId(), "1", redBag);

                                                        if (redBag != null && redBag.equals("1") && mRlRpNews.getVisibility() == View.VISIBLE) {
                                                            viewBlack.setVisibility(View.GONE);
                                                            isClickRp = true;
                                                            if (yoYo != null) {
                                                                yoYo.stop(true);
                                                            }
                                                            yoYo = YoYo.with(Techniques.Swing)
                                                                    .duration(1000)
                                                                    .repeat(-1)
                                                                    .playOn(mRlRpNews);
                                                        }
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

        }
    };

    private void changeViewHeight() {
        // Runs only while both the overlay and the cover are visible. Over 10 s, matching the
        // isAdd throttle, the cover shrinks by one third of its full height, and finalHeight is
        // updated at the end. For example, 300 px full height: 300 goes to 200.
        if (mRlRpNews.getVisibility() == View.VISIBLE) {
            if (viewBlack.getVisibility() == View.VISIBLE) {
                ValueAnimator va = ValueAnimator.ofInt(finalHeight, finalHeight - endHeight);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int currentHeight = (int) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams1 = viewBlack.getLayoutParams();
                        layoutParams1.height = currentHeight;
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
                va.setDuration(10000);
                va.setInterpolator(new LinearInterpolator());
                va.start();
            }

        }

    }

    /**
     * Allowed once per calendar day. Today's date is stored in "share_article_wxf" before the
     * dialog shows, so a second call on the same day does nothing, and isShowDialog stops further
     * calls on this screen.
     */
    private void setShowShareDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        SharedPreferences sp = getSharedPreferences("share_article_wxf", 0);
        String aliDates = sp.getString("isShareArticleWxf", "");
        if (TextUtils.isEmpty(aliDates) || !aliDates.equals(str)) {
            sp.edit().putString("isShareArticleWxf", str).apply();
            isShowDialog = true;
            if (property != null && property.equals("11") && jumpUrl != null) {
                ArticleShareWxFragmentDialog.newInstance(mBean, quoTa, property, jumpUrl, jumpSrc, jumpTitle, articleType)
                        .show(getFragmentManager(), "ArticleShareWxFragmentDialog");
            } else {
                ArticleShareWxFragmentDialog.newInstance(mBean, quoTa, request_id).show(getFragmentManager(), "ArticleShareWxFragmentDialog");
            }
        }
    }

    /**
     * NativeAD asks for 5 ads, which arrive in onADLoaded. The flow SDK is asked three times with
     * this activity as listener, and every result is appended to the freshly reset pcNativeAdList.
     */
    private void getNewsAd() {
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getRecommendLikeADID(), this);
        nativeAD.loadAD(5); //请求5个广告
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);//设置在二跳时，是否弹窗提示用户的策略

        nativeAD.setBrowserType(BrowserType.Inner);// 设置广告打开的落地页的类型
        pcNativeAdList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<Integer> list = new ArrayList<>();
            list.add(13);
            pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "FA40C566217632EE3353", list, 1, 3, 4, 600, 400, 1);
            SdkBuilder sdkBuilder = new PCNativeFlowInfo();
            sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
            sdkDirector.getAd(mContext, pcAdSlotBean, this);
        }

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }

    /**
     * An empty result is ignored. If the recommended list is already shown, the ads are inserted
     * into it and the adapter is refreshed; otherwise setRecommend inserts them later.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0) {
            adList = list;
            if (listLike != null && listLike.size() > 0) {
                putNewsAd(listLike);
                recommendArticleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Inserts in place at positions 2, 5, 8 and so on. Items from likeDkAd may go up to the
     * current size, which appends them at the end. When flow ads exist, positions 8, 17 and 26
     * take flow ads 0, 1 and 2 instead. NativeAD ads of pattern types 1 and 4 go only below the
     * current size. For example, 6 articles and two type-1 ads: the first lands at index 2 (size
     * 7) and the second at index 5 (size 8).
     */
    public List<TitleBean> putNewsAd(List<TitleBean> readList) {
        //DK插入
        if (likeDkAd != null && likeDkAd.size() > 0) {
            if (readList != null && readList.size() > 0) {
                for (int i = 0; i < likeDkAd.size(); i++) {
                    int position = 2 + i * 3;
                    if (position >= 0 && position <= readList.size()) {
                        if (pcNativeAdList != null && pcNativeAdList.size() > 0) {
                            if (position == 8) {
                                addPcNativeAd(readList, 0, position);
                            } else if (position == 17) {
                                addPcNativeAd(readList, 1, position);
                            } else if (position == 26) {
                                addPcNativeAd(readList, 2, position);
                            } else {
                                readList.add(position, new TitleBean("11", "DK_small_tpl", likeDkAd.get(i)));
                            }
                        } else {
                            readList.add(position, new TitleBean("11", "DK_small_tpl", likeDkAd.get(i)));
                        }
                    }
                }
            }
        }

        //广点通插入
        if (adList != null && readList != null) {
            if (readList.size() > 0) {
                if (adList.size() > 0) {
                    for (int i = 0; i < adList.size(); i++) {
                        int position = 2 + i * 3;
                        if (position >= 0 && position < readList.size()) {
                            NativeADDataRef ad = adList.get(i);
                            switch (ad.getAdPatternType()) {
                                case 1:
                                    readList.add(position, new TitleBean("4", "kuaixun_tpl", ad));
                                    break;
                                case 4:
                                    readList.add(position, new TitleBean("4", "kuaixun_tpl", ad));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return readList;
    }

    /**
     * The ad's image URL field is split on commas into the item's image list. Nothing is inserted
     * when fewer than index+1 flow ads have arrived.
     */
    private void addPcNativeAd(List<TitleBean> readList, int index, int position) {
        listPcAd = new ArrayList<>();
        if (pcNativeAdList != null) {
            if (pcNativeAdList.size() > index) {
                String[] strAd = pcNativeAdList.get(index).getImgUrl().split(",");
                int len = strAd.length;
                for (int j = 0; j < len; j++) {
                    listPcAd.add(strAd[j]);
                }
                readList.add(position, new TitleBean("12", "kuaixun_tpl", listPcAd, pcNativeAdList.get(index)));

            }


        }
    }

    /**
     * A failed NativeAD load only logs the error code and the message.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public boolean OnDeleteLikeCallBack(boolean isDelete, TitleBean titleBean, List<String> delStr) {
        if (isDelete) {
            recommendArticleAdapter.remoeObj(titleBean);
            recommendArticleAdapter.notifyDataSetChanged();
        }
        return false;
    }


    @Override
    public void onADSuccess(PCNativeAd pcNativeAd) {
        pcNativeAdList.add(pcNativeAd);
    }

    @Override
    public void onNoAD(PCNativeAdError pcNoAdError) {

    }

    @Override
    public void onADFailure(PCNativeAdError pcAdError) {

    }
}
