/*
 * Shows short videos in a two-column grid with paging, pull-to-refresh and load-more. initView
 * builds the adapter over the list from VideoDataList.getListAll() and starts the first fetch.
 * initGetData requests one page and appends the result through the same accessor, clearing it
 * first when page is 1. Refresh comes from the swipe gesture or an RxBus string event and resets
 * page to 1, while load-more from the adapter advances it, and both then call initGetData. Tapping
 * a tile opens VerticalVideoActivity with the position and the current page.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.telnono.quanmin.app.server.bean.LittleVideoListBean;
import com.telnono.quanmin.app.server.bean.VideoDataList;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.VerticalVideoActivity;
import com.telnono.quanmin.app.ui.adapter.RvLittleVideoAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.RecycleItemDecoration;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 小视频列表
 */

public class LittleVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, RvLittleVideoAdapter.VideoOnClick {

    public View rootView;
    private LoadIngTextView mLoadTv;
    private MySwipeRefreshLayout mSwipe;

    private RecyclerView mRecyclerView;
    private RvLittleVideoAdapter adapter;

    /**
     * Page number of the next request; reset to 1 on refresh, incremented by load-more, and passed
     * to the player screen.
     */
    private int page = 1;
    private int pageSize = 20;

    private ScrollView mSrNoEmptyView; //没有数据

    private Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so the setup below runs again against the same views each time
        // this is called.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_little_video, null);
        }
        initView();
        initEvent();
        initSubscription();
        return rootView;
    }

    private void initView() {
        // When rootView is reused, findViewById returns the same RecyclerView, so the spacing
        // decoration is added only for a new view and does not stack.
        RecyclerView previousRecyclerView = mRecyclerView;
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mSwipe = rootView.findViewById(R.id.swipe_refresh_layout);

        mLoadTv = rootView.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        // Only the loading indicator is visible until the first response chooses between the list
        // and the empty view.
        mLoadTv.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);

        //没有数据
        mSrNoEmptyView = rootView.findViewById(R.id.sr_no_emptyview);
        rootView.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        rootView.findViewById(R.id.tv_no_net_work).setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        if (previousRecyclerView != mRecyclerView) {
            mRecyclerView.addItemDecoration(new RecycleItemDecoration(10, 2));
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter reads VideoDataList's list directly, and initGetData changes that list and
        // then calls notifyDataSetChanged.
        adapter = new RvLittleVideoAdapter(R.layout.item_little_video, VideoDataList.getListAll(),getContext());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.getVideoOnClick(this);
        initGetData();
    }

    //获取订阅消息
    private void initSubscription() {
        // The previous subscription is removed first, because both onCreateView and onError call
        // this method again.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                }).subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        // Only the refreshHomeVideo message has an effect; it shows the spinner
                        // and reloads page 1.
                        switch (s) {
                            case "refreshHomeVideo":
                                mSwipe.setRefreshing(true);
                                page = 1;
                                initGetData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Subscribes again after an error so that later bus messages are still
                        // received.
                        initSubscription();
                    }
                });

        RxSubscriptions.add(subscription);
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached in a posted runnable, so it is set only after the
        // current main-thread work is done.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        initGetData();
                    }
                });
            }
        });
    }

    //获取数据
    private void initGetData() {
        try {
            Map<String, Object> map = new WeakHashMap<>();
            map.put("page", page);
            map.put("pageSize", pageSize);
            map.put("uid", SetData.getUserID());
            // upVideoId is the id of the last loaded video, or an empty string when nothing is
            // loaded; it is sent on refresh too, since only page is reset.
            if (VideoDataList.getListAll().size() > 0) {
                map.put("upVideoId", ((LittleVideoListBean.DataBean) VideoDataList.getListAll().get(VideoDataList.getListAll().size() - 1)).getId());
            } else {
                map.put("upVideoId", "");
            }

            //请求服务器
            ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Video/videoList", map);
            sc.serverListener = new ServerControlNew.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        //刷新结束
                        mSwipe.setRefreshing(false);
                        if (sr.isContinue) {
                            mLoadTv.setVisibility(View.GONE);
                            mSwipe.setVisibility(View.VISIBLE);
                            mSrNoEmptyView.setVisibility(View.GONE);

                            LittleVideoListBean bean = JSON.parseObject(sr.bodyData.toString(), LittleVideoListBean.class);
                            List<LittleVideoListBean.DataBean> data = bean.getData();

                            // An empty first page leaves the old items in place, because the list
                            // is cleared only inside this check.
                            if (data != null && data.size() != 0) {
                                if (page == 1) {
                                    VideoDataList.clearList();
                                }
                                VideoDataList.getListAll().addAll(data);
                                adapter.notifyDataSetChanged();
                            }

                            //加载更多
                            adapter.setOnLoadMoreListener(LittleVideoFragment.this);
                            adapter.loadMoreComplete();

                            //为空时
                            if (data == null || data.size() == 0) {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // A failed response and a parse error both hide the list and show the
                            // retry view.
                            mLoadTv.setVisibility(View.GONE);
                            mSrNoEmptyView.setVisibility(View.VISIBLE);
                            mSwipe.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mSwipe.setVisibility(View.GONE);
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext,e);
                    }
                }
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request is sent.
        page++;
        initGetData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_no_emptyview://重试
                // Retry shows the loader again and repeats the request with the current page.
                mLoadTv.setVisibility(View.VISIBLE);
                mSwipe.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work://查看网络
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }

    //播放指定第几个视频
    @Override
    public void setVideoOnClick(int position) {
        // The player screen receives the tapped grid position and the current page number.
        Intent intent = new Intent(mContext, VerticalVideoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here so the RxBus subscription does not outlive the fragment.
        RxSubscriptions.remove(subscription);

    }
}
