/*
 * Shows a two-tab pager of treasure tasks, current and in progress, plus a button that opens the
 * URL from the jumpUrl extra in FoundWebViewActivity. onCreate binds views first, then builds the
 * pager, then subscribes to String events on RxBus; the event "ActiveTask" switches to the
 * in-progress tab. The subscription is registered with RxSubscriptions and removed again in
 * onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.bean.OrderFormBean;
import com.telnono.quanmin.app.ui.adapter.OrderChannelPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.fragment.TreasureTaskIngFragment;
import com.telnono.quanmin.app.ui.fragment.TreasureTaskNowFragment;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 惊喜宝箱
 */
public class SurpriseTreasureActivity extends BaseActivity {
    private SlidingTabLayout mTreasureTab;
    private SwipeViewPager mVpTreasure;
    private String jumpUrl;
    /**
     * Current RxBus subscription; replaced by each initSubscription call and removed in onDestroy.
     */
    private Subscription subscription;
    /**
     * Fragments and tab titles below are paired by index, so both lists need the same order and
     * length.
     */
    private List<LazyLoadFragment> orderFragment = new ArrayList<>();
    private List<OrderFormBean> channelOrder = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surprise_treasure);
        setTitle("惊喜宝箱");
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        // Views are bound before initData and initSubscription, which both use mVpTreasure.
        initFindView();
        initData();
        initSubscription();
    }

    private void initSubscription() {
        // Removes any earlier subscription first, so resubscribing after an error leaves just one
        // active; on the first call the field is still null.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String myEvent) {
                        return myEvent;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        if (myEvent.equals("ActiveTask")) {
                            // Index 1 is the in-progress tab, the second fragment added in
                            // initData.
                            mVpTreasure.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes so later events are still received after the stream reports
                        // an error.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    public static void startSurpriseTreasureActivity(Context context, String jumpUrl) {
        Intent in = new Intent(context, SurpriseTreasureActivity.class);
        in.putExtra("jumpUrl", jumpUrl);
        context.startActivity(in);
    }

    private void initData() {
        channelOrder.add(new OrderFormBean("当前任务", ""));
        channelOrder.add(new OrderFormBean("进行中的任务", ""));
        orderFragment.add(new TreasureTaskNowFragment());
        orderFragment.add(new TreasureTaskIngFragment());
        OrderChannelPagerAdapter orderChannelPagerAdapter = new OrderChannelPagerAdapter(mContext, getSupportFragmentManager(), orderFragment, channelOrder);
        mVpTreasure.setAdapter(orderChannelPagerAdapter);
        // A limit equal to the tab count (2) keeps both fragments alive when switching tabs.
        mVpTreasure.setOffscreenPageLimit(channelOrder.size());
        mTreasureTab.setViewPager(mVpTreasure);
    }

    public void initFindView() {
        mTreasureTab = (SlidingTabLayout) findViewById(R.id.treasure_tab);
        mVpTreasure = (SwipeViewPager) findViewById(R.id.vp_treasure);
        findViewById(R.id.tv_open_treasure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the jumpUrl extra, which is null if the activity was started without it.
                FoundWebViewActivity.goFoundWebView(mContext, jumpUrl, "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

}
