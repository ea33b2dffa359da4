/*
 * Shows a paged list of orders, fetched by POST from the order-list endpoint and filtered by the
 * "order_id" argument, in a swipe-to-refresh RecyclerView with an ad banner header. onCreateView
 * reads the argument, wires the refresh and retry clicks and subscribes to RxBus strings. loadData
 * sets the layout manager, fires the first request and loads a banner. Pull-to-refresh and the
 * "refreshOrderList" bus event reset page to 1 and set isRefresh so the next response replaces
 * listAll; load-more increments page and clears isRefresh so the response is appended. Refresh,
 * retry and load-more all go through initGetData, whose callback switches between the loading
 * view, the list and the error view.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.manager.AdViewBannerManager;
import com.alldk.juhe_sdk.view.AdViewLayout;
import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.OrderListBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.shop.OrderDetailActivity;
import com.telnono.quanmin.app.ui.activity.shop.OrderNoPayDetailActivity;
import com.telnono.quanmin.app.ui.adapter.OrderListRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.RecyListLoadMore;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

public class OrderListFragment extends LazyLoadFragment implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {

    private Subscription subscription;
    /**
     * Read from the "order_id" argument. The value "3" sends pay_status 0. Any other non-empty
     * value is sent as shipping_status. Null or empty sends no filter.
     */
    private String mOrderId; //订单id
    /**
     * 数据
     */
    private OrderListRecycleViewAdapter adapter;

    /**
     * One-based page number sent as page_no. Refresh and the bus event reset it to 1;
     * onLoadMoreRequested increments it before requesting.
     */
    private int page = 1;
    /**
     * Sent as page_size. End of data is not detected by comparing against this size: a short page
     * still allows another load-more, and only an empty page after the first, or a null list, ends
     * loading.
     */
    private int pageSize = 10;

    /**
     * 本页订单列表
     */
    private List<OrderListBean.DataBean.ListBean> list = new ArrayList<>();
    // 全部订单列表
    private List<OrderListBean.DataBean.ListBean> listAll = new ArrayList<>();
    /**
     * 控件
     */
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipe;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    // EmpytView
    private View inflate;
    //加载广告
    private BannerView bv; //广告条
    /**
     * Lives inside headAdView and receives the BannerView built in getBanner.
     */
    private ViewGroup bannerContainer;//广告容器
    //headView
    private View headAdView;
    // 顶部广告
    private LinearLayout mLlOrderBanner;
    // 是否刷新
    private boolean isRefresh;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getOtherData must run before any request so mOrderId is set, and initFindView must run
        // before initEvent, which uses mSwipe.
        View view = inflater.inflate(R.layout.order_list_fragment, container, false);
        initFindView(view);
        getOtherData();
        initEvent();
        initSubscription();

        return view;
    }

    private void initSubscription() {

        // Dropping the previous subscription first means the re-subscribe from onError does not
        // leave two live listeners, so one event never triggers two fetches.
        RxSubscriptions.remove(subscription);

        // The map step returns its input unchanged; only the string value chooses the action.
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
                        switch (myEvent) {
                            // Same reset as pull-to-refresh: first page, and the response clears
                            // listAll before adding.
                            case "refreshOrderList":
                                page = 1;
                                isRefresh = true;
                                initGetData();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An Rx stream that has errored delivers no more events, so a fresh
                        // subscription is made to keep receiving refresh events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * The empty view and the ad header are inflated without a parent so the adapter can attach
     * them later. The loading animation is shown and the list hidden until the first successful
     * response.
     */
    private void initFindView(View view) {
        // 显示无数据的View
        inflate = View.inflate(getActivity(), R.layout.no_order, null);
        //headView
        headAdView = View.inflate(getActivity(), R.layout.orderlist_ad_banner, null);
        mLlOrderBanner = headAdView.findViewById(R.id.ll_order_banner);
        bannerContainer = headAdView.findViewById(R.id.bannerContainer);
        mRecyclerView = view.findViewById(R.id.order_rv);
        mSwipe = view.findViewById(R.id.swipe_refresh_layout);
        mLoadTv = view.findViewById(R.id.tv_load);
        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);
        // One listener is shared by the retry area and the network-settings text. It forwards both
        // clicks to onCheckDoubleClick, which tells them apart by view id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is installed from a posted Runnable, so it is only active once that
        // message runs on the main thread.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        isRefresh = true;
                        initGetData();
                    }
                });
            }
        });
    }

    /**
     * 网络获取数据
     */
    private void initGetData() {
        // Request body, for example page 2 with mOrderId "3" gives page_no 2, page_size 10,
        // pay_status 0; with mOrderId "1" it gives page_no 2, page_size 10, shipping_status "1".
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        if ("3".equals(mOrderId)) {
            map.put("pay_status", 0);
        } else if (!TextUtils.isEmpty(mOrderId)) {
            map.put("shipping_status", mOrderId);
        }

        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.NEW_CONTENT_URL + "goods/order/getOrderList", map);//网络
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // isContinue marks a usable response. Otherwise the else branch shows the
                    // error view.
                    if (sr.isContinue) {
                        // Only a refresh clears the accumulated list. On the first load isRefresh
                        // is false, but listAll is still empty. A retry keeps the current page and
                        // isRefresh value.
                        if (isRefresh) {
                            if (null != listAll) {
                                listAll.clear();
                            }
                        }
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        // A missing data object throws here and lands in the catch, which shows
                        // the error view.
                        OrderListBean orderListBean = JSON.parseObject(sr.bodyData.toString(), OrderListBean.class);
                        // list keeps only this page. listAll, the list given to the adapter, grows
                        // page by page.
                        list = orderListBean.getData().getList();
                        if (null != list) {
                            listAll.addAll(list);
                        }
                        // The adapter is built once, on the first successful response. Later
                        // responses only mutate listAll and call notifyDataSetChanged.
                        if (null == adapter) {


                            adapter = new OrderListRecycleViewAdapter(R.layout.item_order_list, listAll, getActivity(), Objects.requireNonNull(getActivity()).getFragmentManager());
                            adapter.setLoadMoreView(new RecyListLoadMore());
                            mRecyclerView.setAdapter(adapter);
                            // Removing the header before adding it keeps a single copy.
                            // setHeaderFooterEmpty keeps the header visible when the empty view is
                            // shown.
                            adapter.removeHeaderView(headAdView);
                            adapter.addHeaderView(headAdView);
                            adapter.setHeaderFooterEmpty(true, true);

                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // The click listener is reassigned on every response. The position is used
                        // directly as an index into listAll.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A pay_status of "0" opens the unpaid-order detail. Anything
                                // else, including null, opens the normal detail. Both use
                                // order_sn.
                                if (listAll.get(position).getPay_status() != null && listAll.get(position).getPay_status().equals("0")) {
                                    OrderNoPayDetailActivity.startOrderDetailActivity(getActivity(), listAll.get(position).getOrder_sn());
                                } else {
                                    OrderDetailActivity.startOrderDetailActivity(getActivity(), listAll.get(position).getOrder_sn());
                                }
                            }
                        });
                        //设置上拉加载更多监听
                        adapter.setOnLoadMoreListener(OrderListFragment.this);
                        // The spinner is always finished first, and then loading may be ended. For
                        // example, page 3 returning [] calls loadMoreEnd, while page 1 returning
                        // [] does not but gets the empty view below. A null list ends loading on
                        // any page.
                        adapter.loadMoreComplete();
                        if (null != list) {
                            if (list.size() == 0 && page != 1) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // 设置空视图
                        if (null != listAll && listAll.size() == 0 && page == 1) {
                            // The empty view is set only when the first page produced no orders at
                            // all.
                            adapter.setEmptyView(inflate);
                        }
                    } else {
                        // On failure, further load-more is stopped and the retry view replaces the
                        // list. The adapter is null if no response has succeeded yet.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.GONE);
                        mSwipe.setRefreshing(false);
                    }
                    // Stops the pull-to-refresh spinner in both the success and failure branches.
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
                    // Any parse or UI exception gets the same error view as a failed response and
                    // is reported to MobclickAgent.
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSwipe.setVisibility(View.GONE);
                    mSwipe.setRefreshing(false);
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * 获取广告banner
     */
    private void setAdBanner() {

        try {
            // The layout is fetched by unit id from AdViewBannerManager.
            AdViewLayout view = AdViewBannerManager.getInstance(getActivity())
                    .getAdViewLayout(getActivity(), AdConstant.getUsercenterBanner());
            view.setCloceBtn(false);
            // Android lets a view have only one parent, so the layout is detached from any earlier
            // container before being added here.
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
            mLlOrderBanner.removeView(view);
            // Tagging with the unit id lets onAdClose and onAdFailed find this view with
            // findViewWithTag and remove it.
            view.setTag(AdConstant.getUsercenterBanner());
            mLlOrderBanner.addView(view);
            mLlOrderBanner.invalidate();

            //请求ad数据
            AdViewBannerManager
                    .getInstance(getActivity())
                    .requestAd(getActivity(), AdConstant.getUsercenterBanner(), new AdViewBannerListener() {
                        //展示广告后回调
                        @Override
                        public void onAdDisplay(String adUnitId) {
                            Log.e("adUser", "展示" + adUnitId);
                            // Records an exposure event, and onAdClick records a click event, both
                            // under the same page name.
                            FunctionManage.foundBuriedPoint(getActivity(), "plat", "曝光", "CenterOfIndividualCenter");
                        }

                        //关闭广告后回调
                        @Override
                        public void onAdClose(String adUnitId) {
                            if (mLlOrderBanner != null) {
                                mLlOrderBanner.removeView(mLlOrderBanner.findViewWithTag(adUnitId));
                            }
                            Log.e("adUser", "关闭" + adUnitId);
                        }

                        //广告请求失败后回调
                        @Override
                        public void onAdFailed(String adUnitId) {
                            Log.e("adUser", "加载失败" + adUnitId);
                            if (mLlOrderBanner != null) {
                                mLlOrderBanner.removeView(mLlOrderBanner.findViewWithTag(adUnitId));
                            }
                        }

                        //广告请求完成，但还未展示时回调
                        @Override
                        public void onAdReady(String adUnitId) {
                            Log.e("adUser", "广告加载完毕，还没有显示" + adUnitId);
                        }

                        //点击广告回调
                        @Override
                        public void onAdClick(String adUnitId) {
                            Log.e("adUser", "点击" + adUnitId);
                            FunctionManage.foundBuriedPoint(getActivity(), "plat", "点击", "CenterOfIndividualCenter");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取广告
     */
    private void getBanner() {

        // getContext is cast to Activity, so this needs the fragment to be attached to an
        // Activity. Each call builds a new BannerView; bv holds only the latest one, which
        // onDestroy destroys.
        bv = new BannerView((Activity) getContext(), ADSize.BANNER, AdConstant.getAPPADID(), AdConstant.getPublicBannerID());
        bv.loadAD();
        bv.setRefresh(30);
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
        // The banner is placed in the header, so it scrolls with the list.
        bannerContainer.addView(bv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 其他数据
     */
    private void getOtherData() {
        Bundle arguments = getArguments();
        // Java assertions are disabled unless turned on, so null arguments fail with a
        // NullPointerException on the next line instead.
        assert arguments != null;
        mOrderId = arguments.getString("order_id");
    }


    @Override
    protected void loadData() {
        //线性管理
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        //  获取订单列表
        initGetData();
        // The layout manager is set before the request, so it is in place when the first response
        // attaches the adapter. The banner request starts after the order request.
        getBanner();

    }


    @Override
    public void onCheckDoubleClick(View view) {
        // The retry area shows the loader again and repeats the last request with the same page
        // and isRefresh values.
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                //重试
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                //跳转网络设置界面
                ToolsUtils.goSystemIntent(getContext());
                break;
        }
    }


    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh makes the response append to listAll. For example, page 1 becomes 2
        // and the next ten orders are added below.
        isRefresh = false;
        page++;
        initGetData();
    }


    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Removes banner views and destroys the BannerView. Removing the subscription stops bus
        // events from calling initGetData after the fragment is gone.
        super.onDestroy();
        if (mLlOrderBanner != null) {
            mLlOrderBanner.removeAllViews();
        }
        if (bv != null) {
            bv.destroy();
        }
        RxSubscriptions.remove(subscription);
    }
}
