/*
 * Shows a paged, pull-to-refresh list of treasure tasks fetched from the Taskchest/list endpoint
 * with status "1". The lazy-load hook, swipe refresh, an "ActiveTask" string on the RxBus, the
 * retry view and load-more all funnel into initGetData. Its callback appends each page to listAll,
 * which the adapter holds directly, and switches between the loading spinner, the list and the
 * retry view. Callers set the shared page and isRefresh fields before calling initGetData, and the
 * callback reads them back when the response arrives.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TreasureTaskListBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.TreasureTaskDetailActivity;
import com.telnono.quanmin.app.ui.adapter.TreasureTaskNowRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.RecyListLoadMore;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class TreasureTaskNowFragment extends LazyLoadFragment implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRecyclerView;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private View inflate;
    /**
     * One-based page number sent as page_no. Refresh paths reset it to 1 and load-more increments
     * it. The callback also uses it to choose between ending load-more and showing the empty view.
     */
    private int page = 1;
    private int pageSize = 10;
    private TreasureTaskNowRecycleViewAdapter adapter;
    /**
     * When true, the next successful response clears listAll before appending. It stays true until
     * a load-more request sets it to false.
     */
    private boolean isRefresh;
    /**
     * list holds only the latest page, while listAll accumulates every page. The adapter is built
     * on listAll itself, so changes to it show up after notifyDataSetChanged.
     */
    private List<TreasureTaskListBean.DataBean> list = new ArrayList<TreasureTaskListBean.DataBean>();
    private List<TreasureTaskListBean.DataBean> listAll = new ArrayList<TreasureTaskListBean.DataBean>();
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_fragment, container, false);
        initFindView(view);
        initEvent();
        initSubscription();
        return view;
    }


    /**
     * The previous subscription is removed before subscribing, so calling this again from onError
     * replaces the old subscription instead of adding a second one.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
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
                        // Only the exact string "ActiveTask" triggers a refresh from page 1. Any
                        // other string on the bus is logged and ignored.
                        if (myEvent.equals("ActiveTask")) {
                            page = 1;
                            isRefresh = true;
                            initGetData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Subscribes again so the fragment keeps receiving bus events after an
                        // error.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }


    private void initFindView(View view) {
        // The empty-state view is inflated once without a parent. It is handed to the adapter
        // later when page 1 comes back with no items.
        inflate = View.inflate(getActivity(), R.layout.no_treasure_task, null);
        mRecyclerView = view.findViewById(R.id.order_rv);
        mSwipe = view.findViewById(R.id.swipe_refresh_layout);
        mLoadTv = view.findViewById(R.id.tv_load);
        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();

        // Initial state: the spinner shows and the list stays hidden until the first successful
        // response.
        mLoadTv.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);
        //监听网络连接失败后的操作
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);

        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);

        view.findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);


    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // Posting defers attaching the refresh listener until the view has been laid out.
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
     * Every trigger shares this request. Its parameters come from the current page and pageSize at
     * call time, so they must be set before calling.
     */
    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        map.put("status", "1");
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskchest/list/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // The list is cleared only on refresh, so a load-more response is appended
                        // after the rows already shown.
                        if (isRefresh && listAll != null) {
                            listAll.clear();
                        }
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        // If the body cannot be parsed, the exception lands in the catch below and
                        // the retry view is shown.
                        TreasureTaskListBean treasureTaskListBean = JSON.parseObject(sr.bodyData.toString(), TreasureTaskListBean.class);
                        list = treasureTaskListBean.getData();

                        if (list != null) {
                            listAll.addAll(list);
                        }

                        // The adapter is created on the first successful response and again when the
                        // view has been recreated. Later responses change listAll in place and call
                        // notifyDataSetChanged.
                        if (adapter == null || mRecyclerView.getAdapter() != adapter) {
                            adapter = new TreasureTaskNowRecycleViewAdapter(R.layout.item_task_now, listAll, getActivity());
                            adapter.setLoadMoreView(new RecyListLoadMore());
                            mRecyclerView.setAdapter(adapter);
                            adapter.bindToRecyclerView(mRecyclerView);
                            // setOnLoadMoreListener below turns load-more back on, so a first
                            // page that does not fill the screen still asks for the next one.
                            adapter.disableLoadMoreIfNotFullPage();
                            adapter.setOnLoadMoreListener(TreasureTaskNowFragment.this, mRecyclerView);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(getActivity(), TreasureTaskDetailActivity.class);
                                intent.putExtra("treasureTaskDetail", (Serializable) listAll.get(position));
                                startActivity(intent);

                            }
                        });
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.tv_list_detail_status:
                                        FunctionManage.goTreasureTask(listAll.get(position).getTid());
                                        break;
                                }
                            }
                        });
                        // Finishes the current load-more round first, then decides whether more
                        // pages exist. For example, an empty page 3 calls loadMoreEnd. An empty
                        // page 1 does not; it gets the empty view instead. A null data list ends
                        // load-more on any page.
                        adapter.loadMoreComplete();

                        if (list != null) {
                            if (list.size() == 0 && page != 1) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }

                        // Shows the empty view only when the first page yielded no rows at all.
                        if (listAll != null && listAll.size() == 0 && page == 1){
                            adapter.setEmptyView(inflate);
                        }

                    } else {
                        // When the server reports failure, the list and spinner are hidden and the
                        // retry view is shown.
                        adapter.loadMoreEnd();
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.GONE);
                        mSwipe.setRefreshing(false);
                    }
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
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

    @Override
    protected void loadData() {
        // The layout manager is attached here, before the first fetch, so the adapter created in
        // the callback has one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initGetData();
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_emptyview:
                // Retry leaves page and isRefresh as they are, so it requests the same page again
                // with the same clearing behaviour.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                // The network-settings link hands off to ToolsUtils.goSystemIntent rather than
                // reloading.
                ToolsUtils.goSystemIntent(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more appends rather than clears. For example, after page 2 is shown, page becomes 3
        // and its rows are added after the existing twenty.
        isRefresh = false;
        page++;
        initGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription is released when the fragment is destroyed, so later "ActiveTask"
        // events no longer start requests from it.
        RxSubscriptions.remove(subscription);
    }

}
