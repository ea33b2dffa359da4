/*
 * Shows the consignee, courier and tracking history of a lottery order whose id is passed in the
 * intent. onCreate shows a loading view and hides the content, then initGetData posts the order
 * id. On success it fills the address and courier fields, chooses between the tracking panel and a
 * not-shipped panel, and then chains getTraceInfo to load trace entries into the RecyclerView. A
 * server rejection or an exception switches to an error view, and tapping it repeats the request.
 * The parsed detail is kept in detailBeanData so the copy button can read the tracking number
 * later.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.OrderDetailBean;
import com.telnono.quanmin.app.server.bean.TraceInfoBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.LogisticsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽奖订单详情
 */

public class LuckDrawOrderDetailActivity extends BaseActivity implements OnCheckDoubleClick {

    private String orderId;
    /**
     * Null until the first successful detail response. The copy click reads it, so copying before
     * the data loads does nothing.
     */
    private OrderDetailBean.DataBean detailBeanData;
    private TextView mTvOrderConsignee;
    private TextView mTvOrderConsigneePhone;
    private TextView mTvOrderConsigneeAddress;
    private ImageView mIvLogisticsHm;
    private TextView mTvLogisticsName;
    private TextView mTvLogisticsNum;
    private TextView mTvLogisticsCard;
    private RecyclerView mRvLogistics;
    private NestedScrollView mNsView;
    private LinearLayout mLlOrderBanner;
    private ImageView mIvNoNetwork;
    private TextView mShowTvLoad;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private LinearLayout mLlLogisticsMsg;
    private LinearLayout mLlNoLogistics;

    /**
     * The key "orderId" must match the one onCreate reads.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent in = new Intent(context, LuckDrawOrderDetailActivity.class);
        in.putExtra("orderId", orderId);
        context.startActivity(in);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draworder_detail);
        setTitle("物流信息");
        orderId = getIntent().getStringExtra("orderId");
        initFindView();
        // The loading state is set before the request starts, and the content stays hidden until a
        // successful response makes it visible.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mNsView.setVisibility(View.GONE);
        initGetData(orderId);

    }

    private void initFindView() {
        mNsView = (NestedScrollView) findViewById(R.id.ns_view);
        mTvOrderConsignee = (TextView) findViewById(R.id.tv_order_consignee);
        mTvOrderConsigneePhone = (TextView) findViewById(R.id.tv_order_consignee_phone);
        mTvOrderConsigneeAddress = (TextView) findViewById(R.id.tv_order_consignee_address);
        mRvLogistics = (RecyclerView) findViewById(R.id.rv_logistics);

        mIvNoNetwork = (ImageView) findViewById(R.id.iv_no_network);
        mShowTvLoad = (TextView) findViewById(R.id.show_tv_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLlLogisticsMsg = (LinearLayout) findViewById(R.id.ll_logistics_message);
        mIvLogisticsHm = (ImageView) findViewById(R.id.iv_logistics_hm);
        mTvLogisticsName = (TextView) findViewById(R.id.tv_logistics_name);
        mTvLogisticsNum = (TextView) findViewById(R.id.tv_logistics_num);
        mTvLogisticsCard = (TextView) findViewById(R.id.tv_logistics_card);
        mLlNoLogistics = (LinearLayout) findViewById(R.id.ll_no_logistics);
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.tv_logistics_copy).setOnClickListener(listener);
        // Turning off nested scrolling makes the list scroll together with the enclosing
        // NestedScrollView instead of on its own.
        mRvLogistics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvLogistics.setNestedScrollingEnabled(false);

    }

    private void initGetData(String orderId) {
        Map<String, Object> map = new HashMap<>();
        // The order id is sent under "order_sn"; getTraceInfo uses the same key.
        map.put("order_sn", orderId);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.NEW_CONTENT_URL + "goods/order/getOrderById", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // The content is made visible before parsing. If parsing fails, the catch
                        // hides it again and shows the error view.
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mNsView.setVisibility(View.VISIBLE);
                        // Any exception from here on, such as a missing address or express object
                        // in the response, goes to the catch block, so the page ends in the error
                        // view instead of showing half-filled content.
                        OrderDetailBean orderDetailBean = JSON.parseObject(sr.bodyData.toString(), OrderDetailBean.class);
                        detailBeanData = orderDetailBean.getData();

                        mTvOrderConsignee.setText("收货人：" + detailBeanData.getAddress().getConsignee());
                        mTvOrderConsigneePhone.setText(detailBeanData.getAddress().getMobile());
                        mTvOrderConsigneeAddress.setText("收货地址：" + detailBeanData.getAddress().getAddress());

                        Glide.with(mContext)
                                .load(detailBeanData.getExpress().getExpressHeadImg())
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .into(mIvLogisticsHm);

                        mTvLogisticsName.setText(detailBeanData.getExpress().getExpressName());
                        mTvLogisticsNum.setText("官方电话：" + detailBeanData.getExpress().getExpressPhone());
                        mTvLogisticsCard.setText("快递单号：" + detailBeanData.getExpress().getExpressCardNum());

                        //未发货的时候隐藏下面物流信息
                        if (detailBeanData.getOrder().getShipping_status().equals("0")) {
                            mLlLogisticsMsg.setVisibility(View.GONE);
                            mLlNoLogistics.setVisibility(View.VISIBLE);
                        } else {
                            // The status is compared as the string "0"; any other value shows the
                            // tracking panel.
                            mLlLogisticsMsg.setVisibility(View.VISIBLE);
                            mLlNoLogistics.setVisibility(View.GONE);
                        }

                        // The trace request starts only after the detail has loaded, and it runs
                        // whether or not the order has shipped.
                        getTraceInfo();
                    } else {
                        // A server rejection shows the same error view as an exception does, so
                        // both can be retried the same way.
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mNsView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mNsView.setVisibility(View.GONE);
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 物流信息
     */
    private void getTraceInfo() {
        // The adapter is set only for a non-empty list. An empty, rejected or failed response
        // leaves the RecyclerView as it was, and errors here are only printed, never shown to the
        // user.
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderId);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.NEW_CONTENT_URL + "goods/order/getTraceInfoById", map);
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
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logistics_copy:
                // Only the tracking number from the loaded detail is copied, without the label prefix.
                String logisticsCard = detailBeanData == null ? null : detailBeanData.getExpress().getExpressCardNum();
                // A null or empty tracking number is skipped silently, with no copy and no toast.
                if (!TextUtils.isEmpty(logisticsCard)) {
                    ToolsUtils.setCopy(mContext, logisticsCard);
                }
                break;

            case R.id.ll_no_emptyview:
                // A retry shows the loader and hides the error view. The content view stays hidden
                // until the success path makes it visible again.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData(orderId);
                break;
            case R.id.tv_no_net_work:
                // This only hands off to ToolsUtils.goSystemIntent and does not reload; reloading
                // needs a tap on the error view.
                ToolsUtils.goSystemIntent(mContext);
                break;
            default:
                break;
        }
    }
}
