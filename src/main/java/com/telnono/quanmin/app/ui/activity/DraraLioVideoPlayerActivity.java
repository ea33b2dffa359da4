/*
 * Plays one video passed in through the intent, shows its details in a list header above a
 * related-video list, and runs a circular reading timer that pays coins for watch time. onCreate
 * looks up the views first, because every network, ad and player callback writes into them. It
 * then asks the server for the timer status, subscribes to the bus and player events, requests a
 * banner ad and four flow ads, starts playback with a report, and fetches related videos. Player
 * state events start and stop a one-second handler tick that advances the shared `progress`, saves
 * it through SetData, and at a full circle either claims coins or shows the bind-phone prompt. The
 * fields `status`, `progress` and `isnoTurnAround` are shared by the server callbacks, the player
 * callback and the handler.
 */
package com.telnono.quanmin.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.banner.PCNativeBannerInfo;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TaskCoinBean;
import com.telnono.quanmin.app.server.bean.VideoChannelBean;
import com.telnono.quanmin.app.server.bean.VideoReportChannel;
import com.telnono.quanmin.app.server.bean.VideoRoundBean;
import com.telnono.quanmin.app.server.bean.VideoShowPvBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.DraraLioRecommendAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.management.VideoManage;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.CircleProgressVideoBar;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.player.PlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class DraraLioVideoPlayerActivity extends BaseActivity
        implements OnCheckDoubleClick, SdkDirector.pcAdListener, DraraLioRecommendAdapter.ItemClickListen {

    /**
     * Header view inflated once in initFindView and attached as the adapter header in
     * setRecommend; the title, provider, counters, banner and no-data tip all live inside it.
     */
    private View inflateHead;
    private static final String BUNDLE_KEY_MEDIA_INFO = "data";
    /**
     * Read in onCreate with a default of 0 and echoed back in onDestroy; startVideoActivity never
     * sets it, so screens opened that way report position 0.
     */
    private static final String RL_POSITION = "rlPosition";
    private LinearLayout mLayoutInfo;
    private TextView mTvShowPv, mTvShowShareTimes, mIvNoDataTip ;
    private ImageView mIvCpHead, mIvAd,mIvClosePhone;
    private TextView mTvCpName, mTvVideoTitle, mTvBgBindPhone;
    private LinearLayout mLlBindPhone;
    private RecyclerView mRecycleView;
    private PlayerView mPlayerView;
    private DraraLioRecommendAdapter adapter;
    /**
     * Backing list of the adapter, holding both video rows (with a MediaInfo) and ad rows (with an
     * ad response); ad rows are inserted into it by addRvListAd.
     */
    private List<VideoChannelBean.DataBean.ListBean> recommendList;
    /**
     * First entry of the report response; onDestroy reads its show_pv to broadcast the updated
     * view count.
     */
    private VideoChannelBean.DataBean.ListBean listBean;
    private MediaInfo mMediaInfo;
    private LinearLayoutManager manager;
    private RelativeLayout mRlVideo, mRlCircle, mRlShare;
    private SdkDirector sdkDirector;
    private View mViewLine;
    private ImageView mIvBgCircle;
    /**
     * Latest timer status payload from the server; its AcUrl is opened when the circle is tapped.
     */
    private VideoRoundBean.DataBean dataRound;
    /**
     * Timer status code from the server, null until the first getRoundStatic response arrives; the
     * handler re-reads it on every tick.
     */
    private String status;
    private int rlPosition;
    private PCNativeAd pcNativeAdBanner;
    private CircleProgressVideoBar mProBar;
    /**
     * Gate checked by sendManagerOne. It is set true only by the player's playing state and set
     * false on pause, on error, and for status 3 or 4.
     */
    private boolean isnoTurnAround;
    /**
     * A full circle is 360 and each tick adds 12, so starting from zero it takes 360 / 12 = 30
     * ticks of one second, that is 30 seconds of playback.
     */
    private int progress, progressTime = 12, progressTotal = 360;
    /**
     * Two-stop color arrays for the progress bar: the light pair is used for statuses 1 and 5, the
     * gray pair for status 3.
     */
    private int[] colorArrayLight = new int[]{Color.parseColor("#f8eb94"), Color.parseColor("#f8eb94")};
    private int[] colorArrayGray = new int[]{Color.parseColor("#8c817f"), Color.parseColor("#8c817f")};
    private Subscription subscription;//rx订阅
    /**
     * Flow ads that have arrived but are not yet placed in the list; addRvListAd removes each one
     * as it is inserted.
     */
    private List<PCNativeAd> pcNativeAd = new ArrayList<>();
    /**
     * startPosition is the next index in recommendList where an ad goes, and it advances by
     * advertisingPosition + 1. Example: the first ad goes to index 4, then 4 + 4 + 1 = 9, so four
     * videos sit between consecutive ads.
     */
    private int startPosition = 4, advertisingPosition = 4;//首个从第几个开始, 到第5个加入
    /**
     * Reassigned on every loop pass in getNewsAd, so it ends up holding the last slot requested.
     */
    private PCAdSlotBean pcAdSlotBean;//广告

    /**
     * Sets only the MediaInfo extra. setItemClick also uses this to replace the current screen
     * with a related video.
     */
    public static void startVideoActivity(Context context, MediaInfo info) {
        Intent in = new Intent(context, DraraLioVideoPlayerActivity.class);
        in.putExtra(BUNDLE_KEY_MEDIA_INFO, info);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draralio_video_player);
        setSensitivity(0.3f);
        setTitle("视频详情");
        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .init();
        // The screen stays on for the life of the screen; onDestroy clears this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent; later steps check mMediaInfo, except setRecommend,
            // whose try block absorbs the failure and leaves the list with only its header.
            mMediaInfo = (MediaInfo) intent.getSerializableExtra(BUNDLE_KEY_MEDIA_INFO);
            rlPosition = intent.getIntExtra(RL_POSITION,0);
        }
        initFindView();
        getRoundStatic();
        initSubscription();
        initListeners();
        loadAd();
        getNewsAd();
        if (mMediaInfo !=null) {
            mPlayerView.play(mMediaInfo);
            reportData(mMediaInfo);
        }
        setRecommend();
        myHandler = new MyHandler(this);
    }

    public void initFindView() {
        // One listener is shared by every clickable view and forwards to onCheckDoubleClick, which
        // tells the views apart by id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        inflateHead = View.inflate(mContext, R.layout.head_video_recommend, null);
        mIvAd = (ImageView) inflateHead.findViewById(R.id.iv_ad);
        mViewLine = inflateHead.findViewById(R.id.view_line);
        mTvVideoTitle = (TextView) inflateHead.findViewById(R.id.tv_video_title);
        mIvCpHead = (ImageView) inflateHead.findViewById(R.id.iv_cp_head);
        mTvCpName = (TextView) inflateHead.findViewById(R.id.tv_cp_name);
        mTvShowPv = (TextView) inflateHead.findViewById(R.id.tv_show_pv);
        mTvShowShareTimes = (TextView) inflateHead.findViewById(R.id.tv_show_shareTimes);
        mRlVideo = (RelativeLayout) inflateHead.findViewById(R.id.rl_video);
        mLayoutInfo = (LinearLayout) inflateHead.findViewById(R.id.layout_info);
        mIvNoDataTip = (TextView) inflateHead.findViewById(R.id.tv_no_data_tip);
        // From here on, views come from the activity layout rather than the header.
        mRecycleView = (RecyclerView) findViewById(R.id.recyclerView);
        mProBar = (CircleProgressVideoBar) findViewById(R.id.circleProgressbar);
        mRlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        mIvBgCircle = (ImageView)findViewById(R.id.iv_bg_circle);
        mLlBindPhone = (LinearLayout)findViewById(R.id.ll_bind_phone);
        mIvClosePhone = (ImageView) findViewById(R.id.iv_close_phone);
        mTvBgBindPhone = (TextView) findViewById(R.id.tv_bg_bind_phone);
        mPlayerView = (PlayerView) findViewById(R.id.player);
        mRlShare = (RelativeLayout) findViewById(R.id.rl_share);
        mIvAd.setOnClickListener(listener);
        mIvClosePhone.setOnClickListener(listener);
        mTvBgBindPhone.setOnClickListener(listener);
        mRlVideo.setOnClickListener(listener);
        mRlShare.setOnClickListener(listener);
        mRlCircle.setOnClickListener(listener);
        manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(manager);
    }

    //顶部横幅广告
    private void loadAd() {
        // The local director shadows the field so the banner request stays separate from the
        // flow-ad requests.
        SdkBuilder sdkBuilder = new PCNativeBannerInfo();
        SdkDirector sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
        List<Integer> list = new ArrayList<>();
        list.add(13);
        //返回的图片尺寸 690x150
        PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "BANNER_POS_ID_PLACEHOLDER", list,
                1, 3, 4, 690, 150, 1);
        // An anonymous listener rather than this activity, so banner results never enter the
        // pcNativeAd queue or the list.
        sdkDirector.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {
            @Override
            public void onADSuccess(PCNativeAd response) {
                if (response != null) {
                    pcNativeAdBanner = response;
                    // The banner and divider appear only when there is an image URL, and the image
                    // loads only while the activity is not finishing.
                    if (response.getImgUrl() != null) {
                        mIvAd.setVisibility(View.VISIBLE);
                        mViewLine.setVisibility(View.VISIBLE);
                        if (mContext != null && !(((BaseActivity) mContext).isFinishing())) {
                            Glide.with((Context) mContext).load(response.getImgUrl()).into(mIvAd);
                        }
                    }
                    // Exposure is reported for every non-null response, whether or not it had an
                    // image.
                    response.onAdExposure(response.getPvUrl());
                }
            }

            @Override
            public void onNoAD(PCNativeAdError error) {
                // With no ad the banner and its divider line are hidden, so the header collapses;
                // onADFailure below does the same.
                mIvAd.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }

            @Override
            public void onADFailure(PCNativeAdError error) {
                mIvAd.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
        });

    }

    //视频数据上报
    private void reportData(MediaInfo mediaInfo) {
        // Sends a one-element `movielist` built from the played video. The response's first entry
        // supplies the title, view and share counts, while the avatar and provider name come from
        // the local MediaInfo.
        List<VideoReportChannel> reportList = new ArrayList<>();
        reportList.add(new VideoReportChannel(mediaInfo.getVideo_id(), mediaInfo.getTitle()));
        Map<String, Object> map = new HashMap<>();
        map.put("movielist", reportList);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "movie/getlistData", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    // The info block is shown as soon as the server answers successfully, even if
                    // the list turns out empty.
                    mLayoutInfo.setVisibility(View.VISIBLE);
                    VideoChannelBean videoChannelBean = JSON.parseObject(sr.bodyData.toString(), VideoChannelBean.class);
                    VideoChannelBean.DataBean data = videoChannelBean.getData();
                    if (data != null) {
                        List<VideoChannelBean.DataBean.ListBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            listBean = list.get(0);
                            if (!((BaseActivity) mContext).isFinishing()) {
                                Glide.with(mContext).load(mediaInfo.getProvider().getAvatar())
                                        .placeholder(R.drawable.ic_launcher).crossFade().into(mIvCpHead);
                            }
                            mTvVideoTitle.setText(listBean.getMovieTitle());
                            mTvCpName.setText(mediaInfo.getProvider().getName());
                            mTvShowPv.setText(listBean.getShow_pv());
                            mTvShowShareTimes.setText(listBean.getShow_shareTimes());
                        }
                    }
                }
            } catch (Exception e) {
                // Parse or view errors are printed and sent to Umeng analytics instead of crashing
                // the screen.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    //当前圈外视频阅读状态
    private void getRoundStatic() {
        // Without a video there is nothing to verify, so the circle keeps its layout state.
        if (mMediaInfo == null) {
            return;
        }
        ServerControl sc = new ServerControl(Request.Method.POST,
                TopAction.getTaskUrl() + "Videobrowse/ReadVerifiThird", new Object[]{"videoId", mMediaInfo.getVideo_id()});
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    VideoRoundBean videoRoundBean = JSON.parseObject(sr.bodyData.toString(), VideoRoundBean.class);
                    //实体类对象中包含status 以及AcUrl等跳转路径
                    dataRound = videoRoundBean.getData();
                    status = dataRound.getStatus();
                    switch (status) {
                        // Statuses 1 and 5 light the ring, restore the saved progress, and queue a
                        // tick, though sendManagerOne queues it only if playback has already set
                        // isnoTurnAround.
                        case "1":
                        case "5":
                            mRlCircle.setVisibility(View.VISIBLE);
                            mProBar.setFirstColor(getResources().getColor(R.color.color_c4483d));
                            mProBar.setSecondColor(getResources().getColor(R.color.color_f8eb94));
                            mProBar.setColorArray(colorArrayLight);
                            setProgress();
                            sendManagerOne();//进度恢复
                            break;
                        // Status 2 only hides the ring without clearing the gate; the handler
                        // still stops, because it advances only for status 1 or 5.
                        case "2":
                            mRlCircle.setVisibility(View.GONE);
                            break;
                        // Status 3 grays the ring and clears the gate, so the ring stays visible
                        // but frozen.
                        case "3":
                            mRlCircle.setVisibility(View.VISIBLE);
                            mProBar.setFirstColor(getResources().getColor(R.color.color_8c817f));
                            mProBar.setSecondColor(getResources().getColor(R.color.color_8c817f));
                            mProBar.setColorArray(colorArrayGray);
                            mRlCircle.setBackgroundResource(R.drawable.roll_gray);
                            mIvBgCircle.setBackgroundResource(R.drawable.iv_circle_article_gray);
                            isnoTurnAround = false;
                            break;
                        // Status 4 hides the ring and stops ticking.
                        case "4":
                            mRlCircle.setVisibility(View.GONE);
                            isnoTurnAround = false;
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();

    }


    /**
     * 进度走完后领取金币，再刷新阅读状态
     */
    private void addSeeVideCoin() {
        // Claims the coins earned by a full circle. It is reached from the handler when status is
        // 1, and from the `circleReadVideo` bus event.
        ServerControl sc = new ServerControl(Request.Method.POST,
                TopAction.getTaskUrl() + "Videobrowse/ReadSec", new Object[]{"videoId", mMediaInfo.getVideo_id()});
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    // Status is refreshed first, so the server's new code decides whether the ring
                    // keeps running for further rewards.
                    getRoundStatic();
                    TaskCoinBean videoRoundBean = JSON.parseObject(sr.bodyData.toString(), TaskCoinBean.class);
                    TaskCoinBean.DataBean data = videoRoundBean.getData();
                    GoldAlert goldAlert = new GoldAlert();
                    goldAlert.show("+" + data.getCoin() + "金币");
                } else {
                    // When the claim is refused, the server body is shown as a toast.
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();

    }

    private void setRecommend() {
        try {
            // The adapter and header are set up before the request, so the header shows even if
            // related videos fail to load.
            recommendList = new ArrayList<>();
            adapter = new DraraLioRecommendAdapter(R.layout.item_video_recommend, recommendList, mContext);
            adapter.addHeaderView(inflateHead);
            mRecycleView.setAdapter(adapter);
            // Related videos are fetched by the current video id; flow ads may arrive before or
            // after this response, so both paths call addRvListAd.
            YLFeedRequest.instance().getRelateVideos(mMediaInfo.getVideo_id(), new NSubscriber<MediaList>() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // On failure the no-data tip is shown only if nothing was listed yet.
                    if (recommendList.size() == 0) mIvNoDataTip.setVisibility(View.VISIBLE);
                    else mIvNoDataTip.setVisibility(View.GONE);
                }

                @Override
                public void onNext(MediaList mediaList) {
                    super.onNext(mediaList);
                    List<MediaInfo> data = mediaList.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // Each related MediaInfo is wrapped as a list row and kept on the row
                        // itself, so a tap can replay it directly.
                        VideoChannelBean.DataBean.ListBean listBean = new VideoChannelBean.DataBean.ListBean();
                        listBean.setImage(data.get(i).getImage());
                        listBean.setAvatar(data.get(i).getProvider().getAvatar());
                        listBean.setAvatarName(data.get(i).getProvider().getName());
                        listBean.setH5_url(data.get(i).getH5_url());
                        //传入对象
                        listBean.setMediaInfo(data.get(i));
                        //非广告对象
                        recommendList.add(listBean);

                    }
                    if (recommendList.size() == 0) mIvNoDataTip.setVisibility(View.VISIBLE);
                    else mIvNoDataTip.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // Places any flow ads that arrived before the videos; ads need a non-empty
                    // list to be inserted.
                    addRvListAd();
                    // Item clicks are wired only after the first successful load.
                    adapter.setItemClickListen(DraraLioVideoPlayerActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNewsAd() {
        // Requests four flow ads, each answered through this activity's onADSuccess, onNoAD or
        // onADFailure.
        for (int i = 0; i < 4; i++) {
            List<Integer> list = new ArrayList<>();
            list.add(13);
            //返回的图片尺寸 600x400
            pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "FLOW_POS_ID_PLACEHOLDER", list,
                    1, 3, 4, 600, 400, 1);

            SdkBuilder sdkBuilder = new PCNativeFlowInfo();
            sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
            sdkDirector.getAd(mContext, pcAdSlotBean, this);
        }
    }


    /**
     * Created at the end of onCreate; sendManagerOne and removeManagerOne post to it.
     */
    private MyHandler myHandler;

    private void initSubscription() {
        // Drops any earlier subscription first, so a resubscribe from onError does not leave
        // duplicate listeners.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String string) {
                return string;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String myEvent) {
                Log.i("RxBus", "onNext--->" + myEvent);
                switch (myEvent) {
                    // Hides the bind-phone prompt that a full circle shows for status 5, then
                    // claims the coins.
                    case "circleReadVideo":
                        mLlBindPhone.setVisibility(View.GONE);
                        addSeeVideCoin();//领取金币
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                // Resubscribes after an error so the screen keeps receiving bus events.
                initSubscription();
            }
        });
        // Registered so onDestroy can remove it.
        RxSubscriptions.add(subscription);
    }
    private void initListeners() {
        // Player state codes drive the timer. Playing (2) opens the gate and queues a tick; pause
        // (3) and error (8) close the gate and cancel pending ticks. Complete (6) cancels ticks
        // but leaves the gate open, and back (401) closes the screen; other codes only log.
        mPlayerView.setUserCallback((type, data, playerHash) -> {
            switch (type) {
                case 0://默认
                    Log.e("一览视频",type + " type STATE_NORMAL");
                    break;
                case 1://准备状态
                    Log.e("一览视频",type + " type STATE_PREPARED");
                    break;
                case 2://播放中
                    Log.e("一览视频",type + " type STATE_PLAYING");
                    isnoTurnAround = true;
                    sendManagerOne();
                    break;
                case 3://暂停状态
                    Log.e("一览视频",type + " type STATE_PAUSED");
                    isnoTurnAround = false;
                    removeManagerOne();
                    break;
                case 4://缓存中
                    Log.e("一览视频",type + " type STATE_PLAYING_BUFFERING_START");
                    break;
                case 5://缓存结束
                    Log.e("一览视频",type + " type STATE_PLAYING_BUFFERING_END");
                    break;
                case 6://完成
                    Log.e("一览视频",type + " type STATE_COMPLETE");
                    removeManagerOne();
                    break;
                case 8://错误
                    Log.e("一览视频",type + " type STATE_ERROR");
                    isnoTurnAround = false;
                    removeManagerOne();
                    break;
                case 100://横屏
                    Log.e("一览视频",type + " type LAYOUT_LANDSCAPE");
                    break;
                case 101://竖屏
                    Log.e("一览视频",type + " type LAYOUT_PORTRAIT");
                    break;
                case 401://返回
                    Log.e("一览视频",type + " type ACTION_BACK");
                    finish();
                    break;
            }
        });


    }

    // 每秒推进一次阅读进度
    class MyHandler extends Handler {

        /**
         * Only checked for null before a tick; the tick body still reads the enclosing activity's
         * fields directly.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Example: with "24" saved, setProgress loads 24, the step makes it 36, the bar
            // animates, another tick is queued, and "36" is saved. At 348 + 12 = 360 the ticks
            // stop, status 5 shows the bind-phone prompt, status 1 claims coins, and the saved
            // value is cleared so the next circle starts at zero.
            try {
                final Activity activity = mWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            // If status is still null the equals call throws, and the catch
                            // swallows it without queuing another tick, so the timer stops.
                            if (status.equals("1") || status.equals("5")) {
                                if (progress < progressTotal) {
                                    // The saved value is reloaded on every tick, so SetData,
                                    // rather than the field, is the source of truth between ticks
                                    // and across screens.
                                    setProgress();
                                    progress = progress + progressTime;
                                    mProBar.setProgress(progress, true);
                                    // The next tick is queued before the completion check; on
                                    // reaching 360 the removeManagerOne below cancels it.
                                    sendManagerOne();
                                    if (progress == progressTotal) {
                                        removeManagerOne();
                                        if (status.equals("5")) {
                                            mLlBindPhone.setVisibility(View.VISIBLE);
                                        } else {
                                            addSeeVideCoin();
                                        }
                                        // The saved progress is stored without a video id, so an
                                        // unfinished circle carries over to the next video opened.
                                        SetData.setVideoProgress("");
                                    } else {
                                        SetData.setVideoProgress(progress + "");
                                    }
                                }
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void sendManagerOne() {
        // Queues a message with what 1, handled one second later, only while playback has opened
        // the gate.
        if (isnoTurnAround) {
            myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 1000);
        }
    }

    private void removeManagerOne() {
        // Cancels every pending tick with what 1, however many were queued.
        myHandler.removeMessages(1);
    }


    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_circle:
                // Opens the activity page from the latest status payload, only when it holds a
                // non-empty URL.
                if (dataRound != null && dataRound.getAcUrl() != null && !TextUtils.isEmpty(dataRound.getAcUrl())) {
                    FoundWebViewActivity.goFoundWebView(mContext, dataRound.getAcUrl(), "");
                }
                break;
            case R.id.iv_close_phone:
                mLlBindPhone.setVisibility(View.GONE);
                // Closing the prompt re-queries the status so the ring reflects the server's
                // current code.
                getRoundStatic();
                break;
            case R.id.tv_bg_bind_phone:
                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                // The extra marks that the bind screen was opened from this video flow.
                intent.putExtra("bindPhoneVideo","bindPhoneVideo");
                startActivity(intent);
                break;
            case R.id.rl_share:
                setShareDialog();
                break;
            case R.id.rl_video:
                setShareDialog();
                break;
            case R.id.iv_ad:
                if (pcNativeAdBanner != null) {
                    ShopAdClickUtils.clickAD(mContext, pcNativeAdBanner);
                }
                break;
        }
    }

    /**
     * 信息流广告监听
     */
    @Override
    public void onADSuccess(PCNativeAd response) {
        // Each flow ad is queued and then placed; if the related list is not loaded yet, it stays
        // queued until setRecommend's response calls addRvListAd.
        pcNativeAd.add(response);
        addRvListAd();
    }

    @Override
    public void onNoAD(PCNativeAdError error) {

    }

    @Override
    public void onADFailure(PCNativeAdError error) {

    }

    /**
     * 添加信息流广告数据
     */
    private void addRvListAd() {
        // Requires a loaded, non-empty list and an adapter; otherwise ads wait in the queue.
        if (recommendList != null && recommendList.size() > 0 && adapter != null) {
            for (int i = 0; i < pcNativeAd.size(); i++) {
                // An ad is placed only while its slot lies inside the list, and ads that do not
                // fit stay queued. Example: with 10 videos and two ads, the first goes to index 4
                // (size 11), then the next slot is 9, so the second goes to index 9 (size 12), and
                // the next slot becomes 14.
                if (startPosition < recommendList.size()) {
                    VideoChannelBean.DataBean.ListBean listBean = new VideoChannelBean.DataBean.ListBean();
                    listBean.setResponse(pcNativeAd.get(i));
                    recommendList.add(startPosition, listBean);
                    // The post-decrement keeps the loop on the element that shifted into slot i
                    // after the removal.
                    pcNativeAd.remove(i--);
                    startPosition = startPosition + advertisingPosition + 1;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //视频分享弹框
    private void setShareDialog() {
        // Requires the current video; passes its id, title and image, with fixed "h5" and "video"
        // arguments, to VideoManage.
        if (mMediaInfo != null) {
            VideoManage.getShareVideo(getFragmentManager(), mContext, mMediaInfo.getVideo_id(), mMediaInfo.getTitle(), mMediaInfo.getTitle(), mMediaInfo.getImage(), "h5", "video");
        }
    }


    /**
     * 列表点击：广告走广告点击，否则打开对应视频
     */
    @Override
    public void setItemClick(VideoChannelBean.DataBean.ListBean bean, int position) {
        // Ad rows carry an ad response and go to the ad click handler. Video rows bump the view
        // count, open a new player screen and close this one, so going back skips the current
        // video.
        if (bean.getResponse() != null){
            ShopAdClickUtils.clickAD(mContext, bean.getResponse());
        }else {
            VideoManage.setUpdateVideoPv(mContext, bean.getMovieId());
            DraraLioVideoPlayerActivity.startVideoActivity(mContext, bean.getMediaInfo());
            finish();
        }
    }

    private void setProgress(){
        // An empty saved value means a fresh start at 0; otherwise the saved string is parsed as
        // an int. The one-argument setProgress call draws the bar, unlike the two-argument call
        // the handler uses.
        if (TextUtils.isEmpty(SetData.getVideoProgress())) {
            progress = 0;
        } else {
            progress = Integer.parseInt(SetData.getVideoProgress());
        }
        mProBar.setProgress(progress);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        // Pausing the player here leads to a paused state callback, which stops the ticks if the
        // player reports it.
        super.onPause();
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming the player lets a playing callback restart the tick.
        if (mPlayerView != null) {
            mPlayerView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Tears down in order: the bus subscription, the player, the view-count broadcast with
            // the launch position, the keep-screen-on flag, and any pending ticks.
            RxSubscriptions.remove(subscription);
            if (mPlayerView != null) {
                mPlayerView.release();
            }
            // The updated view count is broadcast only if the report response produced an entry
            // with a count.
            if (listBean != null && listBean.getShow_pv() != null && mMediaInfo != null) {
                VideoShowPvBean bean = new VideoShowPvBean();
                bean.setPosition(rlPosition);
                bean.setShowPv(listBean.getShow_pv());
                bean.setVideoId(mMediaInfo.getVideo_id());
                RxBus.getDefault().post(bean);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            removeManagerOne();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so share flows started from the share
        // dialog can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            // The player gets the first chance to handle back; the activity closes only when the
            // player does not consume it.
            boolean consumed = mPlayerView.onBackBtnPress();
            if (!consumed) {
                super.onBackPressed();
            }
        }
    }

}
