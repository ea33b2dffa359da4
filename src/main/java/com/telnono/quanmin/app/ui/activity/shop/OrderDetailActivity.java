/*
 * Shows the details of one shop order whose id is passed in the launch intent. onCreate shows a
 * loading view and calls initGetData, which requests the order from the server. On success it
 * fills the goods, address, order-time and courier sections, then starts getTraceInfo for the
 * tracking records, adds a fragment and adds a banner ad. A failed or unparsable response shows
 * the empty view instead, and tapping that view runs the request again. A bus subscription listens
 * for the string "dialogDismiss" to expand the card section that ll_election collapses, and every
 * click goes through CheckDoubleClickListener into onCheckDoubleClick.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.manager.AdViewBannerManager;
import com.alldk.juhe_sdk.view.AdViewLayout;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.OrderDetailBean;
import com.telnono.quanmin.app.server.bean.TraceInfoBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.LogisticsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.CommodityLikeListFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.GetElectionMsgDialog;
import com.telnono.quanmin.app.ui.widget.view.BoundsImageView;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class OrderDetailActivity extends BaseActivity implements OnCheckDoubleClick {
    private LinearLayout mLlOrderBanner;
    private LinearLayout mLlOrderDetail;
    private NestedScrollView mNsView;
    private TextView mTvOrderConsignee;
    private TextView mTvOrderConsigneePhone;
    private TextView mTvOrderConsigneeAddress;
    private BoundsImageView mIvOrderPic;
    private TextView mTvOrderTitle;
    private TextView mTvOrderCoin;
    private TextView mTvOrderNumber;
    private LinearLayout mLlOrderCod;
    private TextView mTvOrderSerialNumber;
    private TextView mTvOrderCopy;
    private TextView mTvOrderCreateTime;
    private TextView mTvOrderPayTime;
    private TextView mTvOrderSendTime;
    private RecyclerView mRvElectronicRule;
    private RecyclerView mRvLogistics;
    private LinearLayout mLlLikeShop;
    /**
     * Stays null until the first successful detail response, so click handlers that read it must
     * check for null first.
     */
    private OrderDetailBean.DataBean detailBeanData;
    /**
     * Read once from the launch intent and reused as the order_sn parameter for both the detail
     * request and the tracking request, and for retries.
     */
    private String orderId;
    private ImageView mIvNoNetwork;
    private TextView mShowTvLoad;
    private ImageView mIvCodCoin;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private LinearLayout mLlElectronicMsg;
    private TextView mTvCardNumber;
    private TextView mTvSecretKey;
    private TextView mTvValidity;
    private LinearLayout mLlLogisticsMsg;
    private LinearLayout mLlElectionCard;
    private TextView mTvElectionStatus;
    private ImageView mIvElectionStatus;
    /**
     * The current bus subscription; initSubscription replaces it and onDestroy releases it through
     * RxSubscriptions.
     */
    private Subscription subscription;
    private ImageView mIvLogisticsHm;
    private TextView mTvLogisticsName;
    private TextView mTvLogisticsNum;
    private TextView mTvLogisticsCard;


    /**
     * The extra key "orderId" must match the key that onCreate reads back with getStringExtra, or
     * orderId arrives as null.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent in = new Intent(context, OrderDetailActivity.class);
        in.putExtra("orderId", orderId);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        setTitle("订单详情");
        // orderId must be set before initGetData runs below, because both requests send it as
        // order_sn.
        orderId = getIntent().getStringExtra("orderId");
        initFindView();
        // The loader stays visible and the scrolling content stays hidden until serverFinish picks
        // the content view or the empty view.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mNsView.setVisibility(View.GONE);
        initGetData(orderId);
    }

    /**
     * Binds every view, routes all clickable views through one double-click-filtering listener,
     * and prepares both lists; it must run before initGetData, whose callback writes to these
     * fields.
     */
    private void initFindView() {
        mLlOrderBanner = (LinearLayout) findViewById(R.id.ll_order_detail_banner);
        mNsView = (NestedScrollView) findViewById(R.id.ns_view);
        mTvOrderConsignee = (TextView) findViewById(R.id.tv_order_consignee);
        mTvOrderConsigneePhone = (TextView) findViewById(R.id.tv_order_consignee_phone);
        mTvOrderConsigneeAddress = (TextView) findViewById(R.id.tv_order_consignee_address);
        mIvOrderPic = (BoundsImageView) findViewById(R.id.iv_order_pic);
        mTvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        mTvOrderCoin = (TextView) findViewById(R.id.tv_order_coin);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mLlOrderCod = (LinearLayout) findViewById(R.id.ll_order_cod);
        mTvOrderSerialNumber = (TextView) findViewById(R.id.tv_order_serial_number);
        mTvOrderCopy = (TextView) findViewById(R.id.tv_order_copy);
        mTvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        mTvOrderPayTime = (TextView) findViewById(R.id.tv_order_pay_time);
        mTvOrderSendTime = (TextView) findViewById(R.id.tv_order_send_time);
        mRvElectronicRule = (RecyclerView) findViewById(R.id.rv_electronic_rule);
        mRvLogistics = (RecyclerView) findViewById(R.id.rv_logistics);
        mLlLikeShop = (LinearLayout) findViewById(R.id.ll_like_shop);
        mLlOrderDetail = (LinearLayout) findViewById(R.id.ll_order_detail);
        mIvNoNetwork = (ImageView) findViewById(R.id.iv_no_network);
        mShowTvLoad = (TextView) findViewById(R.id.show_tv_load);
        mIvCodCoin = (ImageView) findViewById(R.id.iv_cod_coin);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLlElectronicMsg = (LinearLayout) findViewById(R.id.ll_electronic_message);
        mTvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        mTvSecretKey = (TextView) findViewById(R.id.tv_secret_key);
        mTvValidity = (TextView) findViewById(R.id.tv_validity);
        mLlLogisticsMsg = (LinearLayout) findViewById(R.id.ll_logistics_message);
        mLlElectionCard = (LinearLayout) findViewById(R.id.ll_election_card);
        mTvElectionStatus = (TextView) findViewById(R.id.tv_election_status);
        mIvElectionStatus = (ImageView) findViewById(R.id.iv_election_status);
        mIvLogisticsHm = (ImageView) findViewById(R.id.iv_logistics_hm);
        mTvLogisticsName = (TextView) findViewById(R.id.tv_logistics_name);
        mTvLogisticsNum = (TextView) findViewById(R.id.tv_logistics_num);
        mTvLogisticsCard = (TextView) findViewById(R.id.tv_logistics_card);

        //点击事件
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.tv_order_copy).setOnClickListener(listener);
        findViewById(R.id.ll_order_cod).setOnClickListener(listener);
        findViewById(R.id.ll_election).setOnClickListener(listener);
        findViewById(R.id.tv_logistics_copy).setOnClickListener(listener);


        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view does the scrolling.
        mRvElectronicRule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvElectronicRule.setNestedScrollingEnabled(false);

        mRvLogistics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvLogistics.setNestedScrollingEnabled(false);
        // Subscribing here, after the card views are bound, ensures the event handler never
        // touches unbound fields.
        initSubscription();
    }

    private void initSubscription() {
        // Any earlier subscription is removed first, so the re-subscribe in onError replaces the
        // old one instead of adding a second listener.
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
                        // Only this exact string reacts; the handler hides the keyboard and
                        // expands the card section and rule list, which is the reverse of the
                        // collapse branch in onCheckDoubleClick.
                        if (myEvent.equals("dialogDismiss")) {
                            hideSoftInputFromWindow();
                            mLlElectionCard.setVisibility(View.VISIBLE);
                            mRvElectronicRule.setVisibility(View.VISIBLE);
                            mTvElectionStatus.setText("上拉关闭");
                            mIvElectionStatus.setBackgroundResource(R.drawable.iv_election_down);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // A subscription stops receiving after onError, so a new one is made to
                        // keep listening for the dismiss event.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }


    /**
     * Fetches the order and fills the page in serverFinish; any exception raised while filling,
     * such as a missing section or a non-numeric timestamp, lands in the catch and shows the empty
     * view as if the request had failed.
     */
    private void initGetData(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/order/getOrderById", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // When isContinue is false, the else branch below hides both the loader and
                    // the content and shows only the empty view.
                    if (sr.isContinue) {
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mNsView.setVisibility(View.VISIBLE);
                        OrderDetailBean orderDetailBean = JSON.parseObject(sr.bodyData.toString(), OrderDetailBean.class);

                        // Every later step reads from this field, and the click handlers for the
                        // goods row and the tracking-number copy rely on it being set here.
                        detailBeanData = orderDetailBean.getData();
                        //商品信息
                        Glide.with((Context) mContext).load(detailBeanData.getGoods().getGoods_thumb()).placeholder(R.drawable.iv_cod_pich).error(R.drawable.iv_cod_pich).into(mIvOrderPic);
                        mTvOrderTitle.setText(detailBeanData.getGoods().getGoods_name());
                        mTvOrderNumber.setText("X" + detailBeanData.getGoods().getGoods_number());
                        //判断余额获得类型
                        if (detailBeanData.getGoods().getCoin_or_pec().equals("0")) {
                            mTvOrderCoin.setText(detailBeanData.getGoods().getGoods_coin_price());
                            mIvCodCoin.setBackgroundResource(R.drawable.iv_cod_coin);
                        } else if (detailBeanData.getGoods().getCoin_or_pec().equals("1")) {
                            mTvOrderCoin.setText(detailBeanData.getGoods().getGoods_check_price());
                            mIvCodCoin.setBackgroundResource(R.drawable.iv_task_coin2);
                        } else {
                            mTvOrderCoin.setText(detailBeanData.getGoods().getGoods_coin_price());
                        }
                        //地址
                        mTvOrderConsignee.setText("收货人：" + detailBeanData.getAddress().getConsignee());
                        mTvOrderConsigneePhone.setText(detailBeanData.getAddress().getMobile());
                        mTvOrderConsigneeAddress.setText("收货地址：" + detailBeanData.getAddress().getAddress());
                        //订单信息
                        if (TextUtils.isEmpty(detailBeanData.getOrder().getOrder_sn())) {
                            mTvOrderSerialNumber.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(detailBeanData.getOrder().getOrder_time())) {
                            mTvOrderCreateTime.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(detailBeanData.getOrder().getPay_time())) {
                            mTvOrderPayTime.setVisibility(View.GONE);
                        }
                        mTvOrderSerialNumber.setText("订单编号: " + detailBeanData.getOrder().getOrder_sn());
                        if (!TextUtils.isEmpty(detailBeanData.getOrder().getOrder_time())) {
                            // The server time is multiplied by 1000 before formatting, so it is
                            // handled as seconds; for example "1500000000" becomes 1500000000000
                            // milliseconds, and a non-numeric value throws NumberFormatException
                            // into the catch.
                            mTvOrderCreateTime.setText("创建时间: " + DateUtil.stampToDate(Long.parseLong(detailBeanData.getOrder().getOrder_time()) * 1000));
                        }
                        if (!TextUtils.isEmpty(detailBeanData.getOrder().getPay_time())) {
                            mTvOrderPayTime.setText("付款时间: " + DateUtil.stampToDate(Long.parseLong(detailBeanData.getOrder().getPay_time()) * 1000));
                        }
                        // The send-time row is filled here, but whether it shows depends only on
                        // shipping_status below, not on whether this time is empty.
                        if (!TextUtils.isEmpty(detailBeanData.getOrder().getSend_time())) {
                            mTvOrderSendTime.setText("发货时间: " + DateUtil.stampToDate(Long.parseLong(detailBeanData.getOrder().getSend_time()) * 1000));
                        }
                        //物流信息
                        Glide.with((Context) mContext).load(detailBeanData.getExpress().getExpressHeadImg()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(mIvLogisticsHm);
                        mTvLogisticsName.setText(detailBeanData.getExpress().getExpressName());
                        mTvLogisticsNum.setText("官方电话：" + detailBeanData.getExpress().getExpressPhone());
                        mTvLogisticsCard.setText("快递单号：" + detailBeanData.getExpress().getExpressCardNum());

                        // Status "0" hides both the courier block and the send-time row; any other
                        // value, for example "1", shows both.
                        if (detailBeanData.getOrder().getShipping_status().equals("0")) {
                            mLlLogisticsMsg.setVisibility(View.GONE);
                            mTvOrderSendTime.setVisibility(View.GONE);
                        } else {
                            mLlLogisticsMsg.setVisibility(View.VISIBLE);
                            mTvOrderSendTime.setVisibility(View.VISIBLE);
                        }
                        //物流操作记录

                        getTraceInfo();


                        // Each successful load, including one after a retry, places a new instance
                        // of this fragment into fra_like_cod.
                        showFragment(CommodityLikeListFragment.newInstance("1", "", 20, false), R.id.fra_like_cod);
                        initAdBannerView();
                    } else {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mNsView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mNsView.setVisibility(View.GONE);
                    //友盟错误率统计
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Sends the same order_sn to the trace endpoint and fills mRvLogistics only when the returned
     * list is non-null and has at least one entry; otherwise, and on any exception, the list is
     * left as it is.
     */
    private void getTraceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/order/getTraceInfoById", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        TraceInfoBean traceInfoBean = JSON.parseObject(sr.bodyData.toString(), TraceInfoBean.class);
                        List<TraceInfoBean.DataBean> traceInfoBeanData = traceInfoBean.getData();
                        if (traceInfoBeanData != null && traceInfoBeanData.size() > 0) {
                            mRvLogistics.setAdapter(new LogisticsRecycleViewAdapter(R.layout.item_logistics, traceInfoBeanData, mContext));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sc.startVolley();
    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_emptyview:
                // The retry shows the loader and hides the empty view, then repeats the full
                // detail request with the same orderId.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData(orderId);
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            case R.id.tv_order_copy:
                // Copies the whole text shown in the serial-number row, label included, and skips
                // the copy only when that text is empty.
                String inviteCode = mTvOrderSerialNumber.getText().toString();
                if (!TextUtils.isEmpty(inviteCode)) {
                    ToolsUtils.setCopy(mContext, inviteCode);
                }
                break;
            case R.id.ll_order_cod:
                // Opens the goods detail only after a successful load has set detailBeanData and a
                // goods id is present.
                if (detailBeanData != null && detailBeanData.getGoods().getGoods_id() != null) {
                    CommodityDetailNewActivity.startCodActivity(mContext, detailBeanData.getGoods().getGoods_id());
                }
                break;
            case R.id.ll_election:
                // When the card is visible, this collapses it; otherwise it only opens the dialog,
                // and the card is expanded later by the "dialogDismiss" event handled in
                // initSubscription.
                if (mLlElectionCard.getVisibility() == View.VISIBLE) {
                    mLlElectionCard.setVisibility(View.GONE);
                    mRvElectronicRule.setVisibility(View.GONE);
                    mTvElectionStatus.setText("下拉查看");
                    mIvElectionStatus.setBackgroundResource(R.drawable.iv_election_up);
                } else {
                    GetElectionMsgDialog.newInstance("").show(getFragmentManager(), "GetElectionMsgDialog");
                }
                break;
            case R.id.tv_logistics_copy:
                // Only the tracking number from the loaded detail is copied, without the label prefix.
                String logisticsCard = detailBeanData == null ? null : detailBeanData.getExpress().getExpressCardNum();
                if (!TextUtils.isEmpty(logisticsCard)) {
                    ToolsUtils.setCopy(mContext, logisticsCard);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the banner layout that the ad manager returns for the user-center key to mLlOrderBanner
     * and requests an ad into it; any exception is caught and printed so the ad cannot break the
     * page.
     */
    private void initAdBannerView() {
        try {
            AdViewLayout view = AdViewBannerManager.getInstance(mContext).getAdViewLayout(mContext, AdConstant.getUsercenterBanner());
            view.setCloceBtn(false);
            // Removing first means that, if the manager returns the same layout on a later load,
            // it is not added to this container twice.
            mLlOrderBanner.removeView(view);
            AdViewBannerManager.getInstance(mContext).requestAd(mContext, AdConstant.getUsercenterBanner(), new AdViewBannerListener() {

                @Override
                public void onAdReady(String key) {
                    Log.e("adUser", "广告加载完毕，还没有显示" + key);
                }

                @Override
                public void onAdFailed(String key) {
                    Log.e("adUser", "加载失败" + key);
                }

                @Override
                public void onAdDisplay(String key) {
                    Log.e("adUser", "展示" + key);
                    // Display and click events each record a tracking point with the same
                    // parameters except the action label.
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdClick(String key) {
                    Log.e("adUser", "点击" + key);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdClose(String key) {
                    // The close callback finds the banner by the key it receives, which works
                    // because the layout is tagged with the banner key before it is added.
                    if (mLlOrderBanner != null) {
                        mLlOrderBanner.removeView(mLlOrderBanner.findViewWithTag(key));
                    }
                    Log.e("adUser", "关闭" + key);
                }
            });

            // The tag must equal the key that onAdClose receives, or findViewWithTag returns null
            // there.
            view.setTag(AdConstant.getUsercenterBanner());
            mLlOrderBanner.addView(view);
            mLlOrderBanner.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription so events that arrive after destruction no longer reach
        // this activity's views.
        RxSubscriptions.remove(subscription);
    }

}
