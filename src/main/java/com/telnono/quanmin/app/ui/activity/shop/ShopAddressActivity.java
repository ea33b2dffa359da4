/*
 * Shows the signed-in user's shipping addresses as a paged list and lets the user add, edit,
 * delete or pick one. initGetData requests the page held in page and appends the result to
 * dataAll, which the adapter shares, so paging, reloading and deletion all work by changing page
 * and dataAll and then requesting again. Events posted on RxBus as addAddress or updateAddress
 * clear the list and reload from the first page. Tapping a row hands that address back to the
 * calling screen as the activity result and closes this screen.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopAddressListBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.adapter.MyShopAdAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * ================================================
 * 收货地址列表界面
 * <p>
 * ================================================
 */
public class ShopAddressActivity extends BaseActivity implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Kept so the previous registration can be removed from RxSubscriptions before resubscribing
     * and again in onDestroy.
     */
    private Subscription subscription;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyShopAdAdapter mAdapter;
    /**
     * One-based page number sent as page_no; set back to 1 on every full reload and raised by
     * onLoadMoreRequested.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the rows of every page loaded so far; the adapter is built over this same list, so
     * changes here show after notifyDataSetChanged.
     */
    private List<ShopAddressListBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private RelativeLayout mRlNewAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address);
        setTitle("收货地址");
        // Views are looked up before the first request is started, so the response callback finds
        // its fields assigned.
        initFindView();
        initGetData();
        initSubscription();
    }

    private void initSubscription() {
        // Removing the old subscription first leaves only one active listener, because onError
        // calls this method again.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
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
                            // Both events trigger the same full reload from page 1.
                            case "addAddress":
                            case "updateAddress":
                                //刷新界面
                                dataAll.clear();
                                page = 1;
                                initGetData();
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes so later add and update events are still received after an
                        // error.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }


    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;

    private void initFindView() {


        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);

        mRlNewAddress = findViewById(R.id.rl_new_address);
        mRlNewAddress.setOnClickListener(listener);

        // Until the first response, only the loading animation shows; the list and the new-address
        // button stay hidden.
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRlNewAddress.setVisibility(View.GONE);
        //没有网络
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);


        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Posts page_no and page_size; with page 2 and pageSize 10 the request asks for the second
     * block of ten addresses, and any rows returned are appended to dataAll rather than replacing
     * it.
     */
    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        ServerControlNew sc = new ServerControlNew(
                1, TopAction.getNewContentUrl() + "goods/address/listByUser", map);
        sc.serverListener = result -> {
            try {
                if (result.isContinue) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mRlNewAddress.setVisibility(View.VISIBLE);


                    ShopAddressListBean shopAddressListBean = JSON.parseObject(result.bodyData.toString(), ShopAddressListBean.class);
                    ShopAddressListBean.DataBean data = shopAddressListBean.getData();
                    if (data != null) {
                        List<ShopAddressListBean.DataBean.ListBean> list = data.getList();
                        if (list != null) {
                            dataAll.addAll(list);
                        }
                        // The adapter is created on the first successful response only; later
                        // responses just refresh it.
                        if (mAdapter == null) {
                            mAdapter = new MyShopAdAdapter(R.layout.item_shop_address, dataAll, mContext);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The load-more state is reset after every page; a null or empty page then
                        // marks the end, which stops further load-more requests.
                        mAdapter.setOnLoadMoreListener(this);
                        mAdapter.loadMoreComplete();
                        if (list == null || list.size() == 0) {
                            mAdapter.loadMoreEnd();
                        }
                        // Row click handlers are set again after each successful response.
                        clickListener();
                    }
                } else {
                    // A failed request with rows already showing only ends paging; with nothing
                    // loaded yet it shows the no-network view instead.
                    if (mAdapter != null) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mRlNewAddress.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception, a parse error included, replaces the whole screen with the
                // no-network view and reports the error to analytics.
                mRecyclerView.setVisibility(View.GONE);
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mRlNewAddress.setVisibility(View.GONE);
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);

            }
        };
        sc.startVolley();
    }

    /**
     * 删除收获地址
     *
     * @param addressId
     */
    private void deleteAddress(String addressId) {
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", addressId);
        ServerControlNew sc = new ServerControlNew(
                1, TopAction.getNewContentUrl() + "goods/address/deleteAddress", map);
        sc.serverListener = result -> {
            try {
                // Closes the wait dialog opened before this request, whether or not the server
                // accepted it.
                LoadDialog.dismiss(mContext);
                if (result.isContinue) {
                    for (int i = 0; i < dataAll.size(); i++) {
                        if (dataAll.get(i).getAddress_id().equals(addressId)) {
                            dataAll.remove(i);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    NToast.shortToast(mContext, "删除成功");
                    // Other screens learn of the deletion through this event; this screen's own
                    // subscriber reacts only to addAddress and updateAddress, so the list is
                    // reloaded from the first page here.
                    RxBus.getDefault().post("deleteAddress");
                    dataAll.clear();
                    page = 1;
                    initGetData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);

            }
        };
        sc.startVolley();
    }


    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            // Opens the new-address screen; after an address is saved, this list reloads when the
            // addAddress event arrives.
            case R.id.rl_new_address://新建收货地址
                startActivity(ShopNewAddressActivity.class);
                break;
            case R.id.ll_no_emptyview://点击刷新
                // Retry shows the loading animation again and repeats the request with the current
                // page value.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work://重新设置
                // Opens the system settings so the user can fix the network.
                ToolsUtils.goSystemIntent(mContext);
                break;
        }

    }

    /**
     * Used as the result code passed to setResult when an address is picked, not as a request
     * code.
     */
    private final int CODE_SELECT_ADDRESS = 1002;

    private void clickListener() {
        try {
            if (mAdapter != null) {
                // Flag 0 asks for confirmation and then deletes the row; flag 1 opens the edit
                // screen with the row passed as the dataBean extra.
                mAdapter.setAddressClickListen((flag, dataBean) -> {
                    switch (flag) {
                        case 0://删除
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("删除");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                // Shows a wait dialog that deleteAddress dismisses when its
                                // response arrives.
                                LoadDialog.show(mContext, "请稍后");
                                deleteAddress(dataBean.getAddress_id());
                            });
                            builder.create().show();
                            break;
                        case 1://编辑
                            //更新地址
                            Intent intent = new Intent(mContext, ShopUpdateAddressActivity.class);
                            intent.putExtra("dataBean", dataBean);
                            startActivity(intent);
                            break;
                    }
                });
                // The tapped position indexes dataAll, the list the adapter displays, so the
                // chosen address is returned under selectAddress.
                mAdapter.setOnItemClickListener((adapter, view, i) -> {
                    Intent intent = new Intent();
                    intent.putExtra("selectAddress", dataAll.get(i));
                    setResult(CODE_SELECT_ADDRESS, intent);
                    finish();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多的方法
     */
    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, so the next page's rows are appended after
        // those already shown.
        page++;
        initGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }
}
