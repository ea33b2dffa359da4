/*
 * Shows the user's coin income screen: a header with coin totals, a scrolling broadcast ticker and
 * a banner ad, above a paged list of coin ledger entries, plus one native ad slot at the bottom.
 * onCreate wires the views and then fires two independent requests. The no-argument initGetData
 * fills the header and starts the banner, while initGetData(type) appends one page of entries to
 * moneyList, the list the adapter is built on. The page field is the paging cursor:
 * pull-to-refresh and the empty-view retry reset it to 1 and clear the list, load-more increments
 * it, and a failed later page decrements it again. The bottom slot tries loadAD first and falls
 * back to getGdt.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewBannerManager;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.alldk.juhe_sdk.view.AdViewLayout;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.server.bean.MyIncomeCashBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.adapter.MyMoneyDetailAdapterRecycler;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.IncomeFragmentDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.GlideUtils;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 我的收益（金币）
 */
public class MyIncomeCoinActivity extends BaseActivity implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView mTvCash, mTvTodayCoin, mTvLastCoin, mTvProbably, mTvHomeListTitle;
    /**
     * Last page parsed by initGetData(type); only its null state and size are checked, and its
     * entries are copied into moneyList.
     */
    private List<MoneyDetailBean.DataBean> data;
    private MySwipeRefreshLayout mSwipe;
    private RecyclerView mIncomeListView;
    private LinearLayoutManager manager;
    private LinearLayout mLlDkAd, llBanner;
    private View view, headView, noShopView;
    private ViewFlipper viewFlipper;
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private Subscription subscription;
    private BannerView bv;
    private ViewGroup bannerContainer;
    private Button mBtTransfer;
    private SdkDirector sdkDirector;
    private ImageView mIvHomeListImg;
    /**
     * Ad objects kept after a provider fills the bottom slot; the ll_dk_ad click handler forwards
     * the click to pcNativeAd and nativeADDataRef when they are non-null.
     */
    private PCNativeAd pcNativeAd;
    private NativeADDataRef nativeADDataRef;
    private NativeAdModel nativeAdModel;

    /**
     * page is the 1-based cursor sent as "page", pageSize is sent unchanged with every request,
     * and type is sent as "cashType" and also handed to the adapter.
     */
    private int page = 1, pageSize = 10, type = 1;
    /**
     * Backing list for the adapter; every change here is followed by notifyDataSetChanged, and it
     * must be cleared whenever page goes back to 1 or page 1 would be appended after the old rows.
     */
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<>();
    private MyIncomeCashBean.DataBean cashData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_coin);
        setTitle("我的金币");
        mTitle.setRightText("提现");
        // initFindView must run first because initEvent and both requests use mIncomeListView,
        // headView and mSwipe, which it assigns.
        initFindView();
        initEvent();
        initGetData();
        // Header data and the first ledger page are requested separately, so either one can fail
        // while the other still shows.
        initGetData(type);
        loadAD();
        initSubscription();
        //第一次进入该界面弹出收益弹框
        SharedPreferences config = getSharedPreferences("config", 0);// 只能自己用
        // A missing key reads as false, so the income dialog opens on the first visit; the flag is
        // then written true below, so later visits skip it unless the preferences are cleared.
        boolean isnoFirstIncome = config.getBoolean("isnoFirstIncome", false);
        if (!isnoFirstIncome) {
            IncomeFragmentDialog.newInstance().show(getFragmentManager(), "IncomeDialog");
        }
        config.edit().putBoolean("isnoFirstIncome", true).apply();// 保存
    }


    private void initSubscription() {
        // Drops any earlier subscription before subscribing again, so the resubscribe from onError
        // does not leave a dead subscription registered.
        RxSubscriptions.remove(subscription);
        subscription =
                RxBus.getDefault()
                        .toObservable(String.class)
                        .map(string -> string)
                        .subscribe(new RxBusSubscriber<String>() {
                            @Override
                            protected void onEvent(String myEvent) {
                                Log.i("RxBus", "onNext--->" + myEvent);
                                // Only the "refreshView" string is acted on, and it reloads the
                                // header only, not the ledger list; any other String on the bus is
                                // just logged.
                                switch (myEvent) {
                                    case "refreshView":
                                        initGetData();
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log.e("RxBus", "onError");
                                // After onError the Rx subscriber is terminated, so a fresh
                                // subscription is made to keep receiving bus events.
                                initSubscription();//捕获异常，保证RxBus订阅正常
                            }
                        });
        RxSubscriptions.add(subscription);
    }

    private void initEvent() {
        // The adapter and its header are created here, before any response arrives, so the
        // response path in initGetData(type) normally finds it non-null and only notifies it.
        if (myAdapterRecycler == null) {
            myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
            mIncomeListView.setAdapter(myAdapterRecycler);
            myAdapterRecycler.addHeaderView(headView);
        }
        //下拉刷新
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is registered from a posted runnable, so it is attached only after
        // the swipe layout's pending UI work has run.
        mSwipe.post(() -> {
            mSwipe.setOnRefreshListener(() -> {
                // Reset order matters: page goes back to 1 and the old rows are cleared and
                // redrawn before page 1 is requested again.
                page = 1;
                if (moneyList != null) moneyList.clear();
                myAdapterRecycler.notifyDataSetChanged();
                initGetData(type);
            });
        });
    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        // The header is inflated with no parent because it becomes the adapter's header view; its
        // widgets are therefore looked up through headView, not the activity.
        headView = View.inflate(mContext, R.layout.head_money_coin, null);
        mTvCash = (TextView) headView.findViewById(R.id.tv_cash);
        mTvTodayCoin = (TextView) headView.findViewById(R.id.tv_today_coin);
        mTvLastCoin = (TextView) headView.findViewById(R.id.tv_lastCoin);
        mTvProbably = (TextView) headView.findViewById(R.id.tv_probably);
        viewFlipper = (ViewFlipper) headView.findViewById(R.id.task_view_flipper);//垂直切换广播
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        llBanner = (LinearLayout) headView.findViewById(R.id.ll_banner);
        mBtTransfer = (Button) headView.findViewById(R.id.bt_transfer);
        bannerContainer = (ViewGroup) headView.findViewById(R.id.bannerContainer);
        // 初始化一个RecyclerView
        noShopView = View.inflate(mContext, R.layout.no_data, null);
        mIncomeListView = (RecyclerView) findViewById(R.id.income_list_view);
        mSwipe = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mIncomeListView.setLayoutManager(manager);

        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);

        // Start state: the list is hidden and the loading animation runs until the header request
        // answers and swaps the two.
        mIncomeListView.setVisibility(View.GONE);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        //本地广告
        mLlDkAd = findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = findViewById(R.id.tv_home_list_title);

        //点击事件
        findViewById(R.id.rl_lost_interest).setOnClickListener(listener);
        mLlDkAd.setOnClickListener(listener);
        mBtTransfer.setOnClickListener(listener);

    }

    //获取签到底部广告请求
    private void getSignNativeData() {
        // Requests a single native ad and shows the first model; any exception while filling the
        // views is only printed.
        AdViewNativeManager.getInstance(mContext).requestAd(mContext, AdConstant.getCashBottomNativeAdid(), 1, new AdViewNativeListener() {
            @Override
            public void onAdRecieved(String adSource, ArrayList nativeAdModels) {
                try {
                    mLlDkAd.setVisibility(View.VISIBLE);
                    nativeAdModel = (NativeAdModel) nativeAdModels.get(0);
                    GlideUtils.loadImageGlide(mContext, nativeAdModel.getImageUrl(), R.drawable.kh_img_default, mIvHomeListImg);
                    mTvHomeListTitle.setText(nativeAdModel.getTitle());
                    // The exposure is reported against mLlDkAd, the same view whose click is
                    // handled in onCheckDoubleClick.
                    nativeAdModel.onDisplay(mLlDkAd);//曝光上报接口
                    //后台数据统计埋点(来自谁谁的广告，广告类型是哪一种，用户行为曝光或者点击)
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "BottomOfDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailed(String s) {
                Log.i("NativeTempL", "onAdFailed=====" + s);
            }

            @Override
            public void onAdStatusChanged(String andSource, int status) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + andSource);
            }
        });
    }

    /**
     * 电咖请求广告
     */
    public void loadAD() {
        List<Integer> list = new ArrayList<>();
        list.add(13);
        // Slot parameters are passed to PCAdSlotBean as given; the list carries the single value
        // 13.
        PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "YOUR_AD_SLOT_ID", list, 1, 3, 4, 600, 400, 1);
        SdkBuilder sdkBuilder = new PCNativeFlowInfo();
        sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
        sdkDirector.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {
            @Override
            public void onADSuccess(PCNativeAd response) {//response广告单个实体的model
                // A null success response leaves the slot untouched and, unlike the two failure
                // callbacks, does not fall back to getGdt.
                if (response != null) {
                    try {
                        mLlDkAd.setVisibility(View.VISIBLE);
                        pcNativeAd = response;
                        // The image field is a comma-separated list. With three or more parts a
                        // random index is chosen: Math.random()*3 lies in [0,3) and the int cast
                        // gives 0, 1 or 2, so "a,b,c,d" never shows "d". With fewer parts adPos
                        // keeps its default 0 and the first part is used.
                        String[] strAd = response.getImgUrl().split(",");
                        if (strAd.length >= 3) {
                            adPos = (int) (0 + Math.random() * 3);
                        }
                        GlideUtils.loadImageGlide(mContext, strAd[adPos], R.drawable.kh_img_default, mIvHomeListImg);
                        mTvHomeListTitle.setText(response.getTitle());
                        // The exposure is reported to the ad's own pv URL once its image and title
                        // are set.
                        response.onAdExposure(response.getPvUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoAD(PCNativeAdError response) {
                // Both the no-ad case and the failure case switch to the qq.e native ad, so the
                // slot still has a second source.
                getGdt();
            }

            @Override
            public void onADFailure(PCNativeAdError response) {
                getGdt();
            }

            // Field of the anonymous listener, so it starts at 0 and persists across its
            // callbacks.
            private int adPos;
        });
    }

    /**
     * gdt的广告获取
     */
    private void getGdt() {
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getRecommendLikeADID(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                mLlDkAd.setVisibility(View.VISIBLE);
                // Only one ad is requested below, so the first element is the one shown and later
                // clicked through nativeADDataRef.
                nativeADDataRef = (NativeADDataRef) list.get(0);
                GlideUtils.loadImageGlide(mContext, nativeADDataRef.getImgUrl(), R.drawable.kh_img_default, mIvHomeListImg);
                mTvHomeListTitle.setText(nativeADDataRef.getTitle());
                nativeADDataRef.onExposured(mLlDkAd);//该条广告曝光
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "BottomOfDetail");
            }

            // No handling on no-ad or error, so mLlDkAd keeps whatever visibility it already had.
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

            }
        });
        // The count passed to loadAD is the number of ads to fetch.
        nativeAD.loadAD(1);// 拉取广告的数量
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.setBrowserType(BrowserType.Inner);
    }

    private void initGetData() {
        // Header request; its response holds coin totals, the money estimate and the broadcast
        // lines.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/coinAndMoney/");
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    //轮播广告
                    getGdtBanner();
                    mIncomeListView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    MyIncomeCashBean myIncomeCashBean = JSON.parseObject(sr.bodyData.toString(), MyIncomeCashBean.class);
                    cashData = myIncomeCashBean.getData();
                    if (cashData != null) {
                        mTvTodayCoin.setText(ToolsUtils.numberSeparatedLong(cashData.getProfitOfCoin()));
                        // The last-profit value is concatenated with "" to turn it into the String
                        // that numberSeparatedLong takes.
                        mTvLastCoin.setText(ToolsUtils.numberSeparatedLong(cashData.getLastProfitOfCoin() + ""));
                        mTvCash.setText(ToolsUtils.numberSeparatedLong(cashData.getCoin()));
                        mTvProbably.setText("约" + cashData.getCoinEqMoney() + "元");
                        //获取广播
                        List<String> broadCast = cashData.getBroadCast();
                        // Old ticker items are removed first so a reload does not add the
                        // broadcast lines a second time.
                        viewFlipper.removeAllViews();
                        for (int i = 0; i < broadCast.size(); i++) {
                            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom, null);
                            TextView textView = (TextView) view.findViewById(R.id.item_viewFlipper);
                            textView.setText(broadCast.get(i));
                            viewFlipper.addView(view);
                        }
                    }
                } else {
                    // An unsuccessful response shows the empty view, whose click retries both
                    // requests.
                    mLoadTv.setVisibility(View.GONE);
                    mIncomeListView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Parse or view errors are reported to MobclickAgent and then shown the same way
                // as a failed response.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                mLoadTv.setVisibility(View.GONE);
                mIncomeListView.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
            }
        };
        sc.startVolley();
    }

    /**
     * Loads one ledger page of the given cash type; the response rows are appended, so callers
     * reset page and clear moneyList when they want a fresh list.
     */
    public void initGetData(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cashType", type);
        map.put("page", page);
        map.put("pageSize", pageSize);

        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/balanceLog/", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                    data = moneyDetailBean.getData();
                    if (data != null) {
                        // Rows are appended because each call fetches only the page that page
                        // currently points to.
                        moneyList.addAll(data);
                        if (myAdapterRecycler == null) {
                            myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                            mIncomeListView.setAdapter(myAdapterRecycler);
                        } else {
                            myAdapterRecycler.notifyDataSetChanged();
                        }
                        if (moneyList != null) {
                            // The empty view is set only when the first page comes back with no
                            // rows; an empty later page just ends paging.
                            if (moneyList.size() == 0 && page == 1) {
                                myAdapterRecycler.setEmptyView(noShopView);
                            }
                        }
                        //滑动加载更多
                        myAdapterRecycler.setOnLoadMoreListener(this);
                        myAdapterRecycler.loadMoreComplete();
                        //如果没有更多数据了 则隐藏加载更多
                        if (data == null || data.size() == 0)
                            myAdapterRecycler.loadMoreEnd();
                    }
                } else if (page > 1) {
                    // On a failed later page the cursor is stepped back, so the next load-more
                    // asks for the same page again; a failure on page 1 leaves page at 1.
                    page--;
                    myAdapterRecycler.loadMoreFail();
                }
                // The refresh spinner is stopped on every path, both here and in the catch below.
                mSwipe.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                if (page > 1) {
                    page--;
                    myAdapterRecycler.loadMoreFail();
                }
                mSwipe.setRefreshing(false);
            }
        };
        sc.startVolley();
    }

    private void getBanner() {
        try {
            // The banner manager hands back an AdViewLayout for the key, which may already sit in
            // another parent.
            AdViewLayout view = AdViewBannerManager.getInstance(this).getAdViewLayout(this, AdConstant.getCashBannerKey());
            view.setCloceBtn(false);
            if (view != null) {
                // Android throws when adding a view that already has a parent, so the layout is
                // detached from its current parent before being added to llBanner.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                llBanner.removeView(view);
            }
            AdViewBannerManager.getInstance(this).requestAd(this, AdConstant.getCashBannerKey(), new AdViewBannerListener() {
                @Override
                public void onAdReady(String s) {

                }

                @Override
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdDisplay(String s) {
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "CentralSection");
                }

                @Override
                public void onAdClick(String s) {
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "CentralSection");
                }

                @Override
                public void onAdClose(String key) {
                    if (llBanner != null) {
                        // The close callback finds the banner by tag, which works because the view
                        // is tagged with the same key before it is added.
                        llBanner.removeView(llBanner.findViewWithTag(key));
                    }
                }
            });

            view.setTag(AdConstant.getCashBannerKey());
            llBanner.addView(view);
            llBanner.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
      广点通加载广告
     */
    private void getGdtBanner() {
        // The old banner is removed from the container and destroyed before a new one is made, so
        // only one BannerView lives at a time.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new BannerView(this, ADSize.BANNER, AdConstant.getAPPADID(), AdConstant.getPublicBannerID());
        bv.loadAD();
        bv.setRefresh(30);//设置广告轮播时间
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        // Each call replaces the previous BannerView in the container.
        bannerContainer.addView(bv);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            // Retry from the empty view: reloads the header, then resets paging and clears the
            // rows before requesting page 1 again.
            case R.id.ll_no_emptyview:
                initGetData();
                page = 1;
                moneyList.clear();
                myAdapterRecycler.notifyDataSetChanged();
                initGetData(type);
                break;
            case R.id.tv_no_net_work:
                // Opens the system settings through ToolsUtils, for the no-network view.
                ToolsUtils.goSystemIntent(mContext);
                break;
            //点击底部广告
            case R.id.ll_dk_ad:
                //广点通广告
                if (nativeADDataRef != null) {
                    nativeADDataRef.onClicked(v);
                }
                //电咖广告
                if (pcNativeAd != null) {
                    ShopAdClickUtils.clickAD(mContext, pcNativeAd);
                }
                FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "BottomOfDetail");
                break;
            //移除我不感兴趣
            case R.id.rl_lost_interest:
                // Hides the ad slot for this screen only; nothing is stored, so it can show again
                // next time.
                mLlDkAd.setVisibility(View.GONE);
                break;
            case R.id.bt_transfer:
                startActivity(CoinTransferActivity.class);
                break;
        }
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            // tv_right is the title's right-hand text set to "提现" in onCreate, which opens the
            // withdrawal screen.
            case R.id.tv_right:
                StartIntentUtils.startWithdrawal(mContext, "");
                break;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The cursor moves forward before the request; initGetData(type) steps it back if that
        // page fails.
        page++;
        initGetData(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching this activity after it is destroyed, and
        // the banner views are cleared and the BannerView destroyed.
        RxSubscriptions.remove(subscription);
        if (llBanner != null) {
            llBanner.removeAllViews();
        }
        if (bv != null) {
            bv.destroy();
        }
    }
}
