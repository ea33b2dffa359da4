/*
 * Shows a paged list of bills from the member server's transferBillList endpoint with transferType
 * 1, appending each page to a shared list behind a BaseQuickAdapter. onCreateView inflates the
 * layout and onActivityCreated binds views and starts the spinner, which the response callback
 * relies on. loadData clears the list, drops the adapter and requests page 1; onLoadMoreRequested
 * requests the next page, and onLoadFailed steps page back only for a failed load-more. moneyList,
 * page and myAdapterRecycler carry state between requests.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telnono.quanmin.app.server.bean.TransferCoinBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.TransferAdapterRecycler;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分转让
 */

public class TransferPaymentFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener  {
    private View view;

    private TextView mTvView;
    private RecyclerView mIncomeListView;
    private LoadIngTextView mLoadTv;
    private LinearLayoutManager manager;
    /**
     * Rows collected since the last loadData; the adapter is built on this same list, which is
     * cleared in place rather than replaced.
     */
    private List<TransferCoinBean.DataBean> moneyList = new ArrayList<>();
    /**
     * 1-based page sent with the next request.
     */
    private int page = 1;
    private int pageSize = 10;
    private int type = 1;
    /**
     * Rows of the latest response only, checked for an empty page.
     */
    private List<TransferCoinBean.DataBean> data;
    private TransferAdapterRecycler myAdapterRecycler;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_transfer, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIncomeListView = (RecyclerView)view.findViewById(R.id.income_list_view);
        mTvView = (TextView) view.findViewById(R.id.tv_view);

        manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // No adapter is set here; it is created by the first successful response after loadData.
        mIncomeListView.setLayoutManager(manager);
        //转圈
        mLoadTv  = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);


    }
    //请求转让列表的网络数据
    public void initGetData(final int type) {

        Map<String,Object> map = new HashMap<>();
        map.put("transferType",type);
        map.put("page",page);
        map.put("pageSize",pageSize);

        // The request sends transferType, page and pageSize, and its result arrives in
        // serverListener once startVolley runs.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/transferBillList/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // A result with isContinue false is handled by onLoadFailed.
                    if (sr.isContinue) {
                        mLoadTv.setVisibility(View.GONE);

                        TransferCoinBean transferCoinBean = JSON.parseObject(sr.bodyData.toString(), TransferCoinBean.class);
                        data = transferCoinBean.getData();
                        if (data != null) {
                            //加载在moneyList 里
                            moneyList.addAll(data);

                            // tv_view, the empty text, shows only when nothing has been collected
                            // since loadData.
                            if (moneyList.size() > 0) {
                                mTvView.setVisibility(View.GONE);
                            } else {
                                mTvView.setVisibility(View.VISIBLE);
                            }
                            //适配器
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new TransferAdapterRecycler(R.layout.coin_transfer_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);
                            } else {
                                //刷新一下
                                myAdapterRecycler.notifyDataSetChanged();
                            }

                            // Load-more is wired once an adapter exists; loadMoreComplete clears
                            // the loading footer so the next page can be requested.
                            myAdapterRecycler.setOnLoadMoreListener(TransferPaymentFragment.this);
                            myAdapterRecycler.loadMoreComplete();
                            // An empty page ends paging: with 10 rows and pageSize 10, page 2
                            // returns none and loadMoreEnd hides further loading.
                            if (data.size() == 0) {//如果没有更多数据,则隐藏加载更多
                                myAdapterRecycler.loadMoreEnd();
                            }
                        }

                    } else {
                        onLoadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(),e);
                    onLoadFailed();
                }


            }
        };
        sc.startVolley();
    }

    @Override
    protected void loadData() {
        page = 1;
        // Clears the shared list and notifies the old adapter before dropping it, so stale rows
        // leave the screen while page 1 loads.
        moneyList.clear();
        if (myAdapterRecycler != null) {
            myAdapterRecycler.notifyDataSetChanged();
        }

        myAdapterRecycler = null;

        initGetData(type);

    }
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failed load-more lowers it again.
        page += 1;
        initGetData(type);
    }

    /**
     * Rollback and loadMoreFail both need page above 1 and an adapter: a failed page 3 sets page
     * to 2 and marks the footer failed, while a failed page 1 only hides the spinner.
     */
    private void onLoadFailed() {
        mLoadTv.setVisibility(View.GONE);
        if (page > 1 && myAdapterRecycler != null) {
            page -= 1;
            myAdapterRecycler.loadMoreFail();
        }
    }



}
