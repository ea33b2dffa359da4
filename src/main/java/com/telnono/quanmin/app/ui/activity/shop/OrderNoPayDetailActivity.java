/*
 * Shows one unpaid order and lets the user pay for it or cancel it. onCreate reads the order
 * number from the "orderId" extra that startOrderDetailActivity sets. initGetData then fetches the
 * order and switches between the loading view, the content and a retry view. The pay button reuses
 * the loaded orderData, while cancelling calls the server, posts "refreshOrderList" on RxBus and
 * closes the screen. A bus subscription closes the screen when "finishShopPay" arrives and is
 * removed in onDestroy.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.OrderNoPayDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class OrderNoPayDetailActivity extends BaseActivity implements OnCheckDoubleClick {

    /**
     * This is the order number sent as order_sn in both requests. When it is null, no request is
     * made.
     */
    private String orderId;
    /**
     * Holds the current RxBus subscription. It is replaced on each initSubscription call and
     * removed in onDestroy.
     */
    private Subscription subscription;

    /**
     * Callers should open the screen through this method, because onCreate reads the order number
     * only from the "orderId" extra.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent in = new Intent(context, OrderNoPayDetailActivity.class);
        in.putExtra("orderId", orderId);
        context.startActivity(in);
    }

    private TextView mTvMoney;
    private TextView mTvOrderConsignee;
    private TextView mTvOrderPhone;
    private TextView mTvOrderAddress;
    private ImageView mIvOrderPic;
    private TextView mTvOrderTitle;
    private TextView mTvNickname;
    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private Button mBtCancel;
    private Button mBtSure;
    private ScrollView mScrollview;
    private TextView mTvPayNumber;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    /**
     * Stays null until a fetch succeeds with data, and the pay button does nothing while it is
     * null.
     */
    private OrderNoPayDetailBean.DataBean orderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_no_pay_detail);
        setTitle("我的订单");
        initFindView();
        initSubscription();
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            // Without an order number nothing is fetched, so the loading view stays on screen.
            if (orderId != null) {
                initGetData();
            }

        }
    }

    private void initSubscription() {
        // Removing the previous subscription first keeps a resubscribe from onError from leaving
        // two registrations alive.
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
                        // Only finishShopPay is acted on. Any other string posted on the bus is
                        // logged and ignored.
                        switch (myEvent) {
                            case "finishShopPay":
                                finish();
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // resubscribe so later events are still received
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvOrderConsignee = (TextView) findViewById(R.id.tv_order_consignee);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_order_phone);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        mIvOrderPic = (ImageView) findViewById(R.id.iv_order_pic);
        mTvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mScrollview = (ScrollView) findViewById(R.id.scroll_view);
        mTvPayNumber = (TextView) findViewById(R.id.tv_pay_number);
        mBtCancel.setOnClickListener(checkDoubleClickListener);
        mBtSure.setOnClickListener(checkDoubleClickListener);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        // The screen starts in the loading state, with the spinner shown and the content hidden,
        // until initGetData's callback picks a view.
        mLoadTv.setVisibility(View.VISIBLE);
        mScrollview.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
    }

    private void initGetData() {
        Map<String, Object> map = new HashMap();
        map.put("order_sn", orderId);
        // Posts order_sn to goods/order/getWaitOrder, and the listener below handles the result.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/order/getWaitOrder", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                // On a result that is not isContinue, the retry view is shown.
                if (sr.isContinue) {
                    mScrollview.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);

                    // If parsing fails or the parsed bean is null, an exception lands in the
                    // catch, which shows the retry view. If only the data field is null, the
                    // content becomes visible but stays unfilled.
                    OrderNoPayDetailBean orderNoPayDetailBean = JSON.parseObject(sr.bodyData.toString(), OrderNoPayDetailBean.class);
                    orderData = orderNoPayDetailBean.getData();
                    if (orderData != null) {
                        mTvMoney.setText(orderData.getPay_fee());
                        mTvOrderConsignee.setText(orderData.getConsignee());
                        mTvOrderPhone.setText(orderData.getMobile());
                        mTvOrderAddress.setText(orderData.getAddress());
                        Glide.with(mContext).load(orderData.getGoods_thumb()).placeholder(R.drawable.coupons_no_iv_title_bg).crossFade().into(mIvOrderPic);
                        mTvOrderTitle.setText(orderData.getGoods_name());
                        mTvNickname.setText("买家昵称：" + orderData.getAlias());
                        mTvOrderNumber.setText("订单信息：" + orderData.getOrder_sn());
                        // The L suffix makes the multiplication long, so a seconds value such as
                        // 1600000000 becomes 1600000000000 ms without int overflow.
                        mTvOrderTime.setText("下单时间：" + DateUtil.stampToDate(orderData.getOrder_time() * 1000L));
                        // The quantity is shown as X followed by the number, for example X2.
                        mTvPayNumber.setText("X" + orderData.getPay_goods_number());
                    }


                } else {
                    mScrollview.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception shows the retry view and is reported through MobclickAgent.
                mScrollview.setVisibility(View.GONE);
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    private void cancleOrder() {
        Map<String, Object> map = new HashMap();
        map.put("order_sn", orderId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/order/delWaitOrder", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {

                    // The server message sits in msg.msg, and an empty message shows no toast. If
                    // msg is not a JSON object, optJSONObject yields null and the call throws into
                    // the catch.
                    String jsonObject = sr.bodyData.optJSONObject("msg").optString("msg");
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject)) {
							NToast.shortToast(mContext, jsonObject);
                    }
                    // Tells screens listening on RxBus to reload their order lists before this one
                    // closes.
                    RxBus.getDefault().post("refreshOrderList");
                    finish();
                } else {
					// On failure the screen stays open and only the server's message is shown.
					String jsonObject = sr.bodyData.optJSONObject("msg").optString("msg");
					if (jsonObject != null && !TextUtils.isEmpty(jsonObject)) {
						NToast.shortToast(mContext, jsonObject);
					}
				}

            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure://立即付款
                // Pay is ignored until order data has loaded. It passes the order number, fee and
                // goods id on to the payment-type screen.
                if (orderData != null) {
                    ShopPayTypeActivity.startPayTypeActivity(mContext, orderId, orderData.getPay_fee(), orderData.getGoods_id());
                }

                break;
            case R.id.ll_no_emptyview:
                // Retry shows the spinner, hides the retry view and fetches again. The content
                // stays hidden until the new result arrives.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            case R.id.bt_cancel://取消订单
                // Cancels at once with no confirmation step, and the screen closes only if the
                // server reports success.
                cancleOrder();

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription so that finishShopPay no longer reaches this destroyed
        // activity.
        RxSubscriptions.remove(subscription);
    }
}
