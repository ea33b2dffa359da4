/*
 * Android screen where the user converts coins into cash. onCreate binds the views and shows a
 * loader. initData fetches the balances, rate, minimum, digit limit, description and banner items,
 * and stores them in fields. Those fields are then read by the input watcher, which previews the
 * payout, and by the confirm handler, which validates the amount and calls goChangeCash. After a
 * successful exchange, goChangeCash posts "refreshView" on RxBus; the subscription made in
 * initSubscription hears it and runs initData again. onDestroy stops the banner and drops that
 * subscription.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CoinChangeCashBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.alert.RemindAlert;
import com.telnono.quanmin.app.utils.ImageLoaderBanner;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 金币兑换零钱
 */

public class CoinChangeCashActivity extends BaseActivity implements OnCheckDoubleClick {

    private Banner mBanner;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private ScrollView mScrollView;
    private TextView mTvCoin;
    private TextView mTvCash;
    private TextView mTvChangeRate;
    private EditText mEdCoin;
    private TextView mTvProportion;
    private Button mTvSure;
    private TextView mTvDes;
    /**
     * Banner entries from the last response; the image list is built in the same order, so a
     * banner click position indexes straight into this list.
     */
    private List<CoinChangeCashBean.DataBean.SowingMapBean> sowingMap;
    private List<String> list;
    private Subscription subscription;

