/*
 * Loads the red-packet group list from the member server and shows it in a list with the user's
 * coin balance. It switches between a loading indicator, the content scroll view and an
 * empty/retry view. onCreate binds views first, then starts the request and subscribes to the
 * RxBus string stream. A "refreshView" event on that bus, such as the one SendRedPacketActivity
 * posts after a successful send, reloads the list. The last loaded DataBean is kept in a field so
 * the rules row can open its rule URL in a web view.
 */
package com.telnono.quanmin.app.ui.activity.redpacket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.RedPacketMainBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.adapter.RedPacketMainListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 红包主页面
 */
public class RedPacketMainActivity extends BaseActivity implements OnCheckDoubleClick {
    /**
     * Current RxBus subscription; it is replaced on each initSubscription call and removed from
     * RxSubscriptions on destroy.
     */
    private Subscription subscription;
    private MyListView mListView;
    private TextView mTvCoin;
    private RelativeLayout mRlRules;
    private ScrollView mScrollView, mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private RedPacketMainListAdapter adapter;
    /**
     * Last successfully parsed response data; it stays null until a load succeeds, so a rules
     * click does nothing before then.
     */
    private RedPacketMainBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_main_list);
        setTitle("红包扫雷");
        // Views must be looked up before initData, because the response callback writes to them.
        initFindView();
        initData();
        initSubscription();
    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mListView = (MyListView) findViewById(R.id.listview);
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        mRlRules = (RelativeLayout) findViewById(R.id.rl_rules);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        // Until the first response arrives, only the loading indicator is visible and the content
        // scroll view is hidden.
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        // The outer empty-view scroll view gets the listener too, but onCheckDoubleClick has no
        // case for its id, so its clicks fall to default and do nothing.
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mRlRules.setOnClickListener(listener);
    }

    private void initData() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl()
                + "api/communication/group/groupList/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // On success the content is shown and the body parsed; if data is null the
                    // views stay visible but keep whatever text and adapter they had before.
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        RedPacketMainBean redPacketMainBean = JSON.parseObject(sr.bodyData.toString(), RedPacketMainBean.class);
                        data = redPacketMainBean.getData();
                        if (data != null) {
                            mTvCoin.setText("我的金币：" + data.getCoin());
                            List<RedPacketMainBean.DataBean.GroupListBean> groupList = data.getGroupList();
                            // A new adapter is built on every load, so a refresh replaces the list
                            // rather than appending to it.
                            adapter = new RedPacketMainListAdapter(mContext, groupList);
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();

    }

    private void initSubscription() {
        // Dropping the previous subscription first keeps re-subscription from onError from leaving
        // several live registrations on the bus.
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
                        switch (myEvent) {
                            // Posted by SendRedPacketActivity after a send succeeds; reloads the
                            // list and coin balance.
                            case "refreshView":
                                initData();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Re-subscribing after an error keeps the page listening for refresh
                        // events, since an errored subscription receives nothing more.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_rules:
                if (data != null && data.getRuleUrl() != null) {
                    FoundWebViewActivity.goFoundWebView(mContext, data.getRuleUrl(), "");
                }
                break;
            case R.id.ll_no_emptyview:
                // Retry hides the empty view and shows the loader before re-requesting, matching
                // the initial state.
                mSrNoEmptyView.setVisibility(View.GONE);
                mLoadTv.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from calling initData after the activity is gone.
        RxSubscriptions.remove(subscription);
    }
}
