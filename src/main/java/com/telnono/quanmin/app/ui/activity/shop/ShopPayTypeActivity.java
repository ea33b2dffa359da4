/*
 * Lets the user choose Alipay or WeChat for a goods order, asks the server for payment parameters
 * and hands them to the matching payment wrapper. onCreate reads the launch extras, binds the
 * views, subscribes to String events on RxBus and fills the payment list. The confirm button calls
 * goPay, which either pays an existing order (when order_sn is set) or creates a new one. WeChat
 * results arrive as RxBus events and Alipay results as callbacks. Success sets flagIsnoPay so that
 * onResume opens the success screen, while cancel opens the unpaid order detail.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.telnono.quanmin.app.utils.WXPayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class ShopPayTypeActivity extends BaseActivity implements OnCheckDoubleClick, Alipay.AlipayResultCallBack {

    private Button mBtSure;
    private ListView mListView;
    private TextView mTvMoney;
    private Subscription subscription;
    private List<PayTypeListBean> payList;
    private ServerControlNew sc;
    /**
     * Set only after a WeChat order response; the RxBus handler acts on WeChat events only when
     * this is non-null.
     */
    private WXPayBean.DataBean wxPayBeandata;
    private WXPayBean.DataBean.WechatBean wechatBean;
    //商品id
    private String shopId;
    //金额
    private String money;
    /**
     * Sent unchanged to the server as is_pec when a new order is created.
     */
    private String isNoTokens;
    private String addressId;
    private String payType;
    /**
     * Alipay response data, kept so a cancel can still reach its order id.
     */
    private AliShopPayBean.DataBean dataAli;
    /**
     * A non-null value switches goPay to paying an existing order instead of creating one.
     */
    private String order_sn;
    private String buyNumber;
    /**
     * Set by goPaySuccessOver and read in onResume, so navigation happens once this screen is
     * visible again.
     */
    private boolean flagIsnoPay;
    /**
     * Defaults to 1 when the launcher did not supply it.
     */
    private int coinPayType;

    /**
     * New-order launch without coinPayType, so onCreate falls back to 1 for that extra.
     */
    public static void startPayTypeActivity(Context mContext, String money, String type, String id, String shopId, String buyNumber) {
        Intent in = new Intent(mContext, ShopPayTypeActivity.class);
        in.putExtra("money", money);
        in.putExtra("isNoTokens", type);
        in.putExtra("addressId", id);
        in.putExtra("shopId", shopId);
        in.putExtra("buyNumber", buyNumber);
        mContext.startActivity(in);
    }

    /**
     * New-order launch that also passes ykpay_type, which goPay sends to the server.
     */
    public static void startPayTypeActivity(Context mContext, String money, String type, String id, String shopId, String buyNumber, int ykpay_type) {
        Intent in = new Intent(mContext, ShopPayTypeActivity.class);
        in.putExtra("money", money);
        in.putExtra("isNoTokens", type);
        in.putExtra("addressId", id);
        in.putExtra("shopId", shopId);
        in.putExtra("buyNumber", buyNumber);
        in.putExtra("coinPayType", ykpay_type);
        mContext.startActivity(in);
    }

    //订单支付
    public static void startPayTypeActivity(Context mContext, String order_sn, String payCombinedPrice, String id) {
        // Existing-order launch: isNoTokens, addressId and buyNumber stay null, and order_sn
        // routes goPay to payWaitOrder.
        Intent in = new Intent(mContext, ShopPayTypeActivity.class);
        in.putExtra("order_sn", order_sn);
        in.putExtra("money", payCombinedPrice);
        in.putExtra("shopId", id);
        mContext.startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_type);
        setTitle("订单支付");
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            money = intent.getStringExtra("money");
            isNoTokens = intent.getStringExtra("isNoTokens");
            addressId = intent.getStringExtra("addressId");
            order_sn = intent.getStringExtra("order_sn");
            buyNumber = intent.getStringExtra("buyNumber");
            coinPayType = intent.getIntExtra("coinPayType", 1);
        }

        // Views must be bound before dataToDealWith, which writes to mTvMoney and mListView.
        initFindView();
        initSubscription();
        dataToDealWith();
    }

    private void initSubscription() {
        // Drops any earlier subscription so that the re-subscribe done in onError does not leave
        // two live handlers.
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
                        // Only three event strings have an effect; anything else, including the
                        // refresh strings this screen posts itself, reaches default and is
                        // ignored.
                        switch (myEvent) {
                            case "WXChat_Successful":
                                // Without wxPayBeandata no WeChat payment was started here, so a
                                // stray success event does nothing.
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
                                    goOrderNoPayDetail(wxPayBeandata.getOrderId());
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An error ends the Rx subscription, so a fresh one is created to keep
                        // receiving WeChat results.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        // The confirm button is routed through this listener to onCheckDoubleClick; list items use
        // a plain item listener.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mListView = (ListView) findViewById(R.id.listview);
        mBtSure = (Button) findViewById(R.id.bt_sure);

        mBtSure.setOnClickListener(listener);
    }

    //初始化支付方式列表
    public void dataToDealWith() {
        payList = new ArrayList<>();
        // The Alipay row starts selected, which matches the payType taken from index 0 below.
        payList.add(new PayTypeListBean("支付宝支付", "2", true));
        payList.add(new PayTypeListBean("微信支付", "1", false));

        mTvMoney.setText("需支付：￥" + money);
        final ShopPayLvAdapter adapter = new ShopPayLvAdapter(mContext, payList);
        mListView.setAdapter(adapter);

        // Confirming without tapping a row therefore pays with "2" (Alipay).
        if (payList.size() > 0) {
            payType = payList.get(0).getPay_id();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: tapping position 1 marks item 1 selected, sets payType
                // to "1" and clears item 0.
                for (int i = 0; i < payList.size(); i++) {
                    if (i == position) {
                        payList.get(i).setSelected(true);
                        payType = payList.get(i).getPay_id();
                    } else {
                        payList.get(i).setSelected(false);

                    }
                }
                // Redraws the rows so the new selection state is shown.
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void goPay() {
        Map<String, Object> map = new HashMap<>();
        if (order_sn != null) {
            // Existing order: only the order number and the chosen pay type are sent.
            map.put("order_sn", order_sn);
            map.put("pay_type", payType);
            sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/order/payWaitOrder", map);
        } else {
            map.put("goods_id", shopId);
            map.put("address_id", addressId);
            map.put("is_pec", isNoTokens);
            map.put("pay_type", payType);
            map.put("pay_num", buyNumber);
            // Unlike the other values, this one is put as an int.
            map.put("ykpay_type", coinPayType);
            sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/order/addOrderInfo", map);
        }

        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // Dismissed first, so the loading dialog closes even when parsing below
                    // throws.
                    LoadDialog.dismiss(mContext);
                    if (result.isContinue) {
                        // Only "1" and "2" start a payment; any other payType finishes silently.
                        if (payType.equals("1")) {
                            WXPayBean wxPayBean = JSON.parseObject(result.bodyData.toString(), WXPayBean.class);
                            wxPayBeandata = wxPayBean.getData();
                            if (wxPayBeandata != null) {
                                wechatBean = wxPayBeandata.getWechat();
                                if (wechatBean != null) {
                                    WXPayUtils wxPayUtils = new WXPayUtils();
                                    // The server-built WeChat parameters are passed on directly;
                                    // the outcome comes back later as an RxBus event.
                                    wxPayUtils.toWXPayNotSign(mContext, wechatBean.getAppId(), wechatBean);
                                }
                            }
                        } else if (payType.equals("2")) {
                            AliShopPayBean aLiPayBean = JSON.parseObject(result.bodyData.toString(), AliShopPayBean.class);
                            dataAli = aLiPayBean.getData();
                            if (dataAli != null) {
                                // This activity is passed as the callback, so the Alipay result
                                // lands in onSuccessAl or onCancelAl.
                                Alipay alipay = new Alipay(mContext, dataAli.getAlipay(), ShopPayTypeActivity.this);
                                alipay.doPay();
                            }
                        }
                    } else {//获取不成功的错误msg
                        // The error text sits in a msg object nested under msg; an empty string
                        // shows no toast.
                        String msg = result.bodyData.optJSONObject("msg").optString("msg");
                        if (msg != null && !TextUtils.isEmpty(msg))
                            NToast.shortToast(mContext, msg);
                    }
                } catch (Exception e) {
                    // Parsing or launch failures are logged and reported to the analytics service
                    // instead of crashing the screen.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };

        sc.startVolley();

    }

    @Override
    public void onCheckDoubleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.bt_sure://点击确认按钮
                    // The dialog stays up until serverFinish dismisses it.
                    LoadDialog.show(mContext, "请稍后");
                    goPay();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessAl(String body) {
        // Alipay success follows the same path as WeChat success.
        goPaySuccessOver();
    }

    @Override
    public void onDealingAl() {

    }

    @Override
    public void onErrorAl(int status) {

    }

    @Override
    public void onCancelAl() {
        // Cancelling goes to the unpaid order only when the order response was already received.
        NToast.shortToast(mContext, "支付取消");
        if (dataAli != null)
            goOrderNoPayDetail(dataAli.getOrderId());
    }

    public void goPaySuccessOver() {
        // Tells other screens to refresh and to close, but does not navigate itself; onResume does
        // that once this screen is resumed.
        RxBus.getDefault().post("refreshView");
        RxBus.getDefault().post("finishShopPay");
        RxBus.getDefault().post("refreshOrderList");
        // Marks the payment as done for onResume.
        flagIsnoPay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful payment, the next resume opens the success screen with the product
        // id, amount and pay type, then closes this screen.
        if (flagIsnoPay) {
            ShopPaySuccessActivity.goShopPayNewSuccess(mContext, shopId, money, payType);
            finish();
        }
    }

    /**
     * 支付取消 -跳未付款订单详情
     */
    private void goOrderNoPayDetail(String order_id) {
        // With a null id nothing happens and the user stays on this screen.
        if (order_id != null) {
            OrderNoPayDetailActivity.startOrderDetailActivity(mContext, order_id);
            RxBus.getDefault().post("refreshView");
            RxBus.getDefault().post("finishShopPay");
            // Closed after the detail screen is started, so back does not return to payment
            // selection.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from RxBus so the handler no longer runs for a destroyed activity.
        RxSubscriptions.remove(subscription);
    }
}
