/*
 * Shows the server's reply notices in a pull-to-refresh list that loads more when scrolled, ten
 * per page, fetched by POST from Notice/get. onCreate looks up the views, wires swipe refresh,
 * starts the first fetch and subscribes to RxBus. Swipe refresh, the bus event and load-more all
 * call initGetData, and they share mPage and dataAll. mPage also works as a stop flag: a short or
 * empty page sets it to -1, which stops onLoadMore and shows the no-more-data footer. Tapping an
 * item opens the reply detail and posts that notice's id to Notice/put/.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ReplyCommentsBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ReplyCommentsAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class ReplyCommentsActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListViewListener {

    private ReplyCommentsAdapter adapter;
    /**
     * data holds only the page most recently returned, while dataAll collects every page; dataAll
     * is the list the adapter shows and the list item clicks index into.
     */
    private List<ReplyCommentsBean.DataBean> data = new ArrayList<>();
    private List<ReplyCommentsBean.DataBean> dataAll = new ArrayList<>();
    private LoadMoreListView mLvOffInformation;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView mSrNoEmptyView;
    private Subscription subscription;
    /**
     * Page number sent with each request, starting at 1; -1 means the last page has been reached.
     */
    private int mPage = 1;
    private int pageSize = 10;
    private FrameLayout mFlNoData;
    private TextView tv_reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comments);
        setTitle("评论回复");
        initFindView();
        initEvent();
        initGetData();
        initSubscription();
    }

    /**
     * Removing the old subscription first keeps a single subscriber alive when this method is
     * re-entered from onError; the map step passes each string through unchanged.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String aString) {
                        return aString;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {

                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        // Only the "refreshReply" event triggers a reload. It restarts from page 1
                        // and clears dataAll.
                        if (s.equals("refreshReply")) {
                            // Clearing dataAll and notifying before the request empties the
                            // visible list at once, because after page 1 the adapter is built
                            // directly on dataAll.
                            mSwipeRefreshLayout.setRefreshing(true);
                            mPage = 1;
                            dataAll.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            initGetData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        /**
                         * 防止订阅关系中断
                         */
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initEvent() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The spinner shows for the initial load at once, before its answer can turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Registering the listener inside post defers it until the swipe layout's message queue
        // runs, after onCreate has returned.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPage = 1;
                        dataAll.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        initGetData();
                    }
                });
            }
        });

    }

    /**
     * Each response appends one page to dataAll. Example: page 1 returns 10 items, so 10 is not
     * below pageSize, mPage stays 1 and the footer offers load more; scrolling makes mPage 2; page
     * 2 returns 4 items, 4 < 10, so mPage becomes -1, dataAll holds 14 and the footer shows no
     * more data.
     */
    private void initGetData() {
        ServerControl sc = new ServerControl(
                Request.Method.POST,
                TopAction.getMessageUrl() + "Notice/get",
                new Object[]{
                        "page", mPage,
                        "pageSize", pageSize});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mFlNoData.setVisibility(View.VISIBLE);
                    try {
                        // Dropping the adapter on page 1 makes the code below build a new
                        // ReplyCommentsAdapter on dataAll, replacing the empty placeholder set in
                        // initFindView.
                        if (mPage == 1) {
                            adapter = null;
                        }

                        // A body that fails to parse jumps to the catch, which reports the
                        // exception to analytics and stops the spinner.
                        ReplyCommentsBean bean = JSON.parseObject(sr.bodyData.toString(), ReplyCommentsBean.class);
                        if (bean != null) {
                            data = bean.getData();
                            if (data != null && data.size() > 0) {
                                //当获取数据小于pageSize后，结束ListView的加载更多
                                if (data.size() < pageSize) {
                                    mPage = -1;
                                }
                                //当获取数据了数据后，更新数据并刷新ListView
                                dataAll.addAll(data);
                                if (adapter == null) {
                                    adapter = new ReplyCommentsAdapter(ReplyCommentsActivity.this, dataAll);
                                    mLvOffInformation.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                mSwipeRefreshLayout.setRefreshing(false);
                                resetRefresh();
                            } else {
                                // A null or empty page ends paging the same way a short page does.
                                mPage = -1;
                                resetRefresh();
                            }
                        }
                        // The tv_reply view is shown only when no item has been loaded at all.
                        if (dataAll.size() > 0) {
                            tv_reply.setVisibility(View.GONE);
                        } else {
                            tv_reply.setVisibility(View.VISIBLE);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // On a failed request the error view takes the place of the list container;
                    // mPage is not changed, so a retry tap asks for the same page again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mFlNoData.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    public void initFindView() {
        mLvOffInformation = (LoadMoreListView) findViewById(R.id.lv_off_information);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        tv_reply = (TextView) findViewById(R.id.tv_reply);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mFlNoData = (FrameLayout) findViewById(R.id.fl_no_data);
        mSrNoEmptyView.setOnClickListener(this);
        mLvOffInformation.setOnLoadMoreListViewListener(this);
        // This placeholder over an empty list gives the ListView an adapter before the first
        // answer arrives.
        adapter = new ReplyCommentsAdapter(this, new ArrayList<ReplyCommentsBean.DataBean>());
        mLvOffInformation.setAdapter(adapter);
        mLvOffInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataAll != null && dataAll.size() > 0) {
                    // position is used directly as an index into dataAll, the list the adapter was
                    // built on once data arrived.
                    ReplyDetailActivity.startReplyDetailActivity(mContext, "noShot", dataAll.get(position).getArticleId(), dataAll.get(position).getCommentId());
                    noticeId(dataAll.get(position).getNoticeId() + "");
                }
            }
        });

    }

    /**
     * The listener is empty, so the answer is ignored and a failed call is neither retried nor
     * reported.
     */
    private void noticeId(String id) {
        ServerControl sc = new ServerControl(
                Request.Method.POST,
                TopAction.getMessageUrl() + "Notice/put/",
                new Object[]{
                        "noticeId", id});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
            }
        };
        sc.startVolley();
    }

    @Override
    public void onLoadMore() {
        // Only a positive mPage advances and fetches, so after the last page more scrolling sends
        // no requests.
        if (mPage > 0) {
            mPage += 1;
            initGetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the subscription here stops bus events from reaching the views of a destroyed
        // activity.
        RxSubscriptions.remove(subscription);
    }

    public void resetRefresh() {
        // The footer follows mPage: negative means the end was reached, any other value keeps
        // load-more available.
        if (mPage < 0) {
            mLvOffInformation.noMoreData();
        } else {
            mLvOffInformation.showLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 网络出错界面点击，重新加载
            case R.id.ll_no_emptyview:
                initGetData();
                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings screen so the user can turn on a network
                // connection.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                break;
        }
    }

}
