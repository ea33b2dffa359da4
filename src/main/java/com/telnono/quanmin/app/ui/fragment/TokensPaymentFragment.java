/*
 * Shows a paged list of bills from the member server's pecTransferBillList endpoint with type 1,
 * appending each page to one shared list behind a BaseQuickAdapter. onCreateView inflates the
 * layout and onActivityCreated binds views and starts the spinner, which must happen before any
 * response, because the callback uses those views. loadData starts at page 1 and
 * onLoadMoreRequested asks for the next page; each request remembers its own page, so on failure
 * onLoadFailed rolls page back only when it has not moved since. moneyList, page and
 * myAdapterRecycler are shared across requests.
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
import com.telnono.quanmin.app.server.bean.TokensTransferBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.TokensTransferAdapterRecycler;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通证转让
 */

public class TokensPaymentFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener  {
    private View view;

    private TextView mTvView;
    private RecyclerView mIncomeListView;
    private LoadIngTextView mLoadTv;
    private LinearLayoutManager manager;
    /**
     * All rows received so far; the adapter shows this same list, so appending and calling
     * notifyDataSetChanged is how a new page is displayed.
     */
    private List<TokensTransferBean.DataBean> moneyList = new ArrayList<>();
    /**
     * 1-based page for the next request, raised by onLoadMoreRequested and lowered by
     * onLoadFailed.
     */
    private int page = 1;
    private int pageSize = 10;
    private int type = 1;
    /**
     * Rows of the latest response only, used to tell whether that page was empty.
     */
    private List<TokensTransferBean.DataBean> data;
    private TokensTransferAdapterRecycler myAdapterRecycler;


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
        mIncomeListView.setLayoutManager(manager);
        // Reattaches an adapter from an earlier response when the view is rebuilt, so rows in
        // moneyList show again without a request.
        if (myAdapterRecycler != null) {
            mIncomeListView.setAdapter(myAdapterRecycler);
        }
        //转圈
        mLoadTv  = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);


    }
    //请求转让列表的网络数据
    public void initGetData(final int type) {

        // The page this request asks for, captured now because page may have changed by the time
        // the callback runs.
        final int requestPage = page;
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("page",page);
        map.put("pageSize",pageSize);

        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/pecTransferBillList/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // A result with isContinue false is handled as a failure for requestPage.
                    if (sr.isContinue) {
                        mLoadTv.setVisibility(View.GONE);
                        TokensTransferBean tokensTransferBean = JSON.parseObject(sr.bodyData.toString(), TokensTransferBean.class);
                        data = tokensTransferBean.getData();
                        if (data != null) {
                            //加载在moneyList 里
                            moneyList.addAll(data);
                            // tv_view, the empty text, shows only when nothing has been collected
                            // over all pages.
                            if (moneyList.size() > 0) {
                                mTvView.setVisibility(View.GONE);
                            } else {
                                mTvView.setVisibility(View.VISIBLE);
                            }
                            //适配器
                            if (myAdapterRecycler == null) {
                                myAdapterRecycler = new TokensTransferAdapterRecycler(R.layout.coin_transfer_item, moneyList, type);
                                mIncomeListView.setAdapter(myAdapterRecycler);
                            } else {
                                //刷新一下
                                myAdapterRecycler.notifyDataSetChanged();
                            }

                            // Load-more starts once an adapter exists; loadMoreComplete clears the
                            // loading footer so the next scroll can request another page.
                            myAdapterRecycler.setOnLoadMoreListener(TokensPaymentFragment.this);
                            myAdapterRecycler.loadMoreComplete();
                            // An empty page ends paging: with 15 rows and pageSize 10, page 2
                            // returns 5 rows and page 3 returns none, which calls loadMoreEnd.
                            if (data.size() == 0) {//如果没有更多数据,则隐藏加载更多
                                myAdapterRecycler.loadMoreEnd();
                            }
                        }

                    } else {
                        onLoadFailed(requestPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(),e);
                    onLoadFailed(requestPage);
                }


            }
        };
        sc.startVolley();
    }

    /**
     * Rolls back only a load-more that is still current: if page 3 fails while page is 3, page
     * becomes 2 and the retry asks for 3 again; if loadData has meanwhile set page to 1, the late
     * failure leaves it at 1. loadMoreFail needs an existing adapter.
     */
    private void onLoadFailed(int failedPage) {
        mLoadTv.setVisibility(View.GONE);
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
        if (myAdapterRecycler != null) {
            myAdapterRecycler.loadMoreFail();
        }
    }

    @Override
    protected void loadData() {

        // Only the page counter is reset; moneyList and the adapter are kept.
        page = 1;
        initGetData(type);

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the map carries the next page; a failure lowers it again
        // through onLoadFailed.
        page += 1;
        initGetData(type);
    }

}