    /**
     * Set from the response; it stays 0 until the first successful load.
     */
    private int condition;//兑换最低的最低金币
    /**
     * Payout per coin before division by proportion: cash = coins * rate / proportion.
     */
    private double rate;
    /**
     * Fixed divisor for the payout formula; with condition 500 and rate 2.0 the preview is 500 *
     * 2.0 / 1000 = 1.0 before formatting.
     */
    private int proportion = 1000;
    /**
     * Stays null until a response is parsed; the watcher and confirm handler read it inside try
     * blocks, so early reads end in the catch.
     */
    private CoinChangeCashBean.DataBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_change_cash);
        setSensitivity(0.2F);
        setTitle("金币兑换零钱");
        // Views must be bound first because initData, dataDealWith and the click handler all use
        // these fields.
        initFindView();
        initData();
        dataDealWith();
        initSubscription();
    }

    /**
     * 通过RxBus接收订阅消息
     */
    private void initSubscription() {
        // Dropping any earlier subscription keeps the re-subscribe in onError from leaving two
        // live listeners.
        RxSubscriptions.remove(subscription);
        // Receives every String posted on the default bus; only "refreshView" leads to any action.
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
                            // goChangeCash posts this after a successful exchange, so balances and
                            // limits reload from the server.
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
                        // The subscription is rebuilt after an error so later bus events still
                        // arrive.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        // One listener serves every clickable view and routes clicks to onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mBanner = (Banner) findViewById(R.id.banner);
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        mTvCash = (TextView) findViewById(R.id.tv_cash);
        mTvChangeRate = (TextView) findViewById(R.id.tv_change_rate);
        mEdCoin = (EditText) findViewById(R.id.ed_coin);
        mTvProportion = (TextView) findViewById(R.id.tv_proportion);
        mTvSure = (Button) findViewById(R.id.bt_sure);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);

        // Content stays hidden behind the loader until initData's callback picks either the
        // content view or the retry view.
        mLoadTv.start();
        mScrollView.setVisibility(View.GONE);
        mLoadTv.setVisibility(View.VISIBLE);
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mTvSure.setOnClickListener(listener);
        mBanner.setImageLoader(new ImageLoaderBanner());
    }

    //获取网络数据
    private void initData() {
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/account/coinToMoneyDesc/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // Only a continuing result is parsed; any other result, or an exception while
                    // parsing or filling views, shows the retry view.
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        CoinChangeCashBean coinChangeCashBean = JSON.parseObject(sr.bodyData.toString(), CoinChangeCashBean.class);
                        data = coinChangeCashBean.getData();

                        // The coin balance arrives as text; the confirm handler parses it to
                        // compare against the entered amount.
                        mTvCoin.setText(data.getCoin());
                        mTvCash.setText(data.getMoney());
                        mTvChangeRate.setText("今日汇率：" + data.getExchangeDesc());
                        mTvDes.setText(data.getDesc());
                        sowingMap = data.getSowingMap();
                        list = new ArrayList<>();
                        condition = data.getCondition();
                        rate = data.getRate();
                        // A missing banner list leaves the image list empty rather than null.
                        if (sowingMap != null) {
                            for (int i = 0; i < sowingMap.size(); i++) {
                                list.add(sowingMap.get(i).getImgUrl());
                            }
                        }
                        mBanner.setImages(list);
                        mBanner.start();

                        // The input starts at the minimum, so the default preview is the smallest
                        // allowed exchange.
                        mEdCoin.setText("" + condition);
                        // Caps how many characters can be typed, using the server's limit value.
                        mEdCoin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.getLimit())});
                        // Sets the preview directly from condition, e.g. 500 * 2.0 / 1000 = 1.0,
                        // with the amount highlighted in red.
                        mTvProportion.setText(ToolsUtils.textFount("可兑换" + ToolsUtils.numberDouble((condition * rate / proportion)) + "零钱",
                                ToolsUtils.numberDouble((condition * rate / proportion)), getResources().getColor(R.color.tvRedNoChange)));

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

    private void goChangeCash(int numberCoin) {
        // The server receives the coin count under the key "coinNum".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("coinNum", numberCoin);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/account/coinToMoney/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // Dismisses the dialog the confirm handler opened before the request, so it
                    // closes on success and failure alike.
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        RemindAlert.show(mContext, "兑换成功");
                        // Triggers the bus subscription, which reloads the screen with the new
                        // balances.
                        RxBus.getDefault().post("refreshView");
                    } else {
                        // A missing body or "msg" object falls back to a general failure toast.
                        JSONObject object = sr.bodyData == null ? null : sr.bodyData.optJSONObject("msg");
                        String msg = object == null ? null : object.optString("msg");
                        // The server message is shown when present; otherwise a generic failure
                        // toast appears.
                        if (msg != null && !TextUtils.isEmpty(msg)) {
                            NToast.shortToast(mContext, msg);
                        } else {
                            NToast.shortToast(mContext, "兑换失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }


    private void dataDealWith() {
        mEdCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A leading zero clears the field, e.g. "0" or "05"; the cleared text fires
                    // this watcher again and reaches the empty-input branch.
                    if (s.toString().indexOf('0') == 0) {
                        mEdCoin.setText("");
                    } else if (!TextUtils.isEmpty(s.toString().trim())) {
                        // Values outside the int range throw here and land in the catch, leaving
                        // the preview unchanged.
                        if (Integer.parseInt(s.toString().trim()) < condition) {
                            mTvProportion.setText(ToolsUtils.textFount("小于" + data.getCondition() + "金币不可兑换", "小于" + data.getCondition() + "金币不可兑换", getResources().getColor(R.color.tvRedNoChange)));
                        } else {
                            // Entering "1500" with rate 2.0 previews 1500 * 2.0 / 1000 = 3.0.
                            mTvProportion.setText(ToolsUtils.textFount("可兑换" + ToolsUtils.numberDouble((Integer.parseInt(s.toString()) * rate / proportion)) + "零钱",
                                    ToolsUtils.numberDouble((Integer.parseInt(s.toString()) * rate / proportion)), getResources().getColor(R.color.tvRedNoChange)));
                        }
                    } else if (TextUtils.isEmpty(s.toString().trim())) {//输入框为空，提示不可兑换
                        mTvProportion.setText(ToolsUtils.textFount("小于" + data.getCondition() + "金币不可兑换", "小于" + data.getCondition() + "金币不可兑换", getResources().getColor(R.color.tvRedNoChange)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //轮播图点击
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // Only banner entries with a jump link respond to clicks.
                    if (sowingMap != null && !TextUtils.isEmpty(sowingMap.get(position).getJumpUrl())) {
                        // An entry with an id opens the web page only when the id is "2008"; other
                        // ids do nothing, and an empty id opens the link with an empty tag.
                        if (!TextUtils.isEmpty(sowingMap.get(position).getId())) {
                            if (sowingMap.get(position).getId().equals("2008")) {
                                FoundWebViewActivity.goFoundWebView(mContext, sowingMap.get(position).getJumpUrl(), "2008");
                            }
                        } else {
                            FoundWebViewActivity.goFoundWebView(mContext, sowingMap.get(position).getJumpUrl(), "");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                // Retry swaps the error view for the loader and refetches; initData's callback
                // decides what to show next.
                case R.id.ll_no_emptyview://点击重新加载
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.VISIBLE);
                    initData();
                    break;
                case R.id.tv_no_net_work://无网络点击设置
                    // Opens the system settings through ToolsUtils so the user can fix the
                    // network.
                    ToolsUtils.goSystemIntent(mContext);
                    break;
                case R.id.bt_sure:
                    // The keyboard is hidden before validation so any toast is not covered.
                    hideSoftInputFromWindow();
                    // Checks run in order: empty input, below the minimum, above the coin balance;
                    // only input that passes all three is sent.
                    if (TextUtils.isEmpty(mEdCoin.getText().toString().trim())) {
                        NToast.shortToast(mContext, "请输入");
                    } else if (Integer.parseInt(mEdCoin.getText().toString().trim()) < condition) {
                        NToast.shortToast(mContext, "小于" + condition + "金币不可兑换");
                    } else if (Integer.parseInt(mEdCoin.getText().toString()) > Integer.parseInt(data.getCoin())) {
                        NToast.shortToast(mContext, "金币不足");
                    } else {
                        // The loading dialog stays up until goChangeCash's callback dismisses it.
                        LoadDialog.show(mContext, "加载中");
                        goChangeCash(Integer.parseInt(mEdCoin.getText().toString()));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            // Stops banner auto-play so it does not keep running after the screen closes.
            mBanner.stopAutoPlay();
        }
        // Unregisters from the bus so later "refreshView" posts no longer reach this destroyed
        // screen.
        RxSubscriptions.remove(subscription);
    }

}
