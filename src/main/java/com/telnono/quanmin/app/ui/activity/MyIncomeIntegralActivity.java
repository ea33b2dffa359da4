/*
 * Shows the user's ingot (元宝) screen: a header with today's, the last and the total ingot figures
 * and a flipping strip of broadcast messages, a paged list of balance log entries below it, and
 * several ad slots. onCreate binds the views, builds the adapter with the header, then starts two
 * independent requests: initGetData() for the header summary and initGetData(type) for page 1 of
 * the log. It then requests a native ad and subscribes to string events on RxBus. The page field
 * and moneyList are shared state: pull-to-refresh and the retry tap reset page to 1 and clear the
 * list, load-more increments page, and onLoadFailed rolls it back.
 */
package com.telnono.quanmin.app.ui.activity;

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
import com.telnono.quanmin.app.server.bean.IncomeIntegralBean;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.MyMoneyDetailAdapterRecycler;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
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
 * 我的元宝
 */
public class MyIncomeIntegralActivity extends BaseActivity implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mIncomeListView;
    private MySwipeRefreshLayout mSwipe;
    /**
     * 1-based page number sent with each balance log request; onLoadMoreRequested raises it before
     * the request, and onLoadFailed lowers it again when a later page fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private View headView;
    private ViewFlipper viewFlipper;
    private TextView mTvTodayCoin, mTvLastCoin, mTvCash, mTvProbably;
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    private View view;
    private LinearLayout llBanner;
    private Button mBtTransfer;
    /**
     * Sent as cashType in the balance log request and passed to the adapter, which also receives
     * the type.
     */
    private static final int IS_INTEGRAL = 4;//积分指令
    /**
     * Holds only the most recently returned page, not the accumulated list.
     */
    private List<MoneyDetailBean.DataBean> data;
    /**
     * Accumulates every loaded page; the adapter is built on this same list, so addAll followed by
     * notifyDataSetChanged shows new rows without replacing the adapter.
     */
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<>();
    private View noShopView;
    private ViewGroup bannerContainer;
    private LinearLayoutManager manager;
    private BannerView bv;
    private LinearLayout mLlDkAd;
    private IncomeIntegralBean.DataBean integralData;
    private Subscription subscription;
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    /**
     * The native ad objects are kept in these fields so the ad row's click handler can pass the
     * click to whichever SDK filled the row.
     */
    private NativeAdModel nativeAdModel;
    private NativeADDataRef nativeADDataRef;
    private int type = IS_INTEGRAL;
    private PCNativeAd pcNativeAd;
    private SdkDirector sdkDirector;

    /**
     * Order matters: initFindView must run first, because initEvent uses mIncomeListView, headView
     * and mSwipe, and the data callbacks write into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_integral);
        setTitle("我的元宝");
        mTitle.setRightText("元宝说明");
        initFindView();
        initEvent();
        initGetData();
        initGetData(type);
        loadAD();
        initSubscription();
    }

    /**
     * 初始化注册rxBus
     */
    private void initSubscription() {
        //取消订阅
        RxSubscriptions.remove(subscription);
        // onError calls this method again to resubscribe; the remove call at its start drops the
        // earlier subscription from RxSubscriptions before the new one is added.
        subscription = RxBus.getDefault().toObservable(String.class) //数据类型
                .map(string -> {
                    return string;
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only "refreshView" triggers work, and it reloads the header summary
                        // alone; the log list and page are left as they are. Any other string is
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
                        initSubscription();
                    }
                });
        //add订阅
        RxSubscriptions.add(subscription);
    }

    /**
     * The adapter is created only when none exists, so the header view is attached once. The
     * refresh listener is registered in a runnable posted to mSwipe.
     */
    private void initEvent() {
        if (myAdapterRecycler == null) {
            myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
            mIncomeListView.setAdapter(myAdapterRecycler);
            myAdapterRecycler.addHeaderView(headView);
        }
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        mSwipe.post(() -> mSwipe.setOnRefreshListener(() -> {
            // The reset happens before the request: page goes back to 1 and the list is emptied,
            // so the response's addAll starts from nothing instead of appending page 1 after the
            // old rows.
            page = 1;
            if (moneyList != null) {
                moneyList.clear();
                myAdapterRecycler.notifyDataSetChanged();
            }
            initGetData(type);
        }));
    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        // The header is inflated without a parent and its child views are looked up in it; the
        // remaining views come from the activity layout.
        headView = View.inflate(mContext, R.layout.head_money_integral, null);
        mTvCash = (TextView) headView.findViewById(R.id.tv_cash);
        mTvTodayCoin = (TextView) headView.findViewById(R.id.tv_today_coin);
        mTvLastCoin = (TextView) headView.findViewById(R.id.tv_lastCoin);
        mTvProbably = (TextView) headView.findViewById(R.id.tv_probably);
        viewFlipper = (ViewFlipper) headView.findViewById(R.id.task_view_flipper);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        llBanner = (LinearLayout) headView.findViewById(R.id.ll_banner);
        mBtTransfer = (Button) headView.findViewById(R.id.bt_transfer);
        bannerContainer = headView.findViewById(R.id.bannerContainer);
        noShopView = View.inflate(mContext, R.layout.no_data, null);
        mIncomeListView = (RecyclerView) findViewById(R.id.income_list_view);
        mSwipe = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mIncomeListView.setLayoutManager(manager);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        mLoadTv.setBitmap(R.drawable.iv_load);
        // The loading indicator starts visible and animating, and stays so until the summary
        // response hides it.
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mLlDkAd = findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = findViewById(R.id.tv_home_list_title);
        findViewById(R.id.rl_lost_interest).setOnClickListener(listener);
        mLlDkAd.setOnClickListener(listener);
        // All clickable views share one CheckDoubleClickListener, which routes taps to
        // onCheckDoubleClick.
        mBtTransfer.setOnClickListener(listener);
    }

    private void getSignNativeData() {
        // Requests one native ad for the cash-bottom slot. On receipt it shows the ad row with the
        // first item, tells the ad model it was displayed in mLlDkAd, and records an exposure
        // point. Any exception while filling the row is printed and the row stays as it was set.
        AdViewNativeManager.getInstance(mContext).requestAd(mContext, AdConstant.getCashBottomNativeAdid(), 1, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String message) {
                Log.i("NativeTempL", "onAdFailed=====" + message);
            }

            @Override
            public void onAdRecieved(String key, ArrayList adList) {
                try {
                    mLlDkAd.setVisibility(View.VISIBLE);
                    nativeAdModel = (NativeAdModel) adList.get(0);
                    GlideUtils.loadImageGlide(mContext, nativeAdModel.getImageUrl(), R.drawable.kh_img_default, mIvHomeListImg);
                    mTvHomeListTitle.setText(nativeAdModel.getTitle());
                    nativeAdModel.onDisplay(mLlDkAd);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "BottomOfDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdStatusChanged(String key, int status) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + key);
            }
        });
    }

    /**
     * Builds an ad slot description and requests a native ad through SdkDirector; both the no-ad
     * and the failure callbacks fall back to getGdt, so the ad row has a second source.
     */
    public void loadAD() {
        List<Integer> list = new ArrayList<>();
        list.add(13);
        PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID,
                "FA40C566217632EE3353",
                list,
                1,
                3,
                4,
                600,
                400,
                1);
        //初始化sdk
        SdkBuilder sdkBuilder = new PCNativeFlowInfo();
        sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
        //请求广告
        sdkDirector.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {
            private int adPos;

            @Override
            public void onADSuccess(PCNativeAd response) {
                if (response != null) {
                    try {
                        mLlDkAd.setVisibility(View.VISIBLE);
                        pcNativeAd = response;
                        // getImgUrl returns a comma-separated list. With at least three entries,
                        // Math.random()*3 lies in [0,3) and the cast truncates it to 0, 1 or 2,
                        // picking one image at random. With fewer entries, adPos keeps its default
                        // of 0 and the first URL is used.
                        String[] strAd = response.getImgUrl().split(",");
                        if (strAd.length >= 3) {
                            adPos = (int) (0 + Math.random() * 3);
                        }
                        GlideUtils.loadImageGlide(mContext, strAd[adPos], R.drawable.kh_img_default, mIvHomeListImg);
                        mTvHomeListTitle.setText(response.getTitle());
                        // Exposure is reported with the ad's own pv URL.
                        response.onAdExposure(response.getPvUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoAD(PCNativeAdError error) {
                getGdt();
            }

            @Override
            public void onADFailure(PCNativeAdError error) {
                getGdt();
            }
        });
    }

    /**
     * Fallback native ad from the second SDK, asking for one ad. On load, the first item fills the
     * ad row, and onExposured ties it to mLlDkAd so the later onClicked in onCheckDoubleClick
     * applies to that row. The no-ad and error callbacks do nothing, so the row stays in its
     * current visibility.
     */
    private void getGdt() {
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getRecommendLikeADID(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                mLlDkAd.setVisibility(View.VISIBLE);
                nativeADDataRef = list.get(0);
                GlideUtils.loadImageGlide(mContext, nativeADDataRef.getImgUrl(), R.drawable.kh_img_default, mIvHomeListImg);
                mTvHomeListTitle.setText(nativeADDataRef.getTitle());
                nativeADDataRef.onExposured(mLlDkAd);
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "BottomOfDetail");
            }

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
        nativeAD.loadAD(1);
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.setBrowserType(BrowserType.Inner);
    }

    /**
     * Fetches the header summary. On success it also rebuilds the banner, shows the list and hides
     * the loading and no-data views. The numeric fields are concatenated with "" only to turn them
     * into strings for setText.
     */
    private void initGetData() {
        //获取元宝等数据
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/pec/");
        sc.serverListener = (sr) -> {
            try {
                if (sr.isContinue) {
                    getGdtBanner();
                    mIncomeListView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    IncomeIntegralBean incomeIntegralBean = JSON.parseObject(sr.bodyData.toString(), IncomeIntegralBean.class);
                    integralData = incomeIntegralBean.getData();
                    if (integralData != null) {
                        mTvTodayCoin.setText(integralData.getProfitOfPec() + "");
                        mTvLastCoin.setText(integralData.getLastProfitOfPec() + "");
                        mTvCash.setText(integralData.getPec() + "");
                        mTvProbably.setText("约" + integralData.getPecEqMoney() + "元");
                        List<String> broadCast = integralData.getBroadCast();
                        // Old messages are removed before new ones are added, so repeated
                        // refreshes do not stack duplicate items in the flipper. Each broadcast
                        // string gets its own inflated item view.
                        viewFlipper.removeAllViews();
                        for (int i = 0; i < broadCast.size(); i++) {
                            view = LayoutInflater.from(
                                    getApplicationContext()).inflate(
                                    R.layout.layout_custom, null);
                            TextView textView = view.findViewById(R.id.item_viewFlipper);
                            textView.setText(broadCast.get(i));
                            viewFlipper.addView(view);
                        }
                    }
                } else {
                    // A failed response hides the list and shows the retry view; tapping it
                    // (ll_no_emptyview) reloads both the summary and page 1 of the log.
                    mLoadTv.setVisibility(View.GONE);
                    mIncomeListView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Parse or view errors are reported to analytics and then handled like a failed
                // response.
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
     * 根据type区分数据类型
     *
     * @param type
     */
    public void initGetData(int type) {
        // Request parameters: cashType is the given type, and page and pageSize (10) select the
        // slice. For example, page 3 asks for entries 21–30.
        Map<String, Object> map = new HashMap<>();
        map.put("cashType", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/balanceLog/", map);
        sc.serverListener = (sr) -> {
            try {
                if (sr.isContinue) {
                    MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                    data = moneyDetailBean.getData();
                    if (data != null) {
                        // Each successful page is appended to moneyList. The null-adapter branch
                        // runs only if initEvent has not created the adapter; in onCreate,
                        // initEvent always runs first.
                        moneyList.addAll(data);
                        if (myAdapterRecycler == null) {
                            myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                            mIncomeListView.setAdapter(myAdapterRecycler);
                        } else {
                            myAdapterRecycler.notifyDataSetChanged();
                        }
                        if (moneyList != null) {
                            // The empty view is set only when the first page brings back no
                            // entries at all. An empty later page instead ends paging below.
                            if (moneyList.size() == 0 && page == 1) {
                                myAdapterRecycler.setEmptyView(noShopView);
                            }
                        }
                        myAdapterRecycler.setOnLoadMoreListener(this);
                        // loadMoreComplete closes the current load-more state. If this page was
                        // empty, loadMoreEnd follows and stops further requests. For example, page
                        // 4 returning [] leaves the total unchanged and shows the end footer.
                        myAdapterRecycler.loadMoreComplete();
                        if (data == null || data.size() == 0) {
                            myAdapterRecycler.loadMoreEnd();
                        }
                    } else {
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
                // The refresh spinner is stopped on every path, success or failure, so a
                // pull-to-refresh never stays spinning.
                mSwipe.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                onLoadFailed();
                mSwipe.setRefreshing(false);
            }
        };
        sc.startVolley();
    }

    /**
     * Takes the banner layout for the cash banner key and detaches it from any current parent,
     * because Android refuses to add a view that already has a parent. It then requests the ad and
     * adds the layout to llBanner. The layout is tagged with the key so that onAdClose can find it
     * by findViewWithTag and remove it.
     */
    private void getBanner() {
        try {
            AdViewLayout view = AdViewBannerManager.getInstance(this).getAdViewLayout(this, AdConstant.getCashBannerKey());
            view.setCloceBtn(false);
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                llBanner.removeView(view);
            }
            AdViewBannerManager.getInstance(this).requestAd(this, AdConstant.getCashBannerKey(), new AdViewBannerListener() {
                @Override
                public void onAdReady(String adCode) {
                }

                @Override
                public void onAdFailed(String adCode) {
                }

                @Override
                public void onAdClick(String adCode) {
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "CentralSection");
                }

                @Override
                public void onAdDisplay(String adCode) {
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "CentralSection");
                }

                @Override
                public void onAdClose(String key) {
                    if (llBanner != null) {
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

    /**
     * Called on each successful summary load. Any previous banner is removed from the container
     * and destroyed before a new one is built, so the container holds one banner at a time.
     */
    private void getGdtBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new BannerView(this, ADSize.BANNER, AdConstant.getAPPADID(), AdConstant.getPublicBannerID());
        bv.loadAD();
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(),
                        error.getErrorMsg()));
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(bv);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // Routes every tap sent through the shared CheckDoubleClickListener.
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // The retry tap reloads the summary and restarts the log from page 1 with an
                // emptied list, the same reset that pull-to-refresh uses.
                initGetData();
                page = 1;
                moneyList.clear();
                myAdapterRecycler.notifyDataSetChanged();
                initGetData(type);
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            case R.id.ll_dk_ad:
                // The click goes to whichever SDK ad object is set, followed by a click analytics
                // point.
                if (nativeADDataRef != null) {
                    nativeADDataRef.onClicked(view);
                }
                if (pcNativeAd != null) {
                    ShopAdClickUtils.clickAD(mContext, pcNativeAd);
                }
                FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "BottomOfDetail");
                break;
            case R.id.rl_lost_interest:
                // Hides the ad row only; no ad object is cleared, and a later ad callback can show
                // the row again.
                mLlDkAd.setVisibility(View.GONE);
                break;
            case R.id.bt_transfer:
                startActivity(IntegralTransferActivity.class);
                break;
        }
    }

    /**
     * Called by the adapter when the list is scrolled to its end. page is raised first so the
     * request asks for the next slice. If that request fails, onLoadFailed lowers page again, so
     * the next scroll retries the same page. For example, page 2 fails, page goes back to 1, and
     * the next attempt sends 2 again.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        initGetData(type);
    }

    /**
     * A failure on page 1 leaves page unchanged and does not touch the load-more footer; the
     * caller stops the refresh spinner.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
            myAdapterRecycler.loadMoreFail();
        }
    }

    /**
     * tv_right is the title bar's right text, set in onCreate. It opens the usage description URL
     * from the summary, and does nothing until a summary has loaded.
     */
    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                if (integralData != null) {
                    FoundWebViewActivity.goFoundWebView(mContext, integralData.getUseDescUrl(), "");
                }
                break;
        }
    }

    /**
     * Removes the RxBus subscription so "refreshView" events no longer reach this activity, then
     * clears the banner views and destroys the banner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
        if (llBanner != null) {
            llBanner.removeAllViews();
        }
        if (bv != null) {
            bv.destroy();
        }
    }
}
