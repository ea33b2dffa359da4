/*
 * Shows a paged two-column grid of shop goods for one category, one tag, or the user's help goods,
 * as chosen by the catId and catType arguments. onCreateView reads the arguments and subscribes to
 * string events on RxBus. loadData sets up the grid and fetches the first page, and each load-more
 * request bumps page and fetches again, appending into the one list the adapter shares. For type
 * "0", becoming visible or a login, logout or share-explain event resets to page 1 and sets
 * refreshFlag, so the next successful response replaces the rows instead of appending. An empty
 * first page shows a no-goods view and, for type "0", posts "emptyHelpShop" on the bus once.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopListNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.shop.CommodityDetailNewActivity;
import com.telnono.quanmin.app.ui.adapter.ShopListRecycleViewNewAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.DoubleRecycleItemClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.RecycleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class ShopListFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private String mCatId;//商品分类
    private String mCatType;//类型 0为助力商品，1按标签查询，其余按分类查询
    /**
     * 1-based page number sent as page_no; onLoadMoreRequested increments it before each fetch and
     * a refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private RecyclerView mRecyclerView;
    private View view;
    private ServerControlNew sc;
    private LinearLayoutManager manager;
    private ShopListRecycleViewNewAdapter adapter;
    private List<ShopListNewBean.DataBean.ListBean> dataList;
    /**
     * The one list handed to the adapter; it is cleared and appended to in place, never replaced,
     * so notifyDataSetChanged and the item-click lookup both see the current rows.
     */
    private List<ShopListNewBean.DataBean.ListBean> dataAllList = new ArrayList<>();
    private Subscription subscription;
    private boolean refreshFlag;//刷新时先清空已加载的数据
    private View noShopView;
    private TextView mTvNoShop;
    private LoadIngTextView mLoadTv;
    private boolean emptyHelpShopFlag;//是否已处理过助力商品为空的情况

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_list_fragment, container, false);
        initFindView();
        getOtherData();
        initSubscription();
        return view;
    }


    private void initSubscription() {
        // Drops the previous subscription from RxSubscriptions before the field is overwritten;
        // onError calls this method again to resubscribe, and onDestroy removes whatever the field
        // last holds.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        // These three events reload only the help-goods list (type "0"), starting
                        // over from page 1 with refreshFlag set so the old rows are cleared when
                        // the new page arrives.
                        if (s.equals("edLogin") || s.equals("exitLogin") || s.equals("refreshShareExplain")) {
                            if (mCatType != null && mCatId != null) {
                                if (mCatType.equals("0")) {
                                    page = 1;
                                    refreshFlag = true;
                                    initGetData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An RxJava stream ends after onError, so a fresh subscription is built to
                        // keep receiving events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Inflated once and reused as the adapter's empty view; its text is set per request type
        // in initGetData.
        noShopView = View.inflate(getActivity(), R.layout.no_shop, null);
        mTvNoShop = (TextView) noShopView.findViewById(R.id.tv_noshop);
    }

    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        // Without both arguments no request is made and the loading view stays up.
        if (mCatType == null || mCatId == null) {
            return;
        }
        if (mCatType.equals("0")) {
            // Type "0" asks for the user's help goods and sends no id; type "1" filters by tag_id
            // and any other type by cat_id, both on the same goods list endpoint.
            sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/help/listByUser", map);
            mTvNoShop.setText("暂无需要助力的商品哦~");
        } else if (mCatType.equals("1")) {
            map.put("tag_id", mCatId);
            sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "shop/goods/list", map);
            mTvNoShop.setText("暂无商品可兑换哦~");
        } else {
            map.put("cat_id", mCatId);
            sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "shop/goods/list", map);
            mTvNoShop.setText("暂无商品可兑换哦~");
        }
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // Clearing here, after the response arrives, keeps the old rows on screen
                        // during the request; only the first success after a refresh consumes the
                        // flag.
                        if (refreshFlag) {
                            dataAllList.clear();
                            refreshFlag = false;
                        }
                        mLoadTv.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ShopListNewBean shopListBean = JSON.parseObject(sr.bodyData.toString(), ShopListNewBean.class);
                        ShopListNewBean.DataBean data = shopListBean.getData();
                        dataList = data.getList();
                        if (dataList != null) {
                            dataAllList.addAll(dataList);
                        }
                        if (adapter == null) {
                            adapter = new ShopListRecycleViewNewAdapter(R.layout.item_shop_list_new_item, dataAllList, getActivity());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setOnItemClickListener(new DoubleRecycleItemClickListener() {
                            @Override
                            public void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                // Position i indexes dataAllList, the same list the adapter draws
                                // from.
                                CommodityDetailNewActivity.startCodActivity(getActivity(), dataAllList.get(i).getGoods_id());
                            }
                        });
                        adapter.setOnLoadMoreListener(ShopListFragment.this);
                        // Closes any pending load-more; only a null or empty page ends paging, so
                        // a short page of 3 rows leaves load-more open and the next page coming
                        // back empty is what calls loadMoreEnd.
                        adapter.loadMoreComplete();
                        if (dataList == null || dataList.size() == 0) {
                            adapter.loadMoreEnd();
                        }
                        if (dataAllList != null && dataAllList.size() == 0) {
                            // Only an empty first page shows the empty view; an empty later page
                            // just ends paging above.
                            if (page == 1) {
                                // The flag stops emptyHelpShop from being posted again when type
                                // "0" reloads on each visibility or bus event; it is set for other
                                // types too, where nothing is posted.
                                if (!emptyHelpShopFlag) {
                                    if (mCatType.equals("0")) {
                                        RxBus.getDefault().post("emptyHelpShop");
                                    }
                                    emptyHelpShopFlag = true;
                                }
                                adapter.setEmptyView(noShopView);
                            }
                        }
                    } else {
                        // A server-side refusal ends load-more once a list exists; before the
                        // first success nothing changes, so the loading view stays.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error ends load-more and keeps the list once an adapter
                    // exists. Before that it brings the spinner back and hides the list. The error
                    // is reported to analytics.
                    if (adapter != null) {
                        mLoadTv.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreEnd();
                    } else {
                        mLoadTv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                }
            }
        };
        sc.startVolley();
    }


    private void getOtherData() {
        Bundle arguments = getArguments();
        // Requires the fragment to be created with arguments; a missing Bundle throws here, while
        // a missing key leaves the id null and disables loading.
        mCatId = arguments.getString("catId");
        mCatType = arguments.getString("catType");
    }


    @Override
    protected void loadData() {
        manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(20, 2));
        initGetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has read the arguments both ids are null, so the guard also keeps
        // initGetData from touching views that don't exist yet; for type "0" each time the tab
        // becomes visible reloads from page 1.
        if (isVisibleToUser) {
            if (mCatType != null && mCatId != null) {
                if (mCatType.equals("0")) {
                    page = 1;
                    refreshFlag = true;
                    initGetData();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before fetching so the request asks for the next page; the result is appended
        // unless a refresh is pending.
        page++;
        initGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription so events stop reaching this fragment's views.
        RxSubscriptions.remove(subscription);
    }
}
