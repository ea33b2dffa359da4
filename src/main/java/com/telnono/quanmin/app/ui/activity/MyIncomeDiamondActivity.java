/*
 * Shows the user's diamond balance, its descriptions and the yuan-to-diamond rate, above two tabs
 * of diamond records. onCreate binds the views and starts the loading animation with the content
 * hidden, builds the tabs, then fetches the account data. The server callback switches to exactly
 * one of three views: the loading text, the content, or an empty view that can be tapped to retry.
 * A String bus event "refreshView" reloads the data, and the subscription is registered in
 * RxSubscriptions until onDestroy removes it.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MyIncomeDiamondBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.IncomeVpAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.DiamondConsumptionFragment;
import com.telnono.quanmin.app.ui.fragment.DiamondRechargeFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Func1;

public class MyIncomeDiamondActivity extends BaseActivity implements OnCheckDoubleClick {
    private SlidingTabLayout mIncomeTabLayout;
    private SwipeViewPager mIncomeVp;
    private CoordinatorLayout mCoordinator;
    private AppBarLayout mProfileAppBarLayout;
    private RelativeLayout mRlBtGo, mRlTitleLeft;
    private TextView mTvDiamond, mTvDes, mTvWhatDes, mTvProportion;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    /**
     * Current bus subscription; initSubscription replaces it and onDestroy removes it from
     * RxSubscriptions.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_diamond);
        // Light status-bar icons over the red bar colour.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.tvRedNoChange).init();
        // The views must be found first, because initEvent, initGetData and the server callback
        // all use these fields.
        initFindView();
        initEvent();
        setSensitivity(0.3f);
        initGetData();
        initSubscription();
    }

    /**
     * 讯息总线写法
     */
    private void initSubscription() {
        // Drops any earlier subscription before making a new one, so a resubscribe from onError
        // does not leave two registered.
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
                // Only "refreshView" triggers a reload; any other string is logged and ignored.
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
                // An error ends an Rx stream, so listening carries on only because a fresh
                // subscription is built here.
                initSubscription();
            }
        });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        mIncomeVp = (SwipeViewPager) findViewById(R.id.income_vp);
        mIncomeTabLayout = (SlidingTabLayout) findViewById(R.id.income_tabLayout);
        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        mProfileAppBarLayout = (AppBarLayout) findViewById(R.id.profile_app_bar_layout);
        mRlBtGo = (RelativeLayout) findViewById(R.id.rl_bt_go);
        mRlTitleLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
        mTvDiamond = (TextView) findViewById(R.id.tv_diamond);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvWhatDes = (TextView) findViewById(R.id.tv_what_des);
        mTvProportion = (TextView) findViewById(R.id.tv_proportion);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);

        // One listener serves all four clickable views, and onCheckDoubleClick tells them apart by
        // id.
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mRlBtGo.setOnClickListener(checkDoubleClickListener);
        mRlTitleLeft.setOnClickListener(checkDoubleClickListener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        // Starting state: content hidden and loading animation running until the first server
        // reply changes visibility.
        mCoordinator.setVisibility(View.GONE);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
    }

    private void initGetData() {
        // Each call builds a new request, so a retry or a bus refresh reissues it in full; the
        // listener is set before startVolley so the reply is not missed.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/diamond/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {


                try {
                    // A successful reply shows the content and hides both the loading and empty
                    // views before the body is parsed.
                    if (sr.isContinue) {
                        mCoordinator.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        // Parse errors, a null body or a null bean throw here, and the catch below
                        // turns them into the empty view.
                        MyIncomeDiamondBean bean = JSON.parseObject(sr.bodyData.toString(), MyIncomeDiamondBean.class);
                        MyIncomeDiamondBean.DataBean data = bean.getData();
                        if (data != null) {
                            mTvDiamond.setText(data.getDiamond());
                            mTvDes.setText(data.getDesc());
                            mTvWhatDes.setText(data.getRechargeDesc());
                            // Skips a zero rate, since 1 / 0.0 would give Infinity and the int
                            // cast would turn it into Integer.MAX_VALUE; the label then keeps its
                            // layout text.
                            if (data.getRadio() != 0.0) {
                                // Diamonds per yuan is the inverse of the rate, truncated: a rate
                                // of 0.5 gives 2, and a rate of 0.3 gives 3.33, shown as 3.
                                int proportion = (int) (1 / data.getRadio());
                                mTvProportion.setText("1元=" + proportion+ "钻石");
                            }
                        }
                    } else {
                        // The request did not go through, so the loading view gives way to the
                        // empty view, whose tap retries.
                        mLoadTv.setVisibility(View.GONE);
                        mCoordinator.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while handling the reply is reported to the analytics SDK and
                    // falls back to the same empty view.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mLoadTv.setVisibility(View.GONE);
                    mCoordinator.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }

            }
        };
        sc.startVolley();
    }

    private void initEvent() {

        IncomeVpAdapter adapter = new IncomeVpAdapter(getSupportFragmentManager());
        adapter.addFragment(new DiamondConsumptionFragment(), "消费明细");
        adapter.addFragment(new DiamondRechargeFragment(), "充值记录");
        mIncomeVp.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both record fragments alive when switching tabs.
        mIncomeVp.setOffscreenPageLimit(2);
        mIncomeTabLayout.setTabSpaceEqual(true);
        mIncomeTabLayout.setIndicatorColor(getResources().getColor(R.color.tvRed));
        mIncomeTabLayout.setViewPager(mIncomeVp);

    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_bt_go:


                // Opens the recharge screen and logs two statistics events tagged with the current
                // user id.
                startActivity(new Intent(this, ChangeMoneyActivity.class));

                FunctionManage.foundStatistics(mContext, "DiamondPageRecharge", SetData.getUserID());
                FunctionManage.foundStatistics(mContext, "RechargePageRecharge", SetData.getUserID());


                break;
            case R.id.ll_no_emptyview:
                // Tapping the empty view asks for the data again.
                initGetData();
                break;
            //查看网络设置
            case R.id.tv_no_net_work:
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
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
        // Takes this screen's bus subscription out of RxSubscriptions, matching the add in
        // initSubscription.
        RxSubscriptions.remove(subscription);

    }
}
