/*
 * Lists balance-log records for cash type 5, page by page, with pull-to-refresh and the adapter's
 * load-more footer. loadData or a swipe resets page to 1 and clears moneyList. initGetData then
 * posts cashType, page and pageSize, and its callback adds the rows to moneyList, creating the
 * adapter on the first success and notifying it afterwards. onLoadMoreRequested raises page before
 * asking, and onLoadFailed lowers it again after a failed later page.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.MyMoneyDetailAdapterRecycler;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiamondRechargeFragment extends LazyLoadFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Inflated in onCreateView and used for view lookups in onActivityCreated.
     */
    private View view;
    private RecyclerView mIncomeListView;
    private MySwipeRefreshLayout mSwipe;
    private LinearLayoutManager manager;
    /**
     * Only the most recent page from the server; moneyList is the growing list shared with the
     * adapter.
     */
    private List<MoneyDetailBean.DataBean> data;
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<>();
    private View noShopView;
    /**
     * 1-based; changed by refresh, loadData, load-more and onLoadFailed.
     */
    private int page = 1;
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    private int pageSize = 10;
    /**
     * Sent to the server as cashType and passed to the adapter.
     */
    private int type = 5;//钻石充值

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.kh_fra_income, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIncomeListView = view.findViewById(R.id.income_list_view);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mIncomeListView.setLayoutManager(manager);
        mSwipe = view.findViewById(R.id.swipe_refresh_layout);
        // Shown as the adapter's empty view only when page 1 returns no rows.
        noShopView = View.inflate(getActivity(), R.layout.no_data, null);
        initEvent();
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));//颜色
        // The refresh listener is set from a posted Runnable, so it takes effect when that
        // Runnable runs.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting page and clearing the rows before the request makes the reply
                        // replace the list rather than extend it; the adapter itself is kept.
                        page = 1;
                        if (null != moneyList) moneyList.clear();
                        if (myAdapterRecycler != null) myAdapterRecycler.notifyDataSetChanged();
                        initGetData(type);
                    }
                });
            }
        });
    }

    public void initGetData(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cashType", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        ServerControlNew sc = new ServerControlNew(
                Request.Method.POST, TopAction.getMemberUrl()
                + "api/account/balanceLog/", map);
        sc.serverListener = new ServerControlNew.
                ServerListener() {
            @Override
            public void serverFinish(final ServerResult sr) {
                try {
                    // The spinner is stopped first on every path through the callback.
                    mSwipe.setRefreshing(false);
                    // If isContinue is false, rows stay as before; a failed load-more steps page
                    // back and marks the footer as failed.
                    if (sr.isContinue) {
                        MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                            data = moneyDetailBean.getData();
                        // When the parsed body has no data list, no branch below runs, and the
                        // page number and footer stay as they were.
                        if (null != data) {
                            moneyList.addAll(data);
                            // A null adapter, as after loadData, means a fresh adapter is built
                            // over moneyList and attached.
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);
                            } else {
                                myAdapterRecycler.notifyDataSetChanged();
                            }
                            // Example: after a refresh whose first page is empty, moneyList has 0
                            // rows and page is 1, so the no-data view appears.
                            if (moneyList != null && moneyList.size() == 0 && page == 1) {
                                myAdapterRecycler.setEmptyView(noShopView);
                            }
                            // Each successful page resets the footer; a page with zero rows ends
                            // load-more so no further pages are asked for.
                            myAdapterRecycler.setOnLoadMoreListener(DiamondRechargeFragment.this);
                            myAdapterRecycler.loadMoreComplete();
                            if (data.size() == 0) {
                                myAdapterRecycler.loadMoreEnd();
                            }
                        }
                    } else {
                        onLoadFailed();
                    }
                } catch (final Exception e) {
                    // Exceptions from parsing or from the views fall back to the same failure
                    // handling, then are logged and reported.
                    mSwipe.setRefreshing(false);
                    onLoadFailed();
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                }
            }

        };
        sc.startVolley();
    }

    private void onLoadFailed() {
        // The page is stepped back only for pages after the first and only when an adapter exists.
        // Example: page 3 fails, page becomes 2 and the footer shows failure, so retrying requests
        // page 3 again.
        if (page > 1 && myAdapterRecycler != null) {
            page = page - 1;
            myAdapterRecycler.loadMoreFail();
        }
    }

    @Override
    protected void loadData() {
        page = 1;
        moneyList.clear();
        if (myAdapterRecycler != null) {myAdapterRecycler.notifyDataSetChanged();}
        // Setting the adapter to null makes the next successful reply build and attach a new one.
        myAdapterRecycler = null;
        initGetData(type);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request is sent.
        page = page + 1;
        initGetData(type);

    }
}
