/*
 * Shows a paged list of tasks fetched from the server's Taskchest/list endpoint with status "2",
 * and lets the user act on each item. A load starts from the lazy-load hook, a swipe, an RxBus
 * "ActiveTask" string event or a retry tap, and always goes through initGetData. Each response is
 * parsed into listAll, which accumulates pages and is the adapter's own data list, so it is only
 * changed in place. Item taps are routed by jump type to launching another app, opening a URL, or
 * claiming coins, and a successful claim updates the item locally.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.adapter.TreasureTaskIngRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.RecyListLoadMore;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

public class TreasureTaskIngFragment extends LazyLoadFragment implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener, TreasureTaskIngRecycleViewAdapter.TaskItemOnClick {
    /**
     * One-based page number sent as page_no; refreshes reset it to 1 and onLoadMoreRequested
     * increments it, and the empty view and load-more end checks depend on whether it is 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipe;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    /**
     * Holds only the most recent response's items; listAll collects every page received since the
     * last refresh.
     */
    private List<TreasureTaskListBean.DataBean> list = new ArrayList<>();
    private List<TreasureTaskListBean.DataBean> listAll = new ArrayList<>();
    private TreasureTaskIngRecycleViewAdapter adapter;
    /**
     * Decides whether listAll is cleared when the next successful response arrives; swipe and
     * RxBus reloads set it true, load more sets it false.
     */
    private boolean isRefresh;
    /**
     * Empty-state view, inflated once without a parent and handed to the adapter when page 1
     * returns no items.
     */
    private View inflate;
    /**
     * Current RxBus subscription; onDestroy passes it to RxSubscriptions.remove.
     */
    private Subscription subscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_fragment, container, false);
        // initFindView must run before initEvent, because initEvent uses the mSwipe it looks up.
        initFindView(view);
        initEvent();
        initSubscription();
        return view;
    }
    /**
     * Passes the previous subscription to RxSubscriptions.remove before subscribing again, because
     * onError calls this method again to resubscribe.
     */
    private void initSubscription() {
        //封装父类Subscription，统一管理
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only the exact string "ActiveTask" triggers a reload from page 1; any
                        // other String event is logged and ignored.
                        if (myEvent.equals("ActiveTask")) {
                            TreasureTaskIngFragment.this.page = 1;
                            TreasureTaskIngFragment.this.isRefresh = true;
                            initGetData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //出现onError需要从新走一遍订阅消息
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }
    private void initFindView(View view) {
        inflate = View.inflate(getActivity(), R.layout.no_treasure_task, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.order_rv);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        mLoadTv.setBitmap(R.drawable.iv_load);
        // The loading indicator stays visible and the list hidden until the first response
        // arrives.
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mSwipe.setVisibility(View.GONE);
        // 双击监听类，防止双击多次触发事件
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is registered from a Runnable posted to the view's message queue
        // rather than immediately.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        TreasureTaskIngFragment.this.page = 1;
                        TreasureTaskIngFragment.this.isRefresh = true;
                        initGetData();
                    }
                });
            }
        });
    }

    /**
     * Sends page_no, page_size and a fixed status of "2"; the callback either fills the list or
     * switches to the error view.
     */
    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        map.put("status", "2");
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskchest/list/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // Example: a refresh with page 1 clears listAll first, while load more
                        // with page 2 and isRefresh false appends its 10 items to the existing 10,
                        // giving 20.
                        if (isRefresh && listAll != null) {
                            listAll.clear();
                        }
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        TreasureTaskListBean treasureTaskListBean = JSON.parseObject(sr.bodyData.toString(), TreasureTaskListBean.class);
                        // Null when the response carries no data array; in that case nothing is
                        // appended and load more is ended below.
                        list = treasureTaskListBean.getData();
                        if (list != null)
                            listAll.addAll(list);
                        // The adapter is rebuilt when none exists or the RecyclerView holds a
                        // different one; otherwise the in-place changes to listAll only need a
                        // redraw.
                        if (adapter == null || mRecyclerView.getAdapter() != adapter) {
                            // Created on the first successful response and again when the view has
                            // been recreated. The adapter holds listAll itself as its data, so
                            // listAll must only be changed in place (clear/addAll) and never
                            // reassigned, or notifyDataSetChanged would redraw a stale list.
                            adapter = new TreasureTaskIngRecycleViewAdapter(R.layout.item_task_ing, listAll, getActivity());
                            adapter.setLoadMoreView(new RecyListLoadMore());
                            mRecyclerView.setAdapter(adapter);
                            adapter.bindToRecyclerView(mRecyclerView);
                            // Stops the adapter from asking for the next page when the first page
                            // does not fill the screen.
                            adapter.disableLoadMoreIfNotFullPage();
                            adapter.setOnLoadMoreListener(TreasureTaskIngFragment.this, mRecyclerView);
                            adapter.setTaskItemOnClick(TreasureTaskIngFragment.this);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Clears the adapter's loading state before deciding whether more pages
                        // can follow.
                        adapter.loadMoreComplete();
                        if (list != null) {
                            // An empty later page marks the end of the list; an empty first page
                            // does not end load more here, but falls to the empty-view check
                            // below.
                            if (list.size() == 0 && page != 1) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Example: a refresh whose first page has zero items leaves listAll empty,
                        // so the empty-state view is shown instead of an empty list.
                        if (listAll != null && listAll.size() == 0 && page == 1) {
                            adapter.setEmptyView(inflate);
                        }
                    } else {
                        // Server reported failure: the list is hidden and the no-data/no-network
                        // scroll view is shown.
                        adapter.loadMoreEnd();
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSwipe.setVisibility(View.GONE);
                        mSwipe.setRefreshing(false);
                    }
                    // Stops the refresh spinner after either branch.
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

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The layout manager is attached before the first request, so the adapter created in the
        // callback has one to render with.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initGetData();
    }

    /**
     * 点击事件监听对象
     */
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_emptyview:
                // A retry reuses the current page and isRefresh values rather than resetting them.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                // Passes the context to ToolsUtils.goSystemIntent.
                ToolsUtils.goSystemIntent(getContext());
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 this requests page 2, and because isRefresh is false the response
        // is appended to listAll.
        isRefresh = false;
        page++;
        initGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

    /**
     * 点击事件回调
     */
    @Override
    public void taskItemOnClick(int fatherPosition, int sonPosition, String tid, String jumpType, String clipContent, String packageName, String jumpUrl) {
        // Jump type "0" launches an app, "1" opens a URL and "2" claims coins; "3", "4" and any
        // other value do nothing.
        switch (jumpType) {
            case "0":
                openApp(clipContent, packageName, jumpUrl);
                break;
            case "1":
                openH5(clipContent, jumpUrl);
                break;
            case "2":
                getTaskCoin(fatherPosition, sonPosition, tid);
                break;
            case "3":
                break;
            case "4":
                break;
        }
    }

    /**
     * 领取金币
     */
    private void getTaskCoin(final int fatherPosition, final int sonPosition, String tid) {
        // The task id tid is the only request parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskchest/Receive/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // The coin amount is read as a string from the response's data object; the
                        // alert and the local update happen only when it is non-empty.
                        JSONObject data = sr.bodyData.optJSONObject("data");
                        if (data != null) {
                            String cash = data.optString("coin");
                            if (!TextUtils.isEmpty(cash)) {
                                GoldAlert goldAlert = new GoldAlert();
                                goldAlert.show("+" + cash + "金币");
                                //修改本地状态
                                listAll.get(fatherPosition).getContent().get(sonPosition).setStatus("4");
                                listAll.get(fatherPosition).getContent().get(sonPosition).setJump_desc("已领取");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Shown when the server reports failure; a success without a coin value
                        // shows nothing.
                        NToast.shortToast(getActivity(), "领取金币失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 打开app
     */
    private void openApp(String clipContent, String packageName, String jumpUrl) {
        try {
            // The clip text is copied to the clipboard, labelled "qmtp", before the target app is
            // launched.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  //得到剪贴板管理器
            ClipData mClipData = ClipData.newPlainText("qmtp", clipContent);  //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
            cmb.setPrimaryClip(mClipData);
            PackageManager packageManager = getActivity().getApplicationContext()
                    .getPackageManager();
            // getLaunchIntentForPackage gives null when the package has no launchable activity or
            // is not installed.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            getActivity().startActivity(intent);  //启动目标应用
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the clipboard or launch steps falls back to opening jumpUrl in
            // FoundWebViewActivity with an empty second argument.
            FoundWebViewActivity.goFoundWebView(getActivity(), jumpUrl, "");
        }
    }

    /**
     * 打开H5
     */
    private void openH5(String clipContent, String jumpUrl) {
        try {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  //得到剪贴板管理器
            ClipData mClipData = ClipData.newPlainText("qmtp", clipContent);  //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
            cmb.setPrimaryClip(mClipData);
            NToast.shortToast(getActivity(), "正在打开");
            // An ACTION_VIEW intent lets the system choose which app opens jumpUrl.
            Intent intentH5 = new Intent(Intent.ACTION_VIEW);
            intentH5.setData(Uri.parse(jumpUrl));
            // If no app can handle the URL, the catch opens jumpUrl in the in-app web view. The
            // clipboard text and the "正在打开" toast have already been applied.
            getActivity().startActivity(intentH5);
        } catch (Exception e) {
            e.printStackTrace();
            FoundWebViewActivity.goFoundWebView(getActivity(), jumpUrl, "");
        }
    }

}
