/*
 * Shows one video's detail page. startVideoActivity packs the video id, a quota value and a
 * request id into the intent, and onCreate reads them and requests the video info. The response is
 * parsed into the news bean (mBean) and the publisher bean (mediaBean). initVideoInfo fills the
 * header, initBjGid picks the play URL (directly or through a signed second request), and initData
 * starts the player. Strings posted on RxBus drive the reward timer, sharing, pausing and
 * refreshing the follow button. Follow state is kept as rows in a local attention table keyed by
 * the publisher's media id.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Attention;
import com.telnono.quanmin.app.db.AttentionDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.VideoDetailStandard;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment;
import com.telnono.quanmin.app.ui.fragment.CommentariesFragment;
import com.telnono.quanmin.app.ui.fragment.IssuerInfoFragment;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.widget.ArticleScrollview;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.MdUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

/**
 * @describe 视频详情
 */
public class VideoPlayerActivity extends BaseActivity {


    /**
     * The three extras are read back in onCreate under the same keys; a null or empty quoTa is
     * replaced there by "100".
     */
    public static void startVideoActivity(Context context, String quoTa, String videoId, String request_id) {
        Intent in = new Intent(context, VideoPlayerActivity.class);
        in.putExtra("videoId", videoId);
        in.putExtra("quoTa", quoTa);
        in.putExtra("request_id", request_id);
        context.startActivity(in);
    }

    private ImageView mIvBackLeft;
    private LinearLayout mLlBack;
    private ScrollView mSrNoEmptyView;
    private View mViewLine;
    private LinearLayout mLlHomePage;
    private TextView article_detail_title;
    private TextView article_detail_attention;
    private CircleImageView article_detail_img;
    private TextView article_detail_author;
    private LinearLayout mLlVideoInfo;
    private LinearLayout mLlVideoShare;
    private ListLoadFragment mLoadLayout;  // 加载状态
    private VideoDetailStandard videoDetailStandard;
    private RelativeLayout mRlTitle;
    private LinearLayout mOnTriangle;
    private LinearLayout mUnderTriangle;
    private boolean isExpandDescripe = false;  //是否展开标题描述
    /**
     * Observer taken in initVideoInfo to measure the title once it has been laid out.
     */
    private ViewTreeObserver vto2;
    private LinearLayout mLlVideo;
    private ArticleScrollview mScVideo;
    private View lineVideo;
    private TitleBean mediaBean;  //用户信息

    private String videoId;  //视频id
    /**
     * News part of the response (data.newsinfo); it stays null until a response parses, which is
     * why share and pause check it first.
     */
    private TitleBean mBean;
    /**
     * Row last loaded for the current publisher; non-null means the publisher is followed.
     */
    private Attention attentionDB;
    private AttentionDao attentionDao;
    /**
     * Mirrors the follow button. It is set when a row is found, by the "checkAttention" event, and
     * flipped in onClick; follow and cancelFollow also set it.
     */
    private boolean isAttention;
    /**
     * Time taken when the follow button is tapped and stored by follow() as the follow time.
     */
    private String nowTime;
    private Intent intent;
    private String request_id;
    /**
     * Current RxBus subscription; it is removed before a new one is made and again in onDestroy.
     */
    private Subscription subscription;
    /**
     * The info request; a retry tap builds a new one.
     */
    private ServerControl scCount;

