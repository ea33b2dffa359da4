/*
 * Confirms a completed purchase. A header shows the paid amount with an icon chosen by the payment
 * type, and below it a two-column grid lists goods fetched from shop/goods/list for the bought
 * goods id. goShopPayNewSuccess is the launcher and puts in the three extras that onCreate reads.
 * initFindView must run before initRecycle, because initRecycle attaches the header view that
 * initFindView inflates. initGetData appends each page to dataAllList, which the adapter shows
 * directly. Once the first successful response sets the load-more listener, onLoadMoreRequested
 * advances page and fetches again.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopListNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.adapter.ShopListRecycleViewNewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.DoubleRecycleItemClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPaySuccessActivity extends BaseActivity implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvMoney;
    private Button mBtGoHome;
    private Button mBtSeeOrder;
    private RecyclerView mRecyclerView;
    private ImageView mIvMoney;

    /**
     * Header view inflated in initFindView and added to the adapter in initRecycle. The money,
     * icon and button views live inside it, not in the activity layout.
     */
    private View inflate;
    private LinearLayoutManager manager;
    private ShopListRecycleViewNewAdapter adapter;

    /**
     * Page number sent as page_no. It starts at 1 and goes up by one on each load-more request.
     */
    private int page = 1;

    private int pageSize = 10;
    /**
     * Items from the latest response only, used to decide whether paging has ended.
     */
    private List<ShopListNewBean.DataBean.ListBean> dataList;

    /**
     * Items from every page so far. The adapter is built on this list, so adding to it and
     * notifying the adapter updates the grid, and item clicks index into it.
     */
    private List<ShopListNewBean.DataBean.ListBean> dataAllList = new ArrayList<> ();
    private String goodsId;
    private String payMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_shop_pay_success);
        setTitle ("兑换成功");
        // Views are bound and the adapter built before the extras are read, because the header
        // text and icon set below need mTvMoney and mIvMoney.
        initFindView ();
        initRecycle ();

        Intent intent = getIntent ();
        try {
            if (intent != null) {
                goodsId = intent.getStringExtra ("goods_id");
                payMoney = intent.getStringExtra ("payMoney");
                String payType = intent.getStringExtra ("payType");


                // Without a goods id no list request is made, so the grid shows only the header.
                if (goodsId != null) {
                    initGetData (goodsId);
                }
                if (payType != null) {

                    // Types 1, 2 and 3 show payMoney as passed, with the iv_task_coin2 icon. Every
                    // other type runs it through ToolsUtils.numberSeparatedLong and shows
                    // iv_cod_coin. For example, payType "0" gets the formatted amount, the
                    // iv_cod_coin icon and the gold-coin analytics event below, while "3" gets the
                    // raw amount and no event.
                    if (payType.equals ("1") || payType.equals ("2") || payType.equals ("3")) {
                        mTvMoney.setText (payMoney);
                        mIvMoney.setBackground (getResources ().getDrawable (R.drawable.iv_task_coin2));
                    } else {
                        mTvMoney.setText (ToolsUtils.numberSeparatedLong (payMoney));
                        mIvMoney.setBackground (getResources ().getDrawable (R.drawable.iv_cod_coin));
                    }
                    if (payType.equals ("1")) {//微信支付
                        FunctionManage.foundBuriedPoint (mContext, "plat", "微信支付成功", "PayType");
                    } else if (payType.equals ("2")) {//支付宝支付
                        FunctionManage.foundBuriedPoint (mContext, "plat", "支付宝支付成功", "PayType");
                    } else if (payType.equals ("0")) {//金币支付
                        FunctionManage.foundBuriedPoint (mContext, "plat", "金币支付成功", "PayType");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras or formatting the amount is only printed, which
            // can leave the header partly filled.
            e.printStackTrace ();
        }

    }


    /**
     * Starts this screen with the three extras under the keys onCreate reads. When goods_id is
     * null onCreate skips the list fetch, and when payType is null it skips the header amount and
     * the analytics event.
     */
    public static void goShopPayNewSuccess(Context mContext, String goods_id, String payMoney, String payType) {
        Intent intentPaySuccess = new Intent (mContext, ShopPaySuccessActivity.class);
        //兑换的商品ID
        intentPaySuccess.putExtra ("goods_id", goods_id);
        //兑换的价格
        intentPaySuccess.putExtra ("payMoney", payMoney);
        //1为微信支付，2为支付宝支付，0为金币支付
        intentPaySuccess.putExtra ("payType", payType);
        mContext.startActivity (intentPaySuccess);
    }

    private void initFindView() {

        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener (this);
        mRecyclerView = (RecyclerView) findViewById (R.id.recyclerView);

        inflate = View.inflate (mContext, R.layout.activity_shop_pay_success_head, null);
        mTvMoney = (TextView) inflate.findViewById (R.id.tv_money);
        mBtGoHome = (Button) inflate.findViewById (R.id.bt_go_home);
        mBtSeeOrder = (Button) inflate.findViewById (R.id.bt_see_order);
        mIvMoney = (ImageView) inflate.findViewById (R.id.iv_money);

        mBtGoHome.setOnClickListener (checkDoubleClickListener);
        mBtSeeOrder.setOnClickListener (checkDoubleClickListener);

    }

    private void initRecycle() {
        try {
            // Two-column grid; addHeaderView places the inflated header above the items.
            manager = new GridLayoutManager (mContext, 2);
            mRecyclerView.setLayoutManager (manager);
            ToolsUtils.recycleItemLine (mContext, mRecyclerView);
            adapter = new ShopListRecycleViewNewAdapter (R.layout.item_shop_list_new_item, dataAllList, mContext);
            adapter.addHeaderView (inflate);
            mRecyclerView.setAdapter (adapter);
        } catch (Exception e) {
            e.printStackTrace ();
        }

    }

    //商品列表查询
    private void initGetData(String goodsId) {

        // Requests one page for the current page value, with page_size 10 and the goods id.
        Map<String, Object> map = new HashMap<> ();
        map.put ("page_no", page);
        map.put ("page_size", pageSize);
        map.put ("goods_id", goodsId);

        ServerControlNew sc = new ServerControlNew (1, TopAction.getNewContentUrl () + "shop/goods/list", map);
        sc.serverListener = new ServerControlNew.ServerListener () {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // A successful page is appended to the earlier ones and the grid is refreshed.
                    // The click and load-more listeners are set again on every success. Because
                    // the load-more listener is set only here, more pages are requested only after
                    // a first page arrives. An empty or missing list ends paging.
                    if (result.isContinue) {
                        ShopListNewBean shopListBean = JSON.parseObject (result.bodyData.toString (), ShopListNewBean.class);
                        ShopListNewBean.DataBean data = shopListBean.getData ();

                        dataList = data.getList ();
                        if (dataList != null) {
                            dataAllList.addAll (dataList);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged ();
                            adapter.setOnItemClickListener (new DoubleRecycleItemClickListener () {
                                @Override
                                public void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
                                    // A click opens the detail screen for the goods id of the
                                    // tapped item in the accumulated list.
                                    CommodityDetailNewActivity.startCodActivity (mContext,dataAllList.get (position).getGoods_id ());
                                }
                            });
                            adapter.setOnLoadMoreListener (ShopPaySuccessActivity.this);
                            adapter.loadMoreComplete ();
                            if (dataList == null || dataList.size () == 0) {
                                adapter.loadMoreEnd ();
                            }
                        }

                    } else {
                        // A failed response also ends paging, so no further load-more requests
                        // follow.
                        if (adapter != null) {
                            adapter.loadMoreEnd (); //没有更多数据
                        }
                    }
                } catch (Exception e) {
                    // Errors raised while parsing the response are printed and reported through
                    // MobclickAgent.
                    e.printStackTrace ();
                    MobclickAgent.reportError (mContext, e);
                }
            }
        };
        sc.startVolley ();

    }


    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId ()) {
            case R.id.bt_go_home:
                // Go-home opens the home shop with an empty argument, and see-order opens
                // OrderFormActivity.
                StartIntentUtils.startHomeShop (mContext, "");
                break;
            case R.id.bt_see_order:
                startActivity (OrderFormActivity.class);

                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the fetch, so page 1 is followed by page 2, and so on.
        page += 1;
        initGetData (goodsId);
    }


}
