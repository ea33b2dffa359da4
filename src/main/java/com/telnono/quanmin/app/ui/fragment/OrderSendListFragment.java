/*
 * Shows a paged order list inside a pull-to-refresh RecyclerView, with an ad banner header,
 * optionally filtered by the "order_id" argument sent as shipping_status. onCreateView reads the
 * argument, finds views and arms pull-to-refresh, then the lazy-load hook loadData sets the layout
 * manager and fires the first request. Each response in initGetData appends to listAll, which
 * backs the adapter, and picks between an empty-state footer holding a liked-goods list and the
 * normal load-more state. Refresh resets page to 1 and clears listAll, while load-more bumps page
 * by one. Failures swap in the retry view, and tapping it restarts the request.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.OrderListBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.shop.OrderDetailActivity;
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

/**
 * 订单列表
 */

public class OrderSendListFragment extends LazyLoadFragment implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {
    private View inflate, footView, headAdView;
    private ScrollView mSrNoEmptyView;
    private RecyclerView mRvOrder;
    /**
     * True while the pending request came from pull-to-refresh, so its response clears listAll
     * before appending; onLoadMoreRequested sets it back to false.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Sent as page_no; reset to 1 on refresh and raised by one for each load-more request.
     */
    private int page = 1; //默认第一页是1
    private int pageSize = 10;
    /**
     * Holds only the page from the latest response; its size decides when load-more ends.
     */
    private List<OrderListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Every row received since the last refresh. The adapter is built on this list, so appending
     * to it and calling notifyDataSetChanged shows the new rows.
     */
    private List<OrderListBean.DataBean.ListBean> listAll = new ArrayList<>();
    private OrderListRecycleViewAdapter adapter;
    private SwipeRefreshLayout mSwipe;
    //加载的动画
    private LoadIngTextView mLoadTv;
    /**
     * Value of the "order_id" argument; when non-empty it is sent as the shipping_status filter.
     */
    private String mOrderId;