    /**
     * Becomes true when the 15-second countdown first finishes; after that, "startVideoMessage"
     * starts no new countdown.
     */
    private boolean isShowDialog ;
    /**
     * Key appended to the string that is hashed for the sign in initBjGid.
     */
    private String videoKey;
    /**
     * Passed on to the bottom comment bar and the share dialog.
     */
    private String quoTa ;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://激励消息
                    if (mBean.getArticleId() != null) {
                        // Hands the article id, with "2" and an empty string, to
                        // FunctionManage.getBoolean.
                        FunctionManage.getBoolean(mContext, getFragmentManager(), mBean.getArticleId(), "2", "");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 19) {  //部分系统版本取消滑动返回
            this.setSwipeBackEnable(false);
        }
        // Sets the edge-swipe sensitivity of the swipe-back base class to 0.3.
        this.setSensitivity(0.3f);
        setTitle("视频详情");
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.black).init();
        // The loading fragment covers the page until the info request finishes.
        mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
        intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("videoId");
            quoTa = intent.getStringExtra("quoTa");
            request_id = intent.getStringExtra("request_id");
            // For example, a null or "" extra leaves quoTa as "100"; any other value is kept as
            // given.
            if (quoTa == null || quoTa.equals("")) {
                quoTa = "100";
            }
            // The loader is shown before the request; serverFinish hides it on both success and
            // failure.
            mLoadLayout.setVisibility(View.VISIBLE);
            getVideoInfo(videoId);
        }
        // Views are looked up here, after the request has started. The response callbacks and the
        // click handlers use the fields this fills.
        initViewa();
        initEvent();
        initSubscription();
    }

    private void initEvent() {

        //滚动时显示分割线
        mScVideo.setOnScrollChangeListener(new ArticleScrollview.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(ArticleScrollview scrollView, int l, int t, int oldl, int oldt) {
                // The divider shows once the content has scrolled down at all; at the top, t is 0
                // and it is hidden.
                lineVideo.setVisibility((t > 0) ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void initSubscription() {
        // Dropping the old subscription first means a re-subscribe from onError does not leave two
        // listeners.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        // Identity map: each string event is passed on as it is.
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        switch (myEvent) {
                            case "startVideoMessage"://开始视频消息
                                // Queues the reward message 10000 ms later; "hideReadAward" or
                                // leaving the page removes it before it fires.
                                handler.sendEmptyMessageDelayed(100, 10000);
                                if (!isShowDialog) {
                                    // 15 s countdown with 100 ms ticks. Only onFinish acts: it
                                    // posts "showBottomBubble" and sets isShowDialog.
                                    new CountDownTimer(15000, 100) {
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {
                                            RxBus.getDefault().post("showBottomBubble");
                                            isShowDialog = true;
                                        }
                                    }.start();
                                }
                                break;
                            case "video_share":
                                videoShareDialog();
                                break;
                            case "video_pause":
                                if (mBean != null) {
                                    // Pausing is done by tapping the player's start button in
                                    // code, once the video has been set up from mBean.
                                    videoDetailStandard.startButton.performClick();
                                }
                                break;
                            case "checkAttention":
                                isAttention();
                                break;
                            case "hideReadAward":
                                handler.removeMessages(100);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // After an error, the stream is subscribed again through this same method,
                        // which removes the failed subscription first.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Looks up the views and sends their clicks to onClick. It also fetches the attention DAO that
     * initVideoInfo, isAttention, follow and cancelFollow use.
     */
    public void initViewa() {
        mLlVideoShare = (LinearLayout) findViewById(R.id.ll_video_share);
        mLlVideoInfo = (LinearLayout) findViewById(R.id.ll_video_info);
        lineVideo = findViewById(R.id.line_video);
        mScVideo = (ArticleScrollview) findViewById(R.id.sc_video);
        mLlHomePage = (LinearLayout) findViewById(R.id.ll_homepage);
        article_detail_title = (TextView) findViewById(R.id.article_detail_title);
        article_detail_attention = (TextView) findViewById(R.id.article_detail_attention);
        article_detail_img = (CircleImageView) findViewById(R.id.article_detail_img);
        article_detail_author = (TextView) findViewById(R.id.article_detail_author);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mOnTriangle = (LinearLayout) findViewById(R.id.on_triangle);
        mUnderTriangle = (LinearLayout) findViewById(R.id.under_triangle);
        findViewById(R.id.video_share).setOnClickListener(this);
        findViewById(R.id.video_back).setOnClickListener(this);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_video);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mViewLine = findViewById(R.id.view_line);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mIvBackLeft = (ImageView) findViewById(R.id.iv_back_left);
        videoDetailStandard = (VideoDetailStandard) findViewById(R.id.detail_video);
        mSrNoEmptyView.setOnClickListener(this);
        mIvBackLeft.setOnClickListener(this);
        mLlHomePage.setOnClickListener(this);
        article_detail_attention.setOnClickListener(this);
        mRlTitle.setOnClickListener(this);
        findViewById(R.id.video_wx_share).setOnClickListener(this);
        findViewById(R.id.video_wxf_share).setOnClickListener(this);
        findViewById(R.id.video_wb_share).setOnClickListener(this);
        // The DAO comes from the shared database session; it must be set before any response
        // arrives, because initVideoInfo calls load on it.
        attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
    }

    /**
     * Fills the header from mBean and mediaBean after a response parses. It then arranges a
     * one-time check of whether the title overflows one line.
     */
    private void initVideoInfo() {

        if (mBean != null) {
            if (!(((BaseActivity) mContext).isFinishing()) && mediaBean.getHeadimg().size() > 0) {    //页面未结束时才加载头像
                // The avatar is the first entry of headimg; an empty list loads none.
                Glide.with(mContext).load((String) mediaBean.getHeadimg().get(0)).placeholder(R.drawable.ic_launcher).into(article_detail_img);
            }
            article_detail_title.setText(mBean.getTitle());
            article_detail_author.setText(mediaBean.getAlias());
            mLlHomePage.setVisibility(View.VISIBLE);
            mLlVideoInfo.setVisibility(View.VISIBLE);
            mLlVideoShare.setVisibility(View.VISIBLE);
            // The row is looked up by media id. If none is found, the button keeps the look the
            // layout gives it and isAttention is left unchanged.
            attentionDB = attentionDao.load(mediaBean.getMediaId());
            if (attentionDB != null) {
                isAttention = true;
                article_detail_attention.setText("已关注");
                article_detail_attention.setTextColor(Color.parseColor("#676767"));
                article_detail_attention.setBackgroundResource(R.drawable.stroke_gray);
            }
        }

        //获取View树
        vto2 = article_detail_title.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /* 测量标题文字宽度，超出一行时标题可点击展开 */
                TextPaint mTextPaint = article_detail_title.getPaint();
                mTextPaint.setTextSize(article_detail_title.getTextSize());
                int mTextViewWidth = (int) mTextPaint.measureText(article_detail_title.getText().toString()
                        .trim());
                // For example, if the text measures 520 px and the view is 300 px wide, the title
                // row stays tappable with its arrows. If the text measures 200 px, both arrows are
                // hidden and taps are turned off.
                if (mTextViewWidth > article_detail_title.getWidth()) {
                    mRlTitle.setClickable(true);
                } else {
                    mOnTriangle.setVisibility(View.GONE);
                    mUnderTriangle.setVisibility(View.GONE);
                    mRlTitle.setClickable(false);
                }
                // The listener removes itself after the first layout, so the title is measured
                // once for each call of initVideoInfo. The title's current observer is asked, since
                // one taken before the page was attached is no longer alive.
                article_detail_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 请求视频数据
     */
    private void getVideoInfo(String id) {
        // If the content base equals either content flag, the request goes to the CDN base
        // instead. Either way the path is "view/info/id/<id>/"; for example, id 42 gives
        // "view/info/id/42/".
        if (TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT) || TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT_TEST)) {
            scCount = new ServerControl(Request.Method.GET, TopAction.getCdnUrl() + "view/info/id/" + id + "/", new Object[]{});
        } else {
            scCount = new ServerControl(Request.Method.GET, TopAction.getContentUrl() + "view/info/id/" + id + "/", new Object[]{});
        }
        scCount.serverListener = new ServerControl.ServerListener() {

            @Override
            public void serverFinish(ServerResult sr) {
                // On success the content shows and the empty/no-network view and its back bar
                // hide; the else branch does the reverse.
                if (sr.isContinue) {
                    mLlVideo.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLlBack.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                    try {
                        // fastjson maps data.newsinfo and data.userinfo into TitleBean. If either
                        // object is missing, toString on null throws, and the catch below reports
                        // it after the views have already switched.
                        mBean = JSON.parseObject(sr.bodyData.optJSONObject("data").optJSONObject("newsinfo").toString(), TitleBean.class);
                        mediaBean = JSON.parseObject(sr.bodyData.optJSONObject("data").optJSONObject("userinfo").toString(), TitleBean.class);
                        // Order matters here: the header and play URL use both beans, so they run
                        // only after both beans have parsed.
                        initVideoInfo();
                        initBjGid();
                        if (!TextUtils.isEmpty(mBean.getFromid())) {
                            // Only when the news item carries a fromid is the detail view reported
                            // with it.
                            BeijTimeModel.getInstant().loginByPost(mBean.getFromid(), "detail-view");
                        }
                        // Each container is replaced, not added to, so a retry swaps in new
                        // fragments rather than stacking them.
                        showFragmentreplace(CommentariesFragment.getInstance(mBean.getArticleId()), R.id.commentaries);

                        IssuerInfoFragment issuerInfoFragment = IssuerInfoFragment.getInstance(mBean);
                        issuerInfoFragment.setUserVisibleHint(true);//标明Fragment可见
                        showFragmentreplace(issuerInfoFragment, R.id.fra_comment);

                        // The bottom bar gets the news bean, the type "video", quoTa and the
                        // request id.
                        showFragmentreplace(ButtonCommentFragment.getInstance(mBean, "video", quoTa, request_id), R.id.video_bottom);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or setup errors are printed and sent to the analytics error
                        // report; the page stays on its content view.
                        MobclickAgent.reportError(mContext, e);
                    }
                } else {
                    mLlVideo.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLlBack.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                }
                // Runs on both branches, so the loader never stays up after a reply.
                mLoadLayout.setVisibility(View.GONE);
            }
        };
        scCount.startVolley();
    }

    /**
     * Picks where the play URL comes from. If the source equals the fixed source string, content
     * is a gid and the URL comes back from a signed POST; otherwise videosrc is played directly.
     */
    private void initBjGid() {
        if (mBean.getSource().equals("北京时间")) {
            // An empty content means no request, no toast and no playback.
            if (!TextUtils.isEmpty(mBean.getContent())) {
                if (!TextUtils.isEmpty(SetData.getBJVideoKey())) {
                    // A stored key is preferred; if none is stored, the fixed key below is used.
                    videoKey = SetData.getBJVideoKey();
                } else {
                    videoKey = "YOUR_VIDEO_SIGN_KEY";
                }
                String nowTime = DateUtil.getNowTime();
                String sb = "gid=" + mBean.getContent() + "&timestamp=" + nowTime + videoKey;
                // The sign is the 7 hex characters at indices 3 to 9 of the MD5 of
                // "gid=<content>&timestamp=<nowTime><key>". The same local nowTime is sent as the
                // timestamp parameter below, so both must come from this one call.
                String sign = MdUtils.md5(sb).substring(3, 10);
                ServerControl sc = new ServerControl(Request.Method.POST, Constant.BJ_VIDEOURL, new Object[]{
                        "gid", mBean.getContent(), "timestamp", nowTime, "sign", sign});
                sc.serverListener = new ServerControl.ServerListener() {

                    @Override
                    public void serverFinish(ServerResult sr) {
                        try {
                            // A null body shows the "no video address" toast. A body without
                            // "data" does nothing.
                            if (sr.bodyData != null) {
                                JSONObject videoData = sr.bodyData.optJSONObject("data");
                                if (videoData != null) {
                                    // optString gives "" when playurl is missing, and initData
                                    // then shows its toast.
                                    String playUrl = videoData.optString("playurl");
                                    initData(playUrl);
                                }
                            } else {
                                NToast.shortToast(mContext, "未获取到视频地址，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                };
                sc.startVolley();
            }
        } else {
            // Non-matching sources play videosrc; a null or empty value ends in the toast in
            // initData.
            initData(mBean.getVideosrc());
        }
    }

    /**
     * 加载视频
     */
    private void initData(String videoSrc) {
        // TextUtils.isEmpty also catches null; both the URL and mBean are needed before the player
        // is set up.
        if (mBean != null && videoSrc != null && !TextUtils.isEmpty(videoSrc)) {
            // The player gets the URL, the bean, the fragment manager and the request id so it can
            // act on the item itself.
            videoDetailStandard.setUp(videoSrc, 0, "", mBean, mContext, getFragmentManager(), request_id);
            if (!(((BaseActivity) mContext).isFinishing())) {   //页面未结束时才加载封面
                if (mBean.getImgsrc() != null) {
                    // The first image in imgsrc becomes the player's thumbnail, and only while the
                    // page is still alive.
                    Glide.with(mContext).load((String) mBean.getImgsrc().get(0)).into(videoDetailStandard.thumbImageView);//封面加载
                }
            }
            // Sets the player's global image display type to 0 before starting.
            JZVideoPlayer.setVideoImageDisplayType(0);
            // Playback starts on its own by tapping the start button in code.
            videoDetailStandard.startButton.performClick();
        } else {
            NToast.shortToast(mContext, "未获取到视频地址，请稍后重试");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending reward (100) and any message 200, then stops every player so nothing
        // plays in the background.
        handler.removeMessages(100);
        handler.removeMessages(200);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token clears every queued message and callback; the handler is then set to
            // null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RxSubscriptions.remove(subscription);
        // Frees the share API's hold on this activity.
        UMShareAPI.get(this).release();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the activity results so it can finish its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_wx_share:// 视频分享微信好友
                // Each share target calls getShareOne with its own platform and code ("1", "2" or
                // "5"), plus "2" and the request id.
                FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN, mContext, getFragmentManager(), mBean, "article", "1", "2", request_id);
                break;
            case R.id.video_wxf_share:// 视频分享朋友圈
                FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, getFragmentManager(), mBean, "article", "2", "2", request_id);
                break;
            case R.id.video_wb_share:// 视频分享微博
                FunctionManage.getShareOne(SHARE_MEDIA.SINA, mContext, getFragmentManager(), mBean, "article", "5", "2", request_id);
                break;
            case R.id.video_share:// 视频分享
                videoShareDialog();
                break;
            case R.id.ll_no_emptyview:
                // Retry from the empty view reads videoId from the start intent again and sends
                // the same request.
                if (intent != null) {
                    videoId = intent.getStringExtra("videoId");
                    mLoadLayout.setVisibility(View.VISIBLE);
                    getVideoInfo(videoId);
                }
                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings from the no-network view.
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.ll_homepage:
                MediaHomePageActivity.startHomePageActivity(mContext, mediaBean.getMediaId());
                break;
            case R.id.article_detail_attention:
                // A logged-in user (non-empty user id) follows or unfollows through
                // FunctionManage, which gets the button and DAO. A guest only changes the local
                // table here, and the loading dialog is closed at once.
                if (mediaBean != null) {
                    LoadDialog.show(mContext);
                    nowTime = DateUtil.getNowTime();
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        if (isAttention) {
                            FunctionManage.cancelAttention(mContext, mediaBean, article_detail_attention,attentionDao);
                            // The flag is flipped right after the FunctionManage call returns.
                            isAttention = false;
                        } else {
                            FunctionManage.isAttention(mContext, mediaBean, nowTime, article_detail_attention,attentionDao);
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
                }

                break;
            case R.id.rl_title:
                // Toggles the title. Collapsed gives one line with the down arrow shown; expanded
                // gives unlimited lines with the up arrow shown.
                if (isExpandDescripe) {
                    isExpandDescripe = false;
                    article_detail_title.setMaxLines(1);
                    mOnTriangle.setVisibility(View.GONE);
                    mUnderTriangle.setVisibility(View.VISIBLE);
                } else {
                    isExpandDescripe = true;
                    article_detail_title.setMaxLines(Integer.MAX_VALUE);
                    mOnTriangle.setVisibility(View.VISIBLE);
                    mUnderTriangle.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.video_back:
                finish();
                break;
        }
    }

    /**
     * 是否已订阅
     */
    private void isAttention() {
        // Unlike initVideoInfo, both outcomes are applied here, so the button matches the table
        // whichever way it changed elsewhere.
        attentionDB = attentionDao.load(mediaBean.getMediaId());
        if (attentionDB != null) {
            isAttention = true;
            article_detail_attention.setText("已关注");
            article_detail_attention.setTextColor(Color.parseColor("#676767"));
            article_detail_attention.setBackgroundResource(R.drawable.stroke_gray);

        } else {
            isAttention = false;
            article_detail_attention.setText("关注");
            article_detail_attention.setTextColor(Color.parseColor("#ffffff"));
            article_detail_attention.setBackgroundResource(R.drawable.roll_wd_red);
        }
    }

    /**
     * 关注逻辑
     */
    private void follow() {
        // insertOrReplace keyed by media id, so a second follow overwrites the row. With no head
        // images, an empty avatar path is stored.
        attentionDao.insertOrReplace(new Attention(mediaBean.getMediaId(), SetData.getUserID(), mediaBean.getHeadimg().size() > 0 ? mediaBean.getHeadimg().get(0) : "", mediaBean.getAlias(), nowTime));
        article_detail_attention.setText("已关注");
        article_detail_attention.setTextColor(Color.parseColor("#676767"));
        article_detail_attention.setBackgroundResource(R.drawable.stroke_gray);
        isAttention = true;
        NToast.shortToast(mContext, "关注成功");
    }

    /**
     * 取消关注逻辑
     */
    private void cancelFollow() {
        // Removes the row by media id; deleting a key that is absent leaves the table as it was.
        attentionDao.deleteByKey(mediaBean.getMediaId());
        article_detail_attention.setText("关注");
        article_detail_attention.setTextColor(Color.parseColor("#ffffff"));
        article_detail_attention.setBackgroundResource(R.drawable.roll_wd_red);
        isAttention = false;
        NToast.shortToast(mContext, "取消关注");
    }

    private void videoShareDialog() {
        if (mBean != null) {
            // Opens the share dialog with codes "4" and "2", quoTa and the request id; before
            // mBean exists, only a toast shows.
            FunctionManage.getShareDialog(mContext, getFragmentManager(), mBean, "4", "2", quoTa,request_id);
        } else {
            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
        }
    }

    @Override
    public void onBackPressed() {
        // The player library gets the back press first and returns true when it uses it, for
        // example to leave fullscreen. Only otherwise does the activity go back.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
