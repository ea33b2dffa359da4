/*
 * Shows the user's coin and cash balances, today's exchange rate and a banner loaded from the
 * member server, and lets the user convert an amount of cash into coins. initData requests the
 * description and fills the shared fields data, condition and rate. The text watcher from
 * dataDealWith and the confirm click read those fields to preview the coin total and to check the
 * input before goChangeCash posts the exchange. A successful exchange posts "refreshView" on
 * RxBus, which this activity's own subscription receives by calling initData again. The loading
 * view, content scroll view and empty/retry view are switched so that one shows at a time.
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
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CashChangeCoinBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.StartIntentUtils;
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
 * 零钱兑换金币
 */
public class CashChangeCoinActivity extends BaseActivity implements OnCheckDoubleClick {
    private Banner mBanner;
    private TextView mTvCoin, mTvCash, mTvProportion, mTvChangeRate, mTvDes;
    private EditText mEdCoin;
    private Button mTvSure;
    private ScrollView mScrollView;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    /**
     * Payload from the last successful load. It stays null until the first response, and the
     * watcher, banner click and confirm handler all read it.
     */
    private CashChangeCoinBean.DataBean data;
    private List<String> list;
    /**
     * Banner entries in display order. Banner click positions index into this list, and list holds
     * their image URLs in the same order.
     */
    private List<CashChangeCoinBean.DataBean.SowingMapBean> sowingMap;
    /**
     * Smallest whole-yuan amount that may be exchanged, taken from the server and also prefilled
     * into the input box.
     */
    private int condition;
    private double rate;//兑换比例
    private int proportion = 1000;//比例 1:1000
    private int changeCoinNumber;//兑换后的金币数量
    private int changeServer;//手续费金币数量
    /**
     * RxBus subscription, replaced on each initSubscription and removed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_change_coin);
        setSensitivity(0.2f);
        setTitle("零钱兑换金币");
        // Views must be bound before initData, whose callback writes to them; the watcher is
        // attached afterwards in dataDealWith.
        initFindView();
        initData();
        dataDealWith();
        initSubscription();
    }

    private void initSubscription() {
        // Removing any earlier subscription first means a resubscribe from onError does not leave
        // two live listeners.
        RxSubscriptions.remove(subscription);
        //订阅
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
                            case "refreshView":
                                // Posted after a successful exchange in goChangeCash, so balances
                                // and the preview are reloaded from the server.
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
                        // Resubscribes so that events keep arriving after the stream ends with an
                        // error.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * 初始化控件
     */
    private void initFindView() {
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
        // The loading animation shows and the content stays hidden until initData's callback picks
        // either the content or the empty view.
        mLoadTv.start();
        mScrollView.setVisibility(View.GONE);
        mLoadTv.setVisibility(View.VISIBLE);

        // All clickable views share one CheckDoubleClickListener, which forwards to
        // onCheckDoubleClick.
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mTvSure.setOnClickListener(listener);
        mBanner.setImageLoader(new ImageLoaderBanner());
    }


    /**
     * 请求数据
     */
    private void initData() {
        ServerControlNew serverControl = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/moneyToCoinDesc/");
        serverControl.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                try {
                    if (serverResult.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        // Any parse or null error below lands in the catch, which reports it and
                        // shows the empty view.
                        CashChangeCoinBean cashChangeCoinBean = JSON.parseObject(serverResult.bodyData.toString(),
                                CashChangeCoinBean.class);
                        data = cashChangeCoinBean.getData();
                        mTvCoin.setText(data.getCoin());
                        mTvCash.setText(data.getMoney());
                        mTvChangeRate.setText("今日兑换比例：" + data.getExchangeDesc());
                        mTvDes.setText(data.getDesc());
                        sowingMap = data.getSowingMap();
                        list = new ArrayList<>();
                        condition = data.getCondition();
                        rate = data.getRate();
                        // With no carousel, list stays empty and the banner starts with no images.
                        if (sowingMap != null) {
                            for (int i = 0; i < sowingMap.size(); i++) {
                                list.add(sowingMap.get(i).getImgUrl());
                            }
                        }
                        mBanner.setImages(list);
                        mBanner.start();

                        // Prefilling the minimum gives a valid amount at once. The filter caps the
                        // number of characters, not the value, at data.getLimit().
                        mEdCoin.setText(condition + "");
                        mEdCoin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.getLimit())});

                        // The coin preview is the amount divided by rate and multiplied by
                        // proportion, and the fee is taken from the same product. For example,
                        // condition 10, rate 2 and serviceCharge 0.01 give 10 / 2 * 1000 = 5000
                        // coins and a fee of 5000 * 0.01 = 50, so "可兑换4950金币" is shown. Because
                        // rate is a double, the division is floating-point even though condition
                        // is an int.
                        changeCoinNumber = ToolsUtils.numberIntegerDown(condition / rate * proportion);
                        changeServer = ToolsUtils.numberIntegerUp(condition / rate * proportion * data.getServiceCharge());

