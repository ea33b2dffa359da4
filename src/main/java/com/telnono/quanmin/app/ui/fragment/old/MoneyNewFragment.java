/*
 * Shows a paged list of balance log entries for cashType 2, fetched from the member server, with
 * pull-to-refresh and load-more. loadData, pull-to-refresh and onLoadMoreRequested all lead to
 * initGetData. It posts cashType, page and pageSize, then its callback appends the parsed entries
 * to moneyList, creates or notifies the adapter, and switches between the list and an empty-state
 * text. The fields page, moneyList and myAdapterRecycler are shared by all these paths. A reset
 * sets page to 1 and clears moneyList before fetching, while load-more increments page first and
 * steps it back if that request fails.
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
 * 零钱明细
 */

public class MoneyNewFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private LinearLayoutManager manager;

    private View view;
    private RecyclerView mIncomeListView;
    private TextView mTvView;
    private MySwipeRefreshLayout mSwipe;
    /**
     * Collects every page received since the last reset, and the adapter is built on it. It is
     * cleared in place and never reassigned.
     */
    private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<MoneyDetailBean.DataBean>();
    private MyMoneyDetailAdapterRecycler myAdapterRecycler;
    //分页参数
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds only the most recent page, and its size decides whether load-more is ended.
     */
    private List<MoneyDetailBean.DataBean> data;
    /**
     * Sent to the server as cashType and passed to the adapter, and fixed at 2 here.
     */
    private int type = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up the child views from it. It is
        // inflated without a parent, so container is not used.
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
        // initEvent uses mSwipe, so it must run after the lookups above.
        initEvent();
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is registered from a posted Runnable, so it is attached only when
        // the view's queued message runs, not during onActivityCreated.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh restarts from page 1. The list is emptied and the
                        // adapter notified before the request so old rows vanish at once, and the
                        // existing adapter is kept.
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
     * Fetches one page for the current value of page, so callers set page first (1 on a reset,
     * incremented for load-more). The parameter shadows the field, and the callback uses it when
     * it creates the adapter.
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
                    // The spinner is stopped before any branch, so it ends whatever the outcome.
                    mSwipe.setRefreshing(false);
                    if (sr.isContinue) {
                        MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                        data = moneyDetailBean.getData();
                        if (data != null) {
                            // Rows are appended, so a page 1 and a page 2 of 10 entries each leave
                            // 20 rows.
                            moneyList.addAll(data);
                            // Visibility depends on the whole list, not on this page, so an empty
                            // page 3 still keeps the list shown.
                            if (moneyList.size() > 0) {
                                mTvView.setVisibility(View.GONE);
                                mSwipe.setVisibility(View.VISIBLE);
                            } else {
                                mTvView.setVisibility(View.VISIBLE);
                                mSwipe.setVisibility(View.GONE);
                            }
                            // The adapter is created once per reset, because loadData sets it to
                            // null. Later pages only notify it.
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new MyMoneyDetailAdapterRecycler(R.layout.kh_money_detail_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);

                            } else {
                                myAdapterRecycler.notifyDataSetChanged();
                            }
                            myAdapterRecycler.setOnLoadMoreListener(MoneyNewFragment.this);
                            myAdapterRecycler.loadMoreComplete();

                            // An empty page ends load-more. A short page, such as 4 of 10, does
                            // not end it here.
                            if (data.size() == 0) {
                                myAdapterRecycler.loadMoreEnd();
                            }
                        } else if (page > 1 && myAdapterRecycler != null) {
                            // Rolls back the load-more step, so a failed page 3 returns page to 2
                            // and the next load-more asks for 3 again.
                            page--;
                            myAdapterRecycler.loadMoreFail();
                        }

                    } else {
                        // Same rollback when the server result says not to continue. The
                        // empty-state toggle is then recomputed from the rows already held.
                        if (page > 1 && myAdapterRecycler != null) {
                            page--;
                            myAdapterRecycler.loadMoreFail();
                        }
                        if (moneyList.size() > 0) {
                            mTvView.setVisibility(View.GONE);
                            mSwipe.setVisibility(View.VISIBLE);
                        } else {
                            mTvView.setVisibility(View.VISIBLE);
                            mSwipe.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Parse or view errors land here. The spinner is stopped, the page step is
                    // rolled back and the error is reported to analytics.
                    mSwipe.setRefreshing(false);
                    if (page > 1 && myAdapterRecycler != null) {
                        page--;
                        myAdapterRecycler.loadMoreFail();
                    }
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                }

            }
        };
        sc.startVolley();
    }

    @Override
    protected void loadData() {
        // A full reset, unlike pull-to-refresh, also drops the adapter so the next response builds
        // a fresh one.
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
        // Starts analytics page timing, and onPause ends it with the same page name.
        MobclickAgent.onPageStart("零钱"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("零钱");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before fetching, and each failure path in initGetData decrements it again.
        page++;
        initGetData(type);
    }
}
