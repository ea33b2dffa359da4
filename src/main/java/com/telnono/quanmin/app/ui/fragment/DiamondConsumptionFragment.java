/*
 * Shows a paged list of balance-log records for one cash type, with pull-to-refresh and the
 * adapter's load-more footer. loadData and a swipe refresh reset page to 1 and empty moneyList.
 * initGetData then posts cashType, page and pageSize to the balanceLog endpoint, and its callback
 * appends the returned rows to moneyList. On the first success it builds the adapter; after that
 * it only notifies it. onLoadMoreRequested advances page before each request, and loadMoreFailed
 * steps it back when a later page fails, so the next load-more asks for that page again.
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

public class DiamondConsumptionFragment extends LazyLoadFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set in onCreateView and read in onActivityCreated, so onCreateView must run first or the
     * lookups there fail.
     */
    private View view;
    private RecyclerView mIncomeListView;
    private MySwipeRefreshLayout mSwipe;
    private LinearLayoutManager manager;
    /**
     * Holds only the latest page returned by the server; moneyList gathers every page and is the
     * same list object handed to the adapter constructor, so it is changed in place and the
     * adapter is then notified.
     */
    private List<MoneyDetailBean.DataBean> data;
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<>();
    private View noShopView;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    private int pageSize = 10;
    /**
     * Sent as cashType and also passed to the adapter.
     */
    private int type = 6;//钻石消费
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
        // Inflated once; it becomes the adapter's empty view only when the first page comes back
        // with no rows.
        noShopView = View.inflate(getActivity(), R.layout.no_data, null);
        initEvent();
    }
    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));//颜色
        // The refresh listener is installed inside post, so it is set when the posted Runnable
        // runs rather than during onActivityCreated.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh keeps the existing adapter but empties its list first, so the
                        // first page replaces older rows instead of being appended after them.
                        page = 1;
                        if (null != moneyList) moneyList.clear();
                        if (myAdapterRecycler != null) myAdapterRecycler.notifyDataSetChanged();
                        initGetData(type);
                    }
                });
            }
        });
    }
    /**
     * The parameter shadows the field; every caller here passes the field itself.
     */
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
                    // The spinner is stopped before anything else, whatever the outcome.
                    mSwipe.setRefreshing(false);
                    // When isContinue is false, the spinner stops and a pending load-more is
                    // marked failed with its page taken back. The list is left as it was.
                    if (sr.isContinue) {
                        MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                            data = moneyDetailBean.getData();
                        if (null != data) {
                            moneyList.addAll(data);
                            // A null adapter means this is the first result since loadData, so one
                            // is built over moneyList and attached to the list view.
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);
                            } else {
                                myAdapterRecycler.notifyDataSetChanged();
                            }
                            // Example: a refresh that returns zero rows leaves moneyList empty
                            // with page 1, so the no-data view is shown.
                            if (moneyList != null && moneyList.size() == 0 && page == 1) {
                                myAdapterRecycler.setEmptyView(noShopView);
                            }
                            // The footer is reset after each successful page. A page with zero
                            // rows, such as page 3 returning nothing, calls loadMoreEnd, which
                            // stops further load-more requests.
                            myAdapterRecycler.setOnLoadMoreListener(DiamondConsumptionFragment.this);
                            myAdapterRecycler.loadMoreComplete();
                            if (data.size() == 0) {
                                myAdapterRecycler.loadMoreEnd();
                            }
                        } else {
                            // A response with no data list is treated the same as a failed
                            // request.
                            loadMoreFailed();
                        }
                    } else {
                        loadMoreFailed();
                    }
                } catch (final Exception e) {
                    // Parse errors, or a null bodyData, land here: the spinner is stopped and the
                    // page is stepped back as for a failed request.
                    mSwipe.setRefreshing(false);
                    e.printStackTrace();
                    loadMoreFailed();
                    MobclickAgent.reportError(getContext(), e);
                }
            }

        };
        sc.startVolley();
    }
    @Override
    protected void loadData() {
        page = 1;
        moneyList.clear();
        if (myAdapterRecycler != null) {myAdapterRecycler.notifyDataSetChanged();}
        // Dropping the adapter makes the next successful response build a fresh one and call
        // setAdapter again.
        myAdapterRecycler = null;
        initGetData(type);
    }

    /**
     * Only pages after the first are rolled back. Example: page 2 fails, page becomes 1 and the
     * footer shows failure, so the next load-more requests page 2 again. A failure on page 1
     * changes nothing.
     */
    private void loadMoreFailed() {
        if (page > 1) {
            page = page - 1;
            if (myAdapterRecycler != null) myAdapterRecycler.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the request carries the new number.
        page = page + 1;
        initGetData(type);

    }
}