                        // textFount gets the full sentence and the number part, together with the
                        // red color.
                        mTvProportion.setText(ToolsUtils.textFount("可兑换" + (changeCoinNumber - changeServer) + "金币", (changeCoinNumber - changeServer) + "",
                                getResources().getColor(R.color.tvRedNoChange)));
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
        serverControl.startVolley();
    }

    /**
     * 去零钱兑换
     */
    private void goChangeCash(int numberCoin) {
        Map<String, Object> map = new HashMap<>();
        // The amount is sent in whole yuan as entered, not converted to coins.
        map.put("cashNum", numberCoin);
        ServerControlNew serverControl = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/moneyToCoin/", map);
        serverControl.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                try {
                    // Closes the dialog opened by onCheckDoubleClick on both success and failure.
                    LoadDialog.dismiss(mContext);
                    if (serverResult.isContinue) {
                        RemindAlert.show(mContext, "兑换成功");
                        // This activity's own subscription receives the event and re-runs
                        // initData.
                        RxBus.getDefault().post("refreshView");
                    } else {
                        // A missing body or "msg" object falls back to a general failure toast.
                        JSONObject msg = serverResult.bodyData == null ? null : serverResult.bodyData.optJSONObject("msg");
                        String msg1 = msg == null ? null : msg.optString("msg");
                        if (msg1 != null && !TextUtils.isEmpty(msg1)) {
                            NToast.shortToast(mContext, msg1);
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
        serverControl.startVolley();
    }


    /**
     * 数据处理
     */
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
                    // A leading zero clears the box. That setText re-enters this watcher with
                    // empty text, which shows the minimum warning.
                    if (s.toString().indexOf('0') == 0) {
                        mEdCoin.setText("");
                    } else if (!TextUtils.isEmpty(s.toString().trim())) {
                        // parseInt throws on text too large for an int. The catch below only
                        // prints it, and the preview keeps its last text.
                        if (Integer.parseInt(s.toString().trim()) < condition) {
                            // Below the minimum, the preview is replaced by the warning. Before
                            // the first load data is null, so this path also ends in the catch.
                            mTvProportion.setText(ToolsUtils.textFount("小于" + data.getCondition() + "元不可兑换", "小于" + data.getCondition() + "元不可兑换",
                                    getResources().getColor(R.color.tvRedNoChange)));
                        } else {
                            // Uses the same formula as initData for the typed amount and stores
                            // the results back into the shared fields.
                            changeCoinNumber = ToolsUtils.numberIntegerDown(Integer.parseInt(s.toString()) / rate * proportion);
                            changeServer = ToolsUtils.numberIntegerUp(Integer.parseInt(s.toString()) / rate * proportion * data.getServiceCharge());
                            mTvProportion.setText(ToolsUtils.textFount("可兑换" + (changeCoinNumber - changeServer) + "金币", (changeCoinNumber - changeServer) + "",
                                    getResources().getColor(R.color.tvRedNoChange)));
                        }
                    } else if (TextUtils.isEmpty(s.toString().trim())) {
                        mTvProportion.setText(ToolsUtils.textFount("小于" + data.getCondition() + "元不可兑换", "小于" + data.getCondition() + "元不可兑换",
                                getResources().getColor(R.color.tvRedNoChange)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // With a jump URL, an empty id opens the web page with an empty tag, id "2008"
                    // opens it tagged "2008", and any other id does nothing. Without a jump URL,
                    // only id "1" opens the invitation page.
                    if (sowingMap != null) {
                        if (!TextUtils.isEmpty(sowingMap.get(position).getJumpUrl())) {
                            if (!TextUtils.isEmpty(sowingMap.get(position).getId())) {
                                if (sowingMap.get(position).getId().equals("2008"))
                                    FoundWebViewActivity.goFoundWebView(mContext, sowingMap.get(position).getJumpUrl(), "2008");
                            }else{
                                FoundWebViewActivity.goFoundWebView(mContext, sowingMap.get(position).getJumpUrl(), "");
                            }
                        } else {
                            if (!TextUtils.isEmpty(sowingMap.get(position).getId()) && sowingMap.get(position).getId().equals("1")) {
                                StartIntentUtils.startInvitationFriends(mContext, "");
                            }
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
                case R.id.bt_sure:
                    //先隐藏键盘
                    hideSoftInputFromWindow();
                    if (TextUtils.isEmpty(mEdCoin.getText().toString().trim())) {
                        NToast.shortToast(mContext, "请输入");
                        return;
                    }
                    //判断不能小于
                    if (Integer.parseInt(mEdCoin.getText().toString().trim()) < condition) {
                        NToast.shortToast(mContext, "小于" + condition + "元不可兑换");
                        return;
                    }

                    //判断账户余额是否够
                    if (Integer.parseInt(mEdCoin.getText().toString()) > Double.parseDouble(data.getMoney())) {
                        NToast.shortToast(mContext, "零钱不足");
                        return;
                    }

                    // Dismissed in goChangeCash's callback.
                    LoadDialog.show(mContext, "加载中");
                    goChangeCash(Integer.parseInt(mEdCoin.getText().toString()));
                    break;
                case R.id.ll_no_emptyview:
                    // Retry from the empty view shows the loader and requests again; initData's
                    // callback decides what becomes visible.
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.VISIBLE);
                    initData();
                    break;
                case R.id.tv_no_net_work:
                    ToolsUtils.goSystemIntent(mContext);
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
            // Stops the banner's auto-play when the activity is torn down.
            mBanner.stopAutoPlay();
        }
        // Unregisters from RxBus so later "refreshView" posts no longer reach this activity's
        // initData.
        RxSubscriptions.remove(subscription);
    }

}
