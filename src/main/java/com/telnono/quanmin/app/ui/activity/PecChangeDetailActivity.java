/*
 * Shows a paged list of exchange records from the balanceLog endpoint, filtered by cashType 4 and
 * busiType "10064", ten records per request. initGetData requests the current page and appends the
 * results to moneyList, which backs the adapter. The first successful response creates the adapter
 * and hooks up load-more, and onLoadMoreRequested then advances page and requests again.
 * showLoadFailed either shows the empty or no-network view (when nothing has loaded yet) or steps
 * page back and flags the load-more footer as failed. Tapping the empty view retries, and the
 * network text opens the wireless settings.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.PecChangeDetailRecycler;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PecChangeDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
        private RecyclerView mIncomeListView;
        private PecChangeDetailRecycler myAdapterRecycler;
        private ScrollView mSrNoEmptyView;
        private View noShopView;
        private LinearLayoutManager manager;
        /**
         * Counts from 1. It is raised before each load-more request and lowered again on failure,
         * so a retry asks for the same page.
         */
        private int page = 1;
        private LoadIngTextView mLoadTv;
        private int pageSize = 10;
        /**
         * Holds only the most recently received page; an empty page signals there is nothing more
         * to load.
         */
        private List<MoneyDetailBean.DataBean> data;
        private int type=4;
        /**
         * Collects every page received so far and is the adapter's own list, so
         * notifyDataSetChanged shows newly appended records.
         */
        private List<MoneyDetailBean.DataBean> moneyList = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pec_change_detail);
            setTitle("兑换记录");
            initFindView();
            initGetData();
        }

        private void initFindView() {
            mIncomeListView = findViewById(R.id.income_list_view);
            manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mIncomeListView.setLayoutManager(manager);
            noShopView = View.inflate(mContext, R.layout.no_data, null);
            mSrNoEmptyView = findViewById(R.id.sr_no_emptyview);
            // Both views pass this activity as their listener, so taps land in onClick below.
            findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
            findViewById(R.id.tv_no_net_work).setOnClickListener(this);
            mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
            // The list stays hidden behind the loading animation until the first response arrives.
            mIncomeListView.setVisibility(View.GONE);
            mLoadTv.setBitmap(R.drawable.iv_load);
            mLoadTv.start();
            mLoadTv.setVisibility(View.VISIBLE);
        }


        private void initGetData() {
            Map<String, Object> map = new HashMap<>();
            map.put("cashType", type);
            map.put("page", page);
            map.put("pageSize", pageSize);
            map.put("busiType", "10064");
            ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/balanceLog/", map);
            sc.serverListener = new ServerControlNew.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        // Any response hides the loading and empty views; a failed first load shows the empty view again.
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mIncomeListView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        if (sr.isContinue) {
                            MoneyDetailBean moneyDetailBean = JSON.parseObject(sr.bodyData.toString(), MoneyDetailBean.class);
                            data = moneyDetailBean.getData();
                            if (data != null) {
                                moneyList.addAll(data);
                                // The adapter is created once, on the first page that parses;
                                // later pages reuse it and only refresh.
                                if (myAdapterRecycler == null) {
                                    myAdapterRecycler = new PecChangeDetailRecycler(R.layout.item_pec_change_detail, moneyList);
                                    mIncomeListView.setAdapter(myAdapterRecycler);
                                } else {
                                    myAdapterRecycler.notifyDataSetChanged();
                                }
                                // The empty view is attached only when the first page returns no
                                // records at all.
                                if (moneyList != null && moneyList.size() == 0 && page == 1) {
                                    myAdapterRecycler.setEmptyView(noShopView);
                                }
                                // The listener is set again on every response. loadMoreComplete
                                // clears the footer's loading state before a possible loadMoreEnd.
                                myAdapterRecycler.setOnLoadMoreListener(PecChangeDetailActivity.this);
                                myAdapterRecycler.loadMoreComplete();
                                // Only an empty page stops paging. A short page, such as 7 of 10
                                // records, still allows one more request, and only when that
                                // request returns nothing does loading stop.
                                if (data.size() == 0) {
                                    myAdapterRecycler.loadMoreEnd();
                                }
                            } else {
                                showLoadFailed();
                            }
                        } else {
                            showLoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parsing failure shows the empty or no-network view whatever the page
                        // was, and it does not step page back.
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mIncomeListView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                    }
                }
            };
            sc.startVolley();
        }


        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                //无数据或者无网络点击
                case R.id.ll_no_emptyview:
                    // Retries with the current page value, which is 1 after a failed first load.
                    initGetData();
                    break;
                //跳转网络设置页面
                case R.id.tv_no_net_work:
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    break;
            }

        }

        private void showLoadFailed() {
            if (myAdapterRecycler == null) {
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mIncomeListView.setVisibility(View.GONE);
            } else {
                // Undoes the increment made in onLoadMoreRequested. For example, if loading page 3
                // fails, page returns to 2 and the next load-more asks for page 3 again.
                page--;
                myAdapterRecycler.loadMoreFail();
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // Increments before the request, because initGetData reads page when it builds the
            // parameters.
            page++;
            initGetData();
        }
    }
