/*
 * Shows a vertical list of coupon items for one favorites id, loaded a page at a time from a CDN
 * URL whose path carries the app version, OS, app id and paging values. A loading indicator shows
 * until the first response. Success reveals the list, while failure with nothing loaded shows an
 * empty view with retry and network-settings actions. The first fetch runs in loadData, called by
 * the lazy-loading base class. Pull-to-refresh restarts at page 1 and replaces the items, and the
 * adapter's load-more callback fetches the next page. Every page collects in listAll, which backs
 * the adapter.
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
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TBKCouponsListBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.TaoBaoCouponsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.RecyLoadMore;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends LazyLoadFragment implements OnCheckDoubleClick
        , BaseQuickAdapter.RequestLoadMoreListener {

    private int page = 1;
    /**
     * Fixed at 10 items per request.
     */
    private int pageSize = 10;
    private List<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean> list = new ArrayList<>();
    private List<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean> listAll = new ArrayList<>();
    private TaoBaoCouponsRecycleViewAdapter adapter;
    private SystemConfig config;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private SwipeRefreshLayout mSwipe;
    /**
     * Set by pull-to-refresh and cleared by load-more. When true, the next successful response
     * clears listAll before adding, so the refreshed page replaces the old items instead of adding
     * to them.
     */
    private boolean isRefresh;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private String mFavoritesId;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Kept in a field because initFindView looks up its child views from it.
        view = inflater.inflate(R.layout.taobao_coupons_fragment, container, false);
        initFindView();
        // Arguments carrying "favorites_id" are required. mFavoritesId goes into every request URL
        // and into the adapter.
        getOtherData();
        initEvent();
        return view;
    }

    //找到相对应的控件
    private void initFindView() {
        //找到相对应的控件
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        // Starting state: only the loading text is visible until the first response arrives.
        mLoadTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mSwipe.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        // Both the empty view and the no-network text share one listener and are told apart by
        // view id in onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    //初始化事件
    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                // The refresh listener is attached inside a posted Runnable, so it takes effect
                // only after that message runs on the view's queue.
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh restarts paging: page 1 is requested, and isRefresh makes the
                        // response replace listAll.
                        page = 1;
                        isRefresh = true;
                        initGetData();
                    }
                });
            }
        });
    }

    private void initGetData() {
        config = SystemConfig.getInstance();
        // Every parameter goes into the URL path as name/value segments. For example, page 2 ends
        // in ".../page_no/2/page_size/10/favorites_id/<id>/platformtbk/2/".
        ServerControl sc = new ServerControl(0, TopAction.getTaskCdnUrl() + "Taobaoke/list" + "/versionCode" + "/" + config.versionCode + "/mobile_type/" + config.os + "/appId/" + config.appId + "/page_no/" + page + "/page_size/" + pageSize + "/favorites_id" + "/" + mFavoritesId + "/" + "platformtbk/2/");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // listAll is cleared only after a successful response, so a failed refresh
                        // keeps the items already shown.
                        if (isRefresh) {
                            if (listAll != null) {
                                listAll.clear();
                            }
                        }
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        TBKCouponsListBean tbkCouponsListBean = JSON.parseObject(sr.bodyData.toString(), TBKCouponsListBean.class);
                        TBKCouponsListBean.DataBean data = tbkCouponsListBean.getData();
                        if (data != null) {
                            TBKCouponsListBean.DataBean.ResultsBean results = data.getResults();
                            // A missing results object throws here and goes to the catch block,
                            // which hides the list and shows the empty view.
                            list = results.getUatm_tbk_item();
                            if (list != null) {
                                listAll.addAll(list);
                            }
                            if (adapter == null) {
                                adapter = new TaoBaoCouponsRecycleViewAdapter(R.layout.item_taobao_coupons_item, listAll, mFavoritesId, getActivity());
                                mRecyclerView.setAdapter(adapter);
                                adapter.setLoadMoreView(new RecyLoadMore());
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.setOnLoadMoreListener(CouponsListFragment.this);
                            adapter.loadMoreComplete();
                            if (list != null) {
                                // Here any empty page ends paging, including the first. For
                                // example, page 4 with 0 items shows the end footer. A null list
                                // ends paging too.
                                if (list.size() == 0) {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }

                    } else {
                        // A failed response ends load-more, or shows the empty/retry view if nothing
                        // has loaded yet. The refresh spinner is stopped on both paths.
                        if (adapter != null) adapter.loadMoreEnd();
                        else {
                            mSrNoEmptyView.setVisibility(View.VISIBLE);
                            mLoadTv.setVisibility(View.GONE);
                        }
                    }
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
                    // Any exception swaps the whole screen to the empty view, even when earlier
                    // pages were on display.
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSwipe.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mSwipe.setRefreshing(false);
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                }

            }
        };
        sc.startVolley();


    }

    private void getOtherData() {
        mFavoritesId = getArguments().getString("favorites_id");
    }

    @Override
    protected void loadData() {
        //给RecyclerView管理
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        initGetData();

    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // Retry fetches the current page again and leaves page and isRefresh as they were.
                mLoadTv.setVisibility(View.VISIBLE);//这里点击的时候重新显示正在加载
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                //跳转网络设置界面
                ToolsUtils.goSystemIntent(getContext());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh makes the response append. page is advanced before the fetch, so page
        // 1 becomes a request for page_no 2.
        isRefresh = false;
        ++page;
        initGetData();

    }
}
