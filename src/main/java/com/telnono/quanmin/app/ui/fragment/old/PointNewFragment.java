/*
 * Shows a paged list of balance log entries for cashType 1, fetched from the member server, with
 * pull-to-refresh and load-more. loadData, pull-to-refresh and onLoadMoreRequested all call
 * initGetData. Its callback appends entries to moneyList, creates or notifies the adapter, and
 * switches between the list and an empty-state text. Failure branches share onPageFailed, which
 * rolls back the page step taken by load-more and marks the load-more as failed. A reset sets page
 * to 1 and clears moneyList before the request.
 */
package com.telnono.quanmin.app.ui.fragment.old;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

/**
 * 金币明细
 */

public class PointNewFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private LinearLayoutManager manager;

    private View view;
    private RecyclerView mIncomeListView;
    private TextView mTvView;
    private MySwipeRefreshLayout mSwipe;
    //分页参数
    private int page = 1;
    private int pageSize = 10;
    private List<MoneyDetailBean.DataBean> data;
    /**
     * Collects every page since the last reset, and the adapter is built on it, so it is cleared
     * in place rather than replaced.
     */
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<MoneyDetailBean.DataBean>();
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    /**
     * Sent as cashType and passed to the adapter, and fixed at 1 here.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field for the view lookups in onActivityCreated. It is inflated without a
        // parent.
        view = View.inflate(getActivity(), R.layout.kh_fra_income, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIncomeListView = (RecyclerView) view.findViewById(R.id.income_list_view);
        mTvView = (TextView) view.findViewById(R.id.tv_view);
        mSwipe = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mIncomeListView.setLayoutManager(manager);
        initEvent();
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached from a posted Runnable, so only once the view's queued
        // message runs.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restarts at page 1 and empties the list before the request, so
                        // old rows vanish at once. The adapter is kept.
                        page = 1;
                        if (moneyList != null) {
                            moneyList.clear();
                        }
                        if (myAdapterRecycler != null) {
                            myAdapterRecycler.notifyDataSetChanged();
                        }
                        initGetData(type);
                    }
                });
            }
        });
    }

    /**
     * Fetches the page named by the current page field, so callers adjust page beforehand. The
     * type parameter shadows the field and is used when the adapter is first created.
     */
    public void initGetData(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cashType", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/balanceLog/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                        data = moneyDetailBean.getData();
                        if (data != null) {
                            // Rows accumulate, so pages 1 and 2 of 10 each give 20 rows.
                            moneyList.addAll(data);
                            // The toggle uses the whole list, so an empty later page still leaves
                            // the list visible.
                            if (moneyList.size() > 0) {
                                mTvView.setVisibility(View.GONE);
                                mSwipe.setVisibility(View.VISIBLE);
                            } else {
                                mTvView.setVisibility(View.VISIBLE);
                                mSwipe.setVisibility(View.GONE);
                            }
                            // Created once after each loadData reset, which nulls it. Later pages
                            // only notify it.
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);

                            } else {
                                myAdapterRecycler.notifyDataSetChanged();
                            }
                            myAdapterRecycler.setOnLoadMoreListener(PointNewFragment.this);
                            myAdapterRecycler.loadMoreComplete();

                            // An empty page ends load-more, while a partial page such as 4 of 10
                            // does not.
                            if (data.size() == 0) {
                                myAdapterRecycler.loadMoreEnd();
                            }
                        } else {
                            onPageFailed();
                        }

                    } else {
                        onPageFailed();
                        if (moneyList.size() > 0) {
                            mTvView.setVisibility(View.GONE);
                            mSwipe.setVisibility(View.VISIBLE);
                        } else {
                            mTvView.setVisibility(View.VISIBLE);
                            mSwipe.setVisibility(View.GONE);
                        }
                    }
                    // Placed after both branches, so the spinner stops only once the views are
                    // updated. The catch stops it too.
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                    mSwipe.setRefreshing(false);
                    // JSON or view errors are reported to analytics and then treated like any
                    // failed page.
                    onPageFailed();
                }

            }
        };
        sc.startVolley();
    }

    /**
     * Steps page back only above 1, so a failed page 3 returns to 2 and the next load-more retries
     * 3. Page 1 stays at 1. loadMoreFail is called whenever an adapter exists, even on page 1.
     */
    private void onPageFailed() {
        if (page > 1) {
            page--;
        }
        if (myAdapterRecycler != null) {
            myAdapterRecycler.loadMoreFail();
        }
    }

    @Override
    protected void loadData() {
        // Full reset: page, rows and adapter are all cleared so the next response builds a new
        // adapter.
        page = 1;
        moneyList.clear();
        if (myAdapterRecycler != null) {
            myAdapterRecycler.notifyDataSetChanged();
        }
        myAdapterRecycler = null;
        initGetData(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing, which onPause ends under the same name.
        MobclickAgent.onPageStart("金币"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("金币");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before fetching, and onPageFailed undoes it when the request fails.
        page++;
        initGetData(type);
    }
}
