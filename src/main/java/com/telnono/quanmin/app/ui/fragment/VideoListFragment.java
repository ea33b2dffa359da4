/*
 * A fragment shows a paged video list for one channel, fetching batches from the server and
 * splicing native ads into each batch before it reaches the adapter. onCreateView reads the
 * channel from the arguments, starts ad loads, wires the views and subscribes to the RxBus; the
 * lazy loadData then issues the first paging request. Pull-to-refresh, tab-refresh events, bus
 * string commands, load-more and the retry view all go through getVideoData, whose callback fills
 * the adapter and usually ends in resetRefresh. The paths share mPage (-1 means no more data), the
 * refreshTime and loadTime cursors, and lisRefreshNews, which putNewsAd and the ad callback both
 * grow in place.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.others.rxbus.TabRefreshEvent;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.VideoAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.TipView;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 视频列表fragment
 */
public class VideoListFragment extends LazyLoadFragment
        implements
        LoadMoreListView.OnLoadMoreListViewListener,
        View.OnClickListener,
        NativeAD.NativeAdListener, VideoAdapter.OnDeleteVideoCallBack {

    private TipView mTipView;
    private VideoAdapter mAdapter;
    private ListLoadFragment mLoadLayout;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mLoadMoreListView;
    private ScrollView mSrNoEmptyView;

    /**
     * Replaced on every request; its listener must be attached before startVolley is called.
     */
    private ServerControl sc;
    /**
     * Overwritten by the "channelType" argument, and compared against bus events so that only the
     * fragment for the matching channel reacts.
     */
    private String mTagType = "1";

    /**
     * Sent as the "time" parameter of refresh requests and compared against the current time by
     * the "refreshVideoTime" command.
     */
    private String refreshTime;//上次刷新时间
    private String loadTime;//加载时间
    /**
     * The last received "data" array; the failure branch shows the empty view only while this is
     * still null, meaning no array has arrived yet.
     */
    private JSONArray strNews;
    private List<TitleBean> listNews = new ArrayList<>();//网络请求列表
    /**
     * Holds the latest non-empty batch; an empty response does not clear it, and ad entries are
     * inserted into it in place.
     */
    private List<TitleBean> lisRefreshNews = new ArrayList<>();//数据刷新列表

    /**
     * 1 means the first page, load-more increments it, and -1 marks that no more data exists,
     * which resetRefresh turns into the "no more" footer.
     */
    private int mPage;
    private Subscription subscription1, subscription2;

    /**
     * Both ad lists stay null until their SDK delivers a non-empty list, and later non-empty
     * deliveries replace them.
     */
    private List<NativeADDataRef> adList;
    private List<NativeResponse> bdList;
    /**
     * Used to hide the tip view 500 ms after its animation is cleared.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view starts again from the first page.
        mPage = 1;
        View v = inflater.inflate(R.layout.home_video_fragment, container, false);

        //获取参数列表
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTagType = bundle.getString("channelType");
        }
        // Ads load asynchronously into adList and bdList, so starting early gives them a chance to
        // be ready for the first batch.
        getNewsAd();
        initView(v);
        initSubscription();

        // The loading overlay stays up until a response callback or resetRefresh hides it.
        mLoadLayout.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * R x 监听
     */
    private void initSubscription() {
        // Old subscriptions are removed first, so when onError calls this method again the
        // previous subscribers are not left registered beside the new ones.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        // The subscriber acts only when the event's channel code equals mTagType and its tab is
        // "video", and it does nothing while a refresh is already showing.
        subscription1 = RxBus.getDefault().toObservable(TabRefreshEvent.class)
                .map(new Func1<TabRefreshEvent, TabRefreshEvent>() {
                    @Override
                    public TabRefreshEvent call(TabRefreshEvent tabRefreshEvent) {
                        return tabRefreshEvent;
                    }
                })
                .subscribe(new RxBusSubscriber<TabRefreshEvent>() {
                    @Override
                    protected void onEvent(TabRefreshEvent s) {
                        Log.i("RxBus", "onNext--->" + s);
                        if (s.getChannelCode().equals(mTagType) && s.getIsHomeTab().equals("video")) {
                            if (!mSwipeRefreshLayout.isRefreshing()) {
                                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                                    mTipView.show(mLoadMoreListView, "网络不可用");
                                    mSwipeRefreshLayout.setRefreshing(false);

                                } else {
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    mPage = 1;
                                    getVideoData(true, false);
                                    mLoadMoreListView.setSelectionAfterHeaderView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // The subscription ends after an error, so it is rebuilt here.
                        initSubscription();
                    }
                });
        // Handles three string commands; any other string is ignored.
        subscription2 = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        // Only the channel stored by SetData reacts, and isBack=true makes the
                        // response replace the whole adapter content instead of adding to it.
                        if (s.equals("BackTaskRefreshArticle")) {
                            if (SetData.getVideoChannelId().equals(mTagType)) {
                                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                                    mTipView.show(mLoadMoreListView, "网络不可用");
                                    mSwipeRefreshLayout.setRefreshing(false);

                                } else {
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    mPage = 1;
                                    getVideoData(true, true);
                                    mLoadMoreListView.setSelectionAfterHeaderView();
                                }
                            }
                        } else if (s.equals("refreshVideoTime")) {
                            if (SetData.getVideoChannelId().equals(mTagType)) {
                                // Refreshes only when refreshTime is set and the current time
                                // minus it, both parsed as longs, exceeds 60; for example 1061
                                // against 1000 refreshes, 1060 does not.
                                if (refreshTime != null && Long.parseLong(DateUtil.getNowTime()) - Long.parseLong(refreshTime) > 60) {
                                    if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                                        mTipView.show(mLoadMoreListView, "网络不可用");
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    } else {
                                        mSwipeRefreshLayout.setRefreshing(true);
                                        mPage = 1;
                                        getVideoData(true, false);
                                        mLoadMoreListView.setSelectionAfterHeaderView();
                                    }
                                }
                            }
                        } else if (s.equals("hideVideoTipView")) {
                            // The animation is cleared at once, but the view is hidden only 500 ms
                            // later.
                            if (mTipView.isShowing) {
                                mTipView.clearAnimation();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        mTipView.setVisibility(View.GONE);
                                    }
                                }, 500);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        // Registering them lets onDestroy remove them again.
        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription2);
    }

    public void initView(View v) {
        // The loading overlay is a child fragment found by id, not a view.
        mLoadLayout = (ListLoadFragment) getChildFragmentManager().findFragmentById(R.id.fra_list_load);
        mTipView = v.findViewById(R.id.tip_view);

        mSrNoEmptyView = v.findViewById(R.id.sr_no_emptyview);
        LinearLayout llHomeList = v.findViewById(R.id.ll_home_list);

        // onClick handles ll_no_emptyview and tv_no_net_work; sr_no_emptyview has no case there,
        // so its clicks do nothing.
        v.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        v.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        //SwipeRefreshLayout
        mSwipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached 500 ms after the view is built, so a swipe before then
        // starts no request.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Offline, only a tip is shown and the spinner stopped; otherwise the page
                        // resets to 1 and a refresh request starts.
                        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                            mTipView.show(mLoadMoreListView, "网络不可用");
                            mSwipeRefreshLayout.setRefreshing(false);

                        } else {
                            mPage = 1;
                            getVideoData(true, false);
                        }
                    }
                });
            }
        }, 500);

        //listview
        mLoadMoreListView = v.findViewById(R.id.listView);
        mLoadMoreListView.setOnLoadMoreListViewListener(this);
        // The adapter starts empty; requireNonNull throws if the fragment is not attached to an
        // activity.
        mAdapter = new VideoAdapter(getActivity(), Objects.requireNonNull(getActivity()).getFragmentManager(), new ArrayList<TitleBean>(), R.layout.kh_video_listtab_item);
        mAdapter.setOnDeleteCallBack(this);
        mLoadMoreListView.setAdapter(mAdapter);
    }

    /**
     * 懒加载：Fragment数据的初始化加载(保证View已经初始化)
     */
    @Override
    protected void loadData() {
        // The first load uses the current time as the paging cursor.
        loadTime = DateUtil.getNowTime();
        getVideoData(false, false);
    }

    /**
     * 自动加载更多
     */
    @Override
    public void onLoadMore() {
        // Incrementing before the check means that from -1 the first call yields 0 and loads
        // nothing.
        mPage++;
        if (mPage > 0) {
            if (lisRefreshNews.size() > 0) {
                // putNewsAd only inserts at indices below the list size, so the last element is
                // still a server item and its addtime is a usable cursor for the next page.
                loadTime = lisRefreshNews.get(lisRefreshNews.size() - 1).getAddtime();
                getVideoData(false, false);
            }
        }
    }

    /**
     * 数据请求
     *
     * @param isRefresh 是否刷新请求
     * @param isBack    是否刷新后台
     */
    public void getVideoData(final boolean isRefresh, final boolean isBack) {
        // Every request also asks both ad SDKs for fresh ads.
        getNewsAd();//更新广告列表
        if (isRefresh) {
            // The request carries the previous refreshTime, and refreshTime advances to now before
            // the response arrives.
            sc = new ServerControl(1, TopAction.getContentUrl() + "video/Newest/", new Object[]{"class", mTagType, "time", refreshTime});
            refreshTime = DateUtil.getNowTime();
        } else {
            // Paging asks for items starting at the loadTime cursor.
            sc = new ServerControl(1, TopAction.getContentUrl() + "news/list/", new Object[]{"class", mTagType, "time", loadTime});
            // When no refresh time exists yet, a paging request sets it to the paging cursor, so
            // the first pull-to-refresh asks from that point.
            if (refreshTime == null) {
                refreshTime = loadTime;
            }
        }
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // isContinue false goes to the failure branch at the end.
                if (sr.isContinue) {
                    try {
                        strNews = sr.bodyData.optJSONArray("data");
                        if (strNews != null) {
                            // Only a non-empty parse replaces lisRefreshNews, so after an empty
                            // response the old batch is still in it.
                            listNews = JSON.parseArray(strNews.toString(), TitleBean.class);
                            if (listNews.size() > 0) {
                                lisRefreshNews.clear();
                                lisRefreshNews.addAll(listNews);
                            }
                            // An initial or retry load that has never had data marks the end and
                            // returns; resetRefresh hides the overlay and shows the "no more"
                            // footer.
                            if (!isRefresh && mPage == 1 && lisRefreshNews.size() == 0) {
                                mPage = -1;
                                resetRefresh();
                                return;
                            }
                            // Refreshes and first-page loads show the server "msg" as a tip; when
                            // no batch exists, this returns early with the page back at 1.
                            if (isRefresh || mPage == 1) {
                                if (lisRefreshNews.size() == 0) {
                                    mTipView.show(mLoadMoreListView, sr.bodyData.optString("msg"));
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mPage = 1;
                                    resetRefresh();
                                    mLoadLayout.setVisibility(View.GONE);
                                    return;
                                } else {
                                    mTipView.show(mLoadMoreListView, sr.bodyData.optString("msg"));
                                }
                            }


                            // Every refresh caller sets mPage to 1 first, so isRefresh && mPage ==
                            // 1 is the refresh path; with isBack the adapter is cleared and
                            // refilled, otherwise the batch goes to add, while paging appends it
                            // with addAll.
                            if (listNews != null && listNews.size() > 0) {
                                //插入广告源
                                if (isRefresh && mPage == 1) {
                                    if (isBack) {
                                        mAdapter.clear();
                                        mAdapter.addAll(putNewsAd(lisRefreshNews));
                                    } else {
                                        mAdapter.add(putNewsAd(lisRefreshNews));
                                    }
                                } else {
                                    mAdapter.addAll(putNewsAd(lisRefreshNews));
                                }
                                // A first page of fewer than 5 items ends paging; for example 3
                                // items set mPage to -1 and the footer shows "no more".
                                if (!isRefresh && mPage == 1 && lisRefreshNews.size() < 5) {
                                    mPage = -1;
                                }
                            } else if (!isRefresh && listNews.size() == 0) {
                                mPage = -1;
                            }

                        } else {
                            // A response with no "data" array also ends paging.
                            mPage = -1;
                            mLoadLayout.setVisibility(View.GONE);
                            mTipView.show(mLoadMoreListView, "暂无更多内容");
                        }
                        // Every path that did not return early settles the spinner and footer
                        // here.
                        resetRefresh();

                    } catch (Exception e) {
                        // When parsing throws, the views are still reset.
                        e.printStackTrace();
                        MobclickAgent.reportError(getContext(), e);
                        resetRefresh();
                    }
                } else {
                    // On request failure the retry empty view appears only if no data array has
                    // ever been received.
                    mLoadLayout.setVisibility(View.GONE);
                    mTipView.show(mLoadMoreListView, "网络不可用");
                    if (strNews == null) {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Hides the overlay on both the success and the failure path; the early returns
                // above rely on resetRefresh instead.
                mLoadLayout.setVisibility(View.GONE);
            }
        };
        // The callback above runs later, when the request completes.
        sc.startVolley();
    }

    /**
     * View控件的复位
     */
    public void resetRefresh() {
        // Stops the spinner and hides the overlay, then picks the footer by the sign of mPage.
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadLayout.setVisibility(View.GONE);
        if (mPage < 0) {
            mLoadMoreListView.noMoreData("暂无更多内容");
        } else {
            mLoadMoreListView.showLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // Retry from the empty view repeats a paging request with the current loadTime.
                mLoadLayout.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                getVideoData(false, false);

                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings screen.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    /**
     * 删除订阅事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the tip and unregisters both bus subscriptions, so events no longer reach this
        // fragment.
        mTipView.setVisibility(View.GONE);
        mTipView.clearAnimation();
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
    }

    @Override
    public void onPause() {
        super.onPause();
        mTipView.clearAnimation();
        // The tip is hidden with the same 500 ms delay used by the "hideVideoTipView" command.
        handler.postDelayed(new Runnable() {
            public void run() {
                mTipView.setVisibility(View.GONE);
            }
        }, 500);
        // Pairs with onPageStart in onResume to time this page in analytics.
        MobclickAgent.onPageEnd("视频列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟-记录视频列表
        MobclickAgent.onPageStart("视频列表");
    }

    /**
     * 网络请求广点通和百度原生广告
     */
    private void getNewsAd() {
        //广点通
        NativeAD nativeAD = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getVideoListADID(), this);
        // Asks for 5 ads; they arrive in onADLoaded and are stored in adList.
        nativeAD.loadAD(5);
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.setBrowserType(BrowserType.Inner);

        //百度
        BaiduNative baiduNative = new BaiduNative(getActivity(), AdConstant.getBDVideoListADID(), new BaiduNative.BaiduNativeNetworkListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty or null result keeps the previous Baidu ads.
                if (list != null && list.size() > 0) {
                    bdList = list;
                }

            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Log.i("AD_DEMO", "BD  " + nativeErrorCode.toString());
            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        baiduNative.makeRequest(requestParameters);

    }

    /**
     * 插入广告源
     */
    public List<TitleBean> putNewsAd(List<TitleBean> readList) {

        //广点通广告
        if (adList != null && readList != null && mAdapter != null) {
            // Ads go at i*5+4 in the growing list: with 10 items, ad 0 lands at 4 (size 11), ad 1
            // at 9 (size 12), and ad 2's index 14 is skipped; only pattern types 1 and 4 are
            // inserted, and other types leave their slot unused.
            if (readList.size() > 0 && adList.size() > 0) {

                for (int i = 0; i < adList.size(); i++) {
                    int ser = i * 5 + 4;
                    if (ser >= 0 && ser < readList.size()) {
                        NativeADDataRef ad = adList.get(i);
                        switch (ad.getAdPatternType()) {

                            case 1:
                                readList.add(ser, new TitleBean("4", "datu_tpl", ad));
                                break;
                            case 4:
                                readList.add(ser, new TitleBean("4", "datu_tpl", ad));
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }

        //百度广告
        if (bdList != null && bdList.size() > 0 && readList != null && readList.size() > 0 && mAdapter != null) {

            for (int i = 0; i < bdList.size(); i++) {
                // Baidu ads go at 11, 21, 31… and are checked against the list already enlarged by
                // the first pass; both passes change the caller's list itself, which is also
                // returned.
                int ser = i * 10 + 11;
                if (ser >= 0 && ser < readList.size()) {
                    NativeResponse ad = bdList.get(i);
                    readList.add(ser, new TitleBean("5", "datu_tpl", ad));
                }
            }
        }
        return readList;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // New ads are inserted into the current batch in place and the adapter is asked to redraw.
        if (list.size() > 0) {
            adList = list;
            if (lisRefreshNews != null && lisRefreshNews.size() > 0) {
                putNewsAd(lisRefreshNews);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed ad load is only logged, so adList keeps its earlier value.
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }

    /**
     * 删除回调
     *
     * @param isDelete 是否删除
     * @param titleBean
     * @param delStr
     * @return 始终为false
     */
    @Override
    public boolean OnDeleteVideoCallBack(boolean isDelete, TitleBean titleBean, List<String> delStr) {
        // When deleted, a tip appears and the item is removed from the adapter and redrawn; the
        // result is false in every case.
        if (isDelete){
            mTipView.show(mLoadMoreListView, "将为你减少此类内容");
            mAdapter.remoeObj(titleBean);
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
