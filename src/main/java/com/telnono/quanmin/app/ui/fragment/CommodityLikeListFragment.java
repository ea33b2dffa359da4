/*
 * Fetches goods from the shop goods-list endpoint one page at a time and shows them in a
 * two-column grid backed by a growing list. The arguments given to newInstance set the filter
 * (goods, category, tag or none), the page size and whether paging is on. Page 1 is requested when
 * the view is created. Each later page is requested when a "loadCodLike" string is posted on the
 * RxBus while paging is on. Each successful response appends to dataBeanListAll, builds the
 * adapter the first time and refreshes it after that, then updates the load-more state.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CommodityLikeBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.shop.CommodityDetailNewActivity;
import com.telnono.quanmin.app.ui.adapter.CodDetailRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.DoubleRecycleItemClickListener;
import com.telnono.quanmin.app.ui.widget.RecyLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class CommodityLikeListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRvCommodity;
    private ServerControlNew serverControlNew;
    /**
     * 1-based page number. It is incremented before each bus-driven fetch and never reset, so
     * every "loadCodLike" event asks for the next page.
     */
    private int page = 1;
    /**
     * Holds only the items of the latest response. dataBeanListAll collects every page and is the
     * list the adapter and the click handler read.
     */
    private List<CommodityLikeBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private List<CommodityLikeBean.DataBean.ListBean> dataBeanListAll = new ArrayList<>();
    private CodDetailRecycleViewAdapter codDetailRecycleViewAdapter;
    private String codType, codID;
    private int pageSize;
    /**
     * When false, only the first page loads: bus events are ignored and load-more is disabled on
     * the adapter.
     */
    private boolean isLoad;
    private Subscription subscription;

    /**
     * The arguments go into a Bundle so they survive the framework recreating the fragment.
     * onCreateView reads them back.
     */
    public static CommodityLikeListFragment newInstance(String codType, String codID, int pageSize, boolean isLoad) {
        CommodityLikeListFragment fragment = new CommodityLikeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codType", codType);
        bundle.putString("codID", codID);
        bundle.putInt("pageSize", pageSize);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_cod_like, container, false);
        Bundle bundle = getArguments();
        // The fragment must be built through newInstance. Without arguments codType stays null,
        // and the string switch in initGetCodData throws on null.
        if (bundle != null) {
            codType = bundle.getString("codType");
            codID = bundle.getString("codID");
            pageSize = bundle.getInt("pageSize");
            isLoad = bundle.getBoolean("isLoad");
        }
        mRvCommodity = (RecyclerView) v.findViewById(R.id.rv_commodity);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRvCommodity.setLayoutManager(manager);
        // Turned off so the grid does not take nested-scroll gestures away from a scrolling
        // parent.
        mRvCommodity.setNestedScrollingEnabled(false);
        initGetCodData();
        initSubscription();
        return v;
    }

    private void initSubscription() {
        // Any earlier subscription is dropped first, so subscribing again after an error leaves
        // one listener, not two that each advance the page.
        RxSubscriptions.remove(subscription);
        //订阅事件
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
                        // Other strings on the shared String bus are ignored. For example, with
                        // page at 1, a "loadCodLike" event makes it 2 and sends page_no 2.
                        switch (myEvent) {
                            case "loadCodLike":
                                if (isLoad) {
                                    page++;
                                    initGetCodData();
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An error ends an Rx stream, so subscribing again keeps the fragment
                        // receiving later load events.
                        initSubscription();
                    }
                });
        // Registered with RxSubscriptions so onDestroy can remove the same subscription.
        RxSubscriptions.add(subscription);
    }

    private void initGetCodData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        // For "1", "2" and "3", codID is sent as goods_id, cat_id or tag_id. "4" sends only the
        // paging fields. All four call the same endpoint.
        switch (codType) {
            case "1":
                map.put("goods_id", codID);
                serverControlNew = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "shop/goods/list", map);
                break;
            case "2":
                map.put("cat_id", codID);
                serverControlNew = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "shop/goods/list", map);
                break;
            case "3":
                map.put("tag_id", codID);
                serverControlNew = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "shop/goods/list", map);
                break;
            case "4":
                serverControlNew = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "shop/goods/list", map);
                break;

        }

        serverControlNew.serverListener = new ServerControlNew.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // A body without a data object throws here and is handled by the catch
                        // block below.
                        CommodityLikeBean commodityLikeBean = JSON.parseObject(sr.bodyData.toString(), CommodityLikeBean.class);
                        dataBeanList = commodityLikeBean.getData().getList();
                        if (dataBeanList != null) {
                            // Pages are appended, not replaced. The adapter was given
                            // dataBeanListAll itself, so notifyDataSetChanged is enough to show
                            // the new rows.
                            dataBeanListAll.addAll(dataBeanList);
                        }
                        if (codDetailRecycleViewAdapter == null) {
                            codDetailRecycleViewAdapter = new CodDetailRecycleViewAdapter(R.layout.item_like_commodity, dataBeanListAll, mContext);
                            mRvCommodity.setAdapter(codDetailRecycleViewAdapter);
                            codDetailRecycleViewAdapter.setLoadMoreView(new RecyLoadMore());
                        } else {
                            codDetailRecycleViewAdapter.notifyDataSetChanged();
                        }
                        // Applied again on every response, so the isLoad argument alone decides
                        // whether the adapter offers load-more.
                        codDetailRecycleViewAdapter.setEnableLoadMore(isLoad);
                        if (isLoad) {
                            codDetailRecycleViewAdapter.setPreLoadNumber(3);// 设置预加载 当列表还有三条数据时 执行加载更多
                            codDetailRecycleViewAdapter.setOnLoadMoreListener(CommodityLikeListFragment.this, mRvCommodity);
                            // Clears the loading footer left by the previous request before
                            // deciding whether paging has ended.
                            codDetailRecycleViewAdapter.loadMoreComplete();
                            if (dataBeanList != null) {
                                // An empty page after the first ends paging, but an empty first
                                // page leaves it open. For example, page 3 with 0 items calls
                                // loadMoreEnd, while page 1 with 0 items does not. A null list
                                // always ends paging.
                                if (dataBeanList.size() == 0 && page != 1) {
                                    codDetailRecycleViewAdapter.loadMoreEnd();
                                }
                            } else {
                                codDetailRecycleViewAdapter.loadMoreEnd();
                            }
                        }
                        codDetailRecycleViewAdapter.setOnItemClickListener(new DoubleRecycleItemClickListener() {
                            @Override
                            public void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                // The position indexes dataBeanListAll, the same list the adapter
                                // shows, so it resolves to the tapped item's goods id.
                                CommodityDetailNewActivity.startCodActivity(mContext, dataBeanListAll.get(position).getGoods_id());
                            }
                        });
                    } else {
                        // An unsuccessful response ends paging only if a grid already exists.
                        // Before the first success nothing changes on screen.
                        if (codDetailRecycleViewAdapter != null) {
                            codDetailRecycleViewAdapter.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and UI errors are logged and sent to the analytics error report
                    // instead of crashing the fragment.
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        serverControlNew.startVolley();
    }


    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        RxSubscriptions.remove(subscription);
    }
}