    /**
     * 到广告的参数
     **/
    private BannerView bv;
    private LinearLayout mLlNoOrder;
    private LinearLayout
            mLlLikeShop, //喜欢的商品
            mLlOrderBanner;//广告 头部

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.order_send_list_fragment, container, false);
        initFindView(view);
        // Must run before any request, since initGetData reads mOrderId.
        getOtherData();
        initEvent();
        return view;
    }

    private ViewGroup bannerContainer;

    private void initFindView(View view) {
        // The footer (no-order message and liked-goods area) and the banner header are inflated
        // without a parent because the adapter attaches them later.
        footView = View.inflate(getActivity(), R.layout.layout_order_send_foot, null);
        inflate = View.inflate(getActivity(), R.layout.no_order, null);
        headAdView = View.inflate(getActivity(), R.layout.order_ad_banner, null);
        mLlOrderBanner = (LinearLayout) headAdView.findViewById(R.id.ll_order_banner);
        bannerContainer = (ViewGroup) headAdView.findViewById(R.id.bannerContainer);
        mRvOrder = (RecyclerView) view.findViewById(R.id.order_rv);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        mLlNoOrder = (LinearLayout) footView.findViewById(R.id.ll_no_order);
        mLlLikeShop = (LinearLayout) footView.findViewById(R.id.ll_like_shop);
        // The loading animation shows and the list stays hidden until the first response decides
        // which view to show.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);

        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached in a posted runnable, so pull-to-refresh becomes active
        // only once the view's message queue runs it.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1; //设置页数为1
                        isRefresh = true; //是刷新
                        initGetData();
                    }
                });
            }
        });
    }

    /**
     * 获取订单列表
     */
    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        if (!TextUtils.isEmpty(mOrderId)){
            map.put("shipping_status", mOrderId);
        }
        // Request type 1 with page_no, page_size and optional shipping_status; for example,
        // {page_no=2, page_size=10} asks for the second unfiltered page.
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/order/getOrderList", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // A refresh response replaces the rows instead of adding to them.
                        if (isRefresh && listAll != null)
                            listAll.clear();
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        OrderListBean orderListBean = JSON.parseObject(sr.bodyData.toString(), OrderListBean.class);
                        list = orderListBean.getData().getList();
                        if (list != null)
                            listAll.addAll(list);
                        // The adapter is built once, on the first successful response; later
                        // responses only notify it that listAll changed.
                        if (adapter == null) {
                            adapter = new OrderListRecycleViewAdapter(R.layout.item_order_list, listAll, getActivity(),
                                    Objects.requireNonNull(getActivity()).getFragmentManager());
                            mRvOrder.setAdapter(adapter);
                            adapter.setLoadMoreView(new RecyListLoadMore());
                            adapter.setHeaderFooterEmpty(true, true);
                            // Removing the header before initAdBannerView adds it keeps the banner
                            // header from being added twice.
                            adapter.removeHeaderView(headAdView);
                            initAdBannerView(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The footer is removed on every response and re-added only in the empty
                        // case, so it never stacks and disappears once orders exist.
                        adapter.removeFooterView(footView);
                        // Empty state means no rows at all on the first page, for example when a
                        // filter matches nothing; the footer then hosts a liked-goods list in
                        // fra_like_cod.
                        if (listAll != null && listAll.size() == 0 && page == 1) {
                            mLlNoOrder.setVisibility(View.VISIBLE);
                            mLlLikeShop.setVisibility(View.VISIBLE);
                            adapter.addFooterView(footView);
                            showFragment(CommodityLikeListFragment.newInstance("4", "",20, false), R.id.fra_like_cod);
                        } else {
                            mLlNoOrder.setVisibility(View.GONE);
                            mLlLikeShop.setVisibility(View.GONE);
                            adapter.setOnLoadMoreListener(OrderSendListFragment.this);
                            adapter.loadMoreComplete();
                            // Load-more ends when a later page comes back empty or its list is
                            // missing. For example, page 3 with 0 rows calls loadMoreEnd, while
                            // page 3 with 10 rows keeps load-more open.
                            if (list != null) {
                                if (list.size() == 0 && page != 1)
                                    adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        // Set again on each response; a tap opens the order detail screen with
                        // that row's order_sn taken from listAll.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                OrderDetailActivity.startOrderDetailActivity(getActivity(), listAll.get(position).getOrder_sn());
                            }
                        });
                    } else {
                        // When the request does not continue, the retry view replaces both the
                        // list and the loading animation.
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.GONE);
                        mSwipe.setRefreshing(false);
                    }
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
                    // Any parsing or view error also shows the retry view, and the exception is
                    // sent to Umeng error reporting.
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
     * Adds the banner header and loads the ad; exceptions here are only printed, so the list still
     * shows.
     */
    private void initAdBannerView(OrderListRecycleViewAdapter adapter) {
        try {
            adapter.addHeaderView(headAdView);
            getBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取信息
     */
    private void getOtherData() {
        // Arguments must be set before onCreateView; getString returns null when "order_id" is
        // absent, which leaves the request unfiltered.
        Bundle arguments = getArguments();
        assert arguments != null;
        mOrderId = arguments.getString("order_id");
    }

    private void getBanner() {
        // Builds a banner-size ad from the app and placement IDs in AdConstant and loads it with a
        // refresh interval of 30. It is placed in bannerContainer inside the header, and its
        // listener only logs the outcome.
        bv = new BannerView(
                (Activity) getContext(),
                ADSize.BANNER, AdConstant.getAPPADID(),
                AdConstant.getPublicBannerID());
        bv.loadAD();
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i(
                        "AD_DEMO",
                        String.format("Banner onNoAD\uff0ceCode = %d, eMsg = %s", error.getErrorCode(),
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
    protected void loadData() {
        // The layout manager is set before the first request, so the RecyclerView can lay out rows
        // once the adapter is attached; nested scrolling is turned off.
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvOrder.setNestedScrollingEnabled(false);
        initGetData();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_emptyview:
                // Retry shows the loading animation and requests again.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                // initGetData only starts the request, so this check reads listAll as it was
                // before the new response arrives.
                if (listAll != null && listAll.size() == 0 && page == 1) {
                    mLlNoOrder.setVisibility(View.VISIBLE);
                    mLlLikeShop.setVisibility(View.VISIBLE);
                    showFragment(CommodityLikeListFragment.newInstance("4", "",20, false), R.id.fra_like_cod);
                } else {
                    mLlNoOrder.setVisibility(View.GONE);
                    mLlLikeShop.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(getContext());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is appended rather than replacing the list.
        isRefresh = false;
        page++;
        initGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the banner layout and destroys the ad view, then nulls the field so it is not
        // destroyed twice.
        if (mLlOrderBanner != null) {
            mLlOrderBanner.removeAllViews();
        }
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }
}
