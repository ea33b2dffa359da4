/*
 * Lets the user pick Alipay or WeChat Pay for the amount passed in the "payMoney" extra, asks the
 * server for a payment order and hands that order to the matching payment SDK. dataToDealWith
 * builds the two-entry list and keeps payType in step with the selection. The confirm button,
 * wrapped in CheckDoubleClickListener, shows a loading dialog and calls goPay. WeChat results
 * arrive as RxBus string events, and Alipay results arrive through the Alipay callback methods.
 * Both success paths only set flagIsnoPay, and onResume then finishes the screen with result code
 * 10001. The RxBus subscription is made in onCreate and removed in onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AliShopPayBean;
import com.telnono.quanmin.app.server.bean.PayTypeListBean;
import com.telnono.quanmin.app.server.bean.WXPayBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ShopPayLvAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.Alipay;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.WXPayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class PayOneMoneyTypeActivity extends BaseActivity implements OnCheckDoubleClick,Alipay.AlipayResultCallBack {
    private ListView mListView;
    private RelativeLayout mBtSure;
    private List<PayTypeListBean> payList;
    private String payType;
    private WXPayBean.DataBean wxPayBeandata;
    private WXPayBean.DataBean.WechatBean wechatBean;
    private Subscription subscription;
    private ServerControlNew sc;
    private AliShopPayBean.DataBean dataAli;
    private TextView mTvPayMoney;
    private TextView mTvMoney;
    private String payMoney;
    /**
     * Set only by goPaySuccessOver and read in onResume, so the screen closes when it comes back
     * to the foreground after the payment app returns.
     */
    private boolean flagIsnoPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_one_money);
        setTitle("支付");

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, payMoney stays null and the labels built in dataToDealWith
            // show "null" after the currency sign.
            payMoney = intent.getStringExtra("payMoney");
        }

        // Views must be looked up before dataToDealWith writes the amount texts and attaches the
        // adapter.
        initFindView();
        initSubscription();
        dataToDealWith();
    }

    //------------------------------------支付反馈信息---start-------------------------------------------


    /**
     * RxBus
     */
    private void initSubscription() {
        // Drops any earlier subscription before making a new one, because onError calls this
        // method again and two live subscribers would handle each event twice.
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
                        // Only these three event strings are acted on; any other string posted on
                        // the bus is ignored here.
                        switch (myEvent) {
                            case "WXChat_Successful":
                                // A WeChat success counts for this screen only once goPay has
                                // received a WeChat order, so success events that arrive before
                                // any order is made are ignored.
                                if (wxPayBeandata != null) {
                                    goPaySuccessOver();
                                }
                                break;
                            case "WXChat_error":
                                Log.i("WXChat_error", "onResp: 错误");
                                break;
                            case "WXChat_cancel":
                                NToast.shortToast(mContext, "支付取消");
                                if (wxPayBeandata != null) {
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error so that later WeChat results still reach
                        // this screen.
                        initSubscription();
                    }
                });
        //添加到订阅集合中
        RxSubscriptions.add(subscription);
    }

    //------------------------------------支付反馈信息---end-------------------------------------------

    private void initFindView() {
        // Clicks go through this wrapper to onCheckDoubleClick instead of straight to a click
        // handler.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);

        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mListView = (ListView) findViewById(R.id.listview);
        mBtSure = (RelativeLayout) findViewById(R.id.bt_sure);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mBtSure.setOnClickListener(listener);
    }

    /**
     * 初始化支付数据
     *
     */
    public void dataToDealWith() {
        payList = new ArrayList<>();
        // Alipay comes first and is preselected. The ids "2" and "1" are sent as pay_type and also
        // decide which bean goPay parses.
        payList.add(new PayTypeListBean("支付宝支付", "2", true));
        payList.add(new PayTypeListBean("微信支付", "1", false));
        mTvMoney.setText("需支付：￥" + payMoney);
        mTvPayMoney.setText("立即支付 ￥" + payMoney);
        final ShopPayLvAdapter adapter = new ShopPayLvAdapter(mContext, payList);
        mListView.setAdapter(adapter);
        if (payList.size() > 0) {
            // Defaults payType to the first entry, so confirming without tapping the list pays
            // with Alipay ("2").
            payType = payList.get(0).getPay_id();
        }
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Keeps exactly one entry selected and copies its id into payType. For example,
            // tapping position 1 selects WeChat, deselects Alipay and sets payType to "1".
            for (int i = 0; i < payList.size(); i++) {
                if (i == position) {
                    payList.get(i).setSelected(true);
                    payType = payList.get(i).getPay_id();
                } else {
                    payList.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 去支付
     */
    private void goPay() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the chosen pay type; the amount shown on screen is not sent.
        map.put("pay_type", payType);
        sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/order/drawMoneyPay", map);
        // Runs when the server call finishes. It dismisses the dialog shown in onCheckDoubleClick
        // first, whatever the outcome.
        sc.serverListener = sr -> {
            try {
                LoadDialog.dismiss(mContext);
                if (sr.isContinue) {
                    if (payType.equals("1")) {
                        // The WeChat branch calls the SDK only when both data and data.wechat are
                        // present; otherwise it returns without any message.
                        WXPayBean wxPayBean = JSON.parseObject(sr.bodyData.toString(), WXPayBean.class);
                        wxPayBeandata = wxPayBean.getData();
                        if (wxPayBeandata != null) {
                            wechatBean = wxPayBeandata.getWechat();
                            if (wechatBean != null) {
                                WXPayUtils wxPayUtils = new WXPayUtils();
                                wxPayUtils.toWXPayNotSign(mContext, wechatBean.getAppId(), wechatBean);
                            }
                        }

                    } else if (payType.equals("2")) {
                        AliShopPayBean aLiPayBean = JSON.parseObject(sr.bodyData.toString(), AliShopPayBean.class);
                        dataAli = aLiPayBean.getData();
                        if (dataAli != null) {
                            // Passes this activity as the callback, so onSuccessAl, onCancelAl and
                            // the other Alipay methods receive the result.
                            Alipay alipay = new Alipay(mContext, dataAli.getAlipay(),this);
                            alipay.doPay();
                        }

                    }


                } else {
                    // When isContinue is false, the server's body is shown to the user as a toast
                    // tip instead of being parsed.
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                // Parse and SDK errors are logged, reported through MobclickAgent and shown to
                // the user as a short message.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                NToast.shortToast(mContext, "支付失败");
            }
        };
        sc.startVolley();
    }


    /**
     * 防止连续点击事件
     *
     * @param v
     */
    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_sure:
                    // The dialog is dismissed by goPay's server listener, so the order of these
                    // two calls matters.
                    LoadDialog.show(mContext,"请稍后");
                    goPay();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessAl(String body) {
        // Only marks success; the actual finish happens in onResume.
        goPaySuccessOver();
    }

    @Override
    public void onDealingAl() {

    }

    @Override
    public void onErrorAl(int error_code) {

    }

    @Override
    public void onCancelAl() {
        NToast.shortToast(mContext, "支付取消");
    }

    /**
     * Does not finish directly, because the payment app may still be in front; onResume acts on
     * the flag.
     */
    public void goPaySuccessOver() {
        flagIsnoPay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns result code 10001 with an empty intent so that the caller can tell the payment
        // succeeded.
        if (flagIsnoPay) {
            Intent intent = new Intent();
            setResult(10001, intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so the RxBus no longer delivers events to a destroyed activity.
        RxSubscriptions.remove(subscription);
    }
}
