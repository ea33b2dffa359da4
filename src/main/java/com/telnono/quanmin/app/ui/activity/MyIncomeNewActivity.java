/*
 * Shows the user's wallet entries as a list fetched from the account wallet endpoint. onCreate
 * binds the views with only the loading animation running, requests the data, and then subscribes
 * to the String bus. The server callback leaves one of three views showing: the list, the loading
 * text, or a tappable empty view that retries. A "refreshView" bus event refetches the list, and
 * the subscription stays in RxSubscriptions until onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MyIncomeNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.MyIncomeListViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class MyIncomeNewActivity extends BaseActivity implements OnCheckDoubleClick {
    private ScrollView mSrNoEmptyView;
    private ListView mListView;
    private LoadIngTextView mLoadTv;
    /**
     * Current bus subscription; initSubscription replaces it and onDestroy removes it from
     * RxSubscriptions.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_package);
        setTitle("我的钱包");
        initFindView();
        initGetData();
        initSubscription();
    }

    /**
     * 讯息总线写法
     */
    private void initSubscription() {
        // Removing the earlier subscription first means the resubscribe in onError never stacks a
        // second listener.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class). /* 在rx.functions包中，有一个类Func1，是做类型转换的，这要特别注意，在Java中，类型转换都必须是显式的 */map(new Func1<String, String>() {
            @Override
            public String call(String aString) {
                return aString;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String strEvent) {
                Log.i("RxBus", "onNext--->" + strEvent);
                // Only "refreshView" reloads the wallet; any other event string is just logged.
                switch (strEvent) {
                    case "refreshView":
                        initGetData();
                        break;

                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                // The failed stream is finished, so a new subscription is needed to keep receiving
                // events.
                initSubscription();
            }
        });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {

        // The retry view and the network-settings link share this listener, and their ids are
        // handled in onCheckDoubleClick.
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);

        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);

        findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
        // The loading animation is the only view shown until the first reply arrives.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);

    }

    private void initGetData() {
        // A new request is built on every load, and its listener is attached before startVolley
        // sends it.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/walletV1/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {


                try {
                    if (sr.isContinue) {
                        // On success the list is shown before parsing, so an empty result must
                        // hide it again in the branch below.
                        mListView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        MyIncomeNewBean myIncomeNewBean = JSON.parseObject(sr.bodyData.toString(), MyIncomeNewBean.class);
                        List<MyIncomeNewBean.DataBean> data = myIncomeNewBean.getData();
                        // A null or empty list clears the rows of any earlier load and shows
                        // the empty view instead.
                        if (data != null && data.size() > 0) {
                            // A new adapter is built over the parsed list each time, replacing
                            // whatever the list showed before.
                            MyIncomeListViewAdapter myIncomeListViewAdapter = new MyIncomeListViewAdapter(mContext, data);
                            mListView.setAdapter(myIncomeListViewAdapter);
                        } else {
                            mListView.setAdapter(null);
                            mListView.setVisibility(View.GONE);
                            mSrNoEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed request shows the empty view, whose tap runs initGetData again.
                        mLoadTv.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Parse errors or null response fields land here and are reported to the
                    // analytics SDK, with the same fallback to the empty view.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mLoadTv.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }

            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            //加载
            case R.id.ll_no_emptyview:
                initGetData();
                break;
            //查看网络设置
            case R.id.tv_no_net_work:
                // The network link hands off to ToolsUtils.goSystemIntent to open system settings.
                ToolsUtils.goSystemIntent(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟SDK
        MobclickAgent.onPageStart("我的钱包");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟SDK
        MobclickAgent.onPageEnd("我的钱包");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this screen's bus subscription from RxSubscriptions, matching the add in
        // initSubscription.
        RxSubscriptions.remove(subscription);

    }
}
