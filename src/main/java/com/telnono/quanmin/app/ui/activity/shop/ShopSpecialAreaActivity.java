/*
 * Shows a two-column grid of shop goods for one spread target, filtered by a category and sorted
 * by a chosen order. onCreate reads the target and title from the launching intent, then
 * initGetData loads the category list, selects the first category, and hands off to
 * setListDetails. That method resets to page 1, bumps querySeq and calls listDetails, which
 * requests one page and appends it to dataAllList. Later pages come from onLoadMoreRequested. The
 * sort tabs, the category popup and the retry views all restart the query through setListDetails,
 * sharing page, cat_id, order and querySeq.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopListNewBean;
import com.telnono.quanmin.app.server.bean.ShopSpecialPopBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.ShopSpecialPopup;
import com.telnono.quanmin.app.ui.adapter.ShopListRecycleViewNewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.DoubleRecycleItemClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.RecycleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城专区
 */
public class ShopSpecialAreaActivity extends BaseActivity implements OnCheckDoubleClick, BaseQuickAdapter.RequestLoadMoreListener,
        ShopSpecialPopup.SpecialPupClick {
    /**
     * One-based page number sent as page_no; setListDetails resets it to 1 and onLoadMoreRequested
     * increments it before each extra request.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private int pageSize = 10;
    private View noShopView;
    private RelativeLayout mRlMore;
    /**
     * Filled from the category response, which also marks its first entry as selected;
     * setGvOnClick indexes into it by popup position.
     */
    private List<ShopSpecialPopBean.DataBean.CatesBean> specialCates;//分类数据
    private TextView mTvTitlePopularity;
    private TextView mTvTitleNewProduct;
    private TextView mTvTitlePrice;
    private TextView mTvPopularity;
    private View mViewLine;
    private LinearLayout mLlType;
    private ShopSpecialPopup shopSpecialPopup;
    /**
     * Size handed to ShopSpecialPopup, recomputed on every showPopupWindow call from the divider
     * line's position.
     */
    private int mPopWindowWidth;
    private LoadIngTextView mLoadTv;
    private LinearLayout mLlRecycle;
    private ScrollView mSrNoEmptyView;
    private LinearLayoutManager manager;
    /**
     * Holds only the most recent page's items, while dataAllList accumulates every page and is the
     * same list object given to the adapter.
     */
    private List<ShopListNewBean.DataBean.ListBean> dataList;
    /**
     * Cleared and appended to in place rather than reassigned, so the adapter built on it sees
     * each change after notifyDataSetChanged.
     */
    private List<ShopListNewBean.DataBean.ListBean> dataAllList = new ArrayList<>();
    private ShopListRecycleViewNewAdapter adapter;
    private String spreadTarget;
    /**
     * Decides which price order the next price-tab tap sends, and flips on every such tap.
     */
    private boolean sorting = true;
    /**
     * cat_id and order stay empty strings until a category response with at least one entry
     * arrives; with no categories the goods request is sent with both empty.
     */
    private String cat_id = "";
    private String order = "";
    private LinearLayout mLlPopularity;
    private LinearLayout mLlNewProduct;
    private LinearLayout mLlPrice;
    private TextView mTvNewProduct;
    private TextView mTvPrice;
    private ImageView mIvSorting;
    private ShopSpecialPopBean.DataBean dataSpecial;
    /**
     * Generation counter for goods queries: each new query increments it, and responses captured
     * under an older value are ignored.
     */
    private int querySeq;

    /**
     * Launch helper; the extra keys here must match the ones onCreate reads back.
     */
    public static void goSpecialActivity(Context context, String spreadTarget, String title) {

        Intent in = new Intent(context, ShopSpecialAreaActivity.class);
        in.putExtra("spreadTarget", spreadTarget);
        in.putExtra("title", title);
        context.startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_special);
        initFindView();

        // Without a non-empty spreadTarget no request is started, and the loading indicator shown
        // in initFindView stays visible.
        Intent intent = getIntent();
        if (intent != null) {
            spreadTarget = intent.getStringExtra("spreadTarget");
            String title = intent.getStringExtra("title");
            if (title != null) {
                setTitle(title);
            }
            if (spreadTarget != null && !TextUtils.isEmpty(spreadTarget)) {
                initGetData();
            }
        }
    }

    private void initFindView() {
        // One CheckDoubleClickListener is shared by every clickable view here and routes their
        // clicks to onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mViewLine = findViewById(R.id.view_line);

        mLlType = (LinearLayout) findViewById(R.id.ll_type);
        mIvSorting = (ImageView) findViewById(R.id.iv_sorting);

        mLlRecycle = (LinearLayout) findViewById(R.id.ll_recycle);

        mLlPopularity = (LinearLayout) findViewById(R.id.ll_popularity);
        mLlNewProduct = (LinearLayout) findViewById(R.id.ll_new_product);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_price);
        mRlMore = (RelativeLayout) findViewById(R.id.rl_more);
        mTvTitlePopularity = (TextView) findViewById(R.id.tv_title_popularity);
        mTvTitleNewProduct = (TextView) findViewById(R.id.tv_title_new_product);
        mTvTitlePrice = (TextView) findViewById(R.id.tv_title_price);
        mTvPopularity = (TextView) findViewById(R.id.tv_popularity);
        mTvNewProduct = (TextView) findViewById(R.id.tv_new_product);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mLlPopularity.setOnClickListener(listener);
        mLlNewProduct.setOnClickListener(listener);
        mLlPrice.setOnClickListener(listener);
        mRlMore.setOnClickListener(listener);


        // The loader is started and shown at once and stays up until a response or error hides it.
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);


        // The goods list stays hidden until the first goods response arrives.
        mLlRecycle.setVisibility(View.GONE);

        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);//无内容时显示
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);//无内容时显示
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);//无内容时显示


        // Inflated once and reused as the adapter's empty view whenever the first page comes back
        // empty.
        noShopView = View.inflate(mContext, R.layout.no_shop, null);
        manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(20, 2));
    }

    /**
     * Loads the category list for spreadTarget; called from onCreate and again from the retry
     * views on the empty screen.
     */
    private void initGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        map.put("spread_target", spreadTarget);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() +
                "shop/cate/listByTag", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        mLoadTv.setVisibility(View.GONE);//加载完成
                        mLlType.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);//无内容时显示

                        // The body is parsed as a ShopSpecialPopBean; a null data or parse failure
                        // throws and lands in the catch below, which shows the retry view.
                        ShopSpecialPopBean shopSpecialPopBean = JSON.parseObject(result.bodyData.toString(), ShopSpecialPopBean.class);
                        dataSpecial = shopSpecialPopBean.getData();
                        specialCates = dataSpecial.getCates();
                        // The first category is preselected with order "1", the same order the
                        // popularity tab sends.
                        if (specialCates != null && specialCates.size() > 0) {
                            specialCates.get(0).setSelect(true);
                            cat_id = specialCates.get(0).getCat_id();
                            order = "1";
                        }

                        // The goods query starts even when there are no categories, using whatever
                        // cat_id and order already hold.
                        setListDetails(cat_id, order);
                    } else {
                        mLoadTv.setVisibility(View.GONE);//加载完成
                        mSrNoEmptyView.setVisibility(View.VISIBLE);//无内容时显示
                    }
                } catch (Exception e) {
                    mSrNoEmptyView.setVisibility(View.VISIBLE);//无内容时显示
                    mLoadTv.setVisibility(View.GONE);//加载完成
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * Sends one goods request built from the current page, category and order; callers must set
     * page first, since this method never changes it.
     */
    private void listDetails(String cat_id, String order) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_no", page);
        map.put("page_size", pageSize);
        map.put("spread_target", spreadTarget);
        map.put("cat_id", cat_id);
        map.put("order", order);
        // The generation is captured when the request is sent and compared when it returns.
        final int seq = querySeq;
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() +
                "shop/boxGoodsList", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // A response from an older query is dropped so it cannot overwrite or append to a
                // newer query's list.
                if (seq != querySeq) {
                    return;
                }
                try {
                    if (result.isContinue) {
                        mLoadTv.setVisibility(View.GONE);//加载完成
                        mLlRecycle.setVisibility(View.VISIBLE);
                        // Page 1 replaces the accumulated list; later pages append to it.
                        if (page == 1) {
                            dataAllList.clear();
                        }
                        ShopListNewBean shopListBean = JSON.parseObject(result.bodyData.toString(), ShopListNewBean.class);
                        ShopListNewBean.DataBean data = shopListBean.getData();

                        dataList = data.getList();
                        if (dataList != null) {
                            dataAllList.addAll(dataList);
                        }

                        // The adapter is created on the first successful response only; afterwards
                        // the shared list is refreshed with notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new ShopListRecycleViewNewAdapter(R.layout.item_shop_list_new_item, dataAllList, mContext);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The item listener reads dataAllList at click time, so the position
                        // always maps into the current accumulated list.
                        adapter.setOnItemClickListener(new DoubleRecycleItemClickListener() {
                            @Override
                            public void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                CommodityDetailNewActivity.startCodActivity(mContext, dataAllList.get(position).getGoods_id());
                            }
                        });
                        adapter.setOnLoadMoreListener(ShopSpecialAreaActivity.this);
                        // The load-more state is completed first and then ended when this page is
                        // empty; for example a third page returning zero items stops further
                        // load-more requests.
                        adapter.loadMoreComplete();
                        if (dataList == null || dataList.size() == 0) {
                            adapter.loadMoreEnd();
                        }
                        // The empty view is set only when the first page has no items, not when a
                        // later page comes back empty.
                        if (dataAllList != null && dataAllList.size() == 0 && page == 1) {
                            adapter.setEmptyView(noShopView);
                        }
                    } else {
                        // A response the server marks as not continuing also ends load-more.
                        // Before the first successful page there is no adapter to end.
                        mLoadTv.setVisibility(View.GONE);//加载完成
                        mLlRecycle.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    // A parse or data error hides both the loader and the list.
                    mLoadTv.setVisibility(View.GONE);//加载完成
                    mLlRecycle.setVisibility(View.GONE);
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Opens the category popup anchored to mLlType, sized from the divider line down to the bottom
     * of the screen.
     */
    public void showPopupWindow(List<ShopSpecialPopBean.DataBean.CatesBean> list) {
        try {
            int[] location = new int[2];
            mViewLine.getLocationOnScreen(location);
            int y = location[1];//屏幕距离顶部高度
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();//手机高度
            // For example, a 1920-pixel-high screen with the line's top at 400 gives 1520 pixels.
            mPopWindowWidth = height - y;//popwindow的宽度
            shopSpecialPopup = new ShopSpecialPopup(this, mPopWindowWidth, list);
            shopSpecialPopup.showPopupWindow(mLlType);
            // The popup reports category taps back through setGvOnClick.
            shopSpecialPopup.setSpecialPupClick(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Entry point for every new query: it shows the loader, hides the list, restarts at page 1 and
     * bumps querySeq before requesting.
     */
    public void setListDetails(String cat_id, String order) {
        mLoadTv.setVisibility(View.VISIBLE);//加载中
        mLlRecycle.setVisibility(View.GONE);
        page = 1;
        // Incrementing here invalidates any page or load-more response still in flight for the
        // previous query.
        querySeq++;
        listDetails(cat_id, order);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested under the current querySeq, so its response is accepted
        // unless a new query starts before it returns.
        page++;
        listDetails(cat_id, order);
    }

    @Override
    public void setGvOnClick(int position) {
        if (specialCates != null) {
            for (int i = 0; i < specialCates.size(); i++) {
                if (position == i) {
                    specialCates.get(i).setSelect(true);
                } else {
                    specialCates.get(i).setSelect(false);
                }
            }
            cat_id = specialCates.get(position).getCat_id();
            setListDetails(cat_id, order);
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_popularity:
                    mTvTitlePopularity.setTextColor(getResources().getColor(R.color.tvRedNoChange));
                    mTvPopularity.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_red));

                    mTvTitleNewProduct.setTextColor(getResources().getColor(R.color.black_text));
                    mTvNewProduct.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));

                    mTvTitlePrice.setTextColor(getResources().getColor(R.color.black_text));
                    mTvPrice.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));
                    // Popularity tab sends order "1", new-products tab "2", and the price tab
                    // alternates between "3" and "4".
                    order = "1";
                    setListDetails(cat_id, order);

                    break;
                case R.id.ll_new_product:
                    mTvTitlePopularity.setTextColor(getResources().getColor(R.color.black_text));
                    mTvPopularity.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));

                    mTvTitleNewProduct.setTextColor(getResources().getColor(R.color.tvRedNoChange));
                    mTvNewProduct.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_red));

                    mTvTitlePrice.setTextColor(getResources().getColor(R.color.black_text));
                    mTvPrice.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));
                    order = "2";
                    setListDetails(cat_id, order);
                    break;
                case R.id.ll_price:
                    mTvTitlePopularity.setTextColor(getResources().getColor(R.color.black_text));
                    mTvPopularity.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));

                    mTvTitleNewProduct.setTextColor(getResources().getColor(R.color.black_text));
                    mTvNewProduct.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_write));

                    mTvTitlePrice.setTextColor(getResources().getColor(R.color.tvRedNoChange));
                    mTvPrice.setBackground(getResources().getDrawable(R.drawable.public_title_indicator_red));
                    //3倒序，4升序
                    if (sorting) {
                        order = "4";
                        mIvSorting.setBackground(getResources().getDrawable(R.drawable.shop_special_pri_top));
                        sorting = false;
                    } else {
                        order = "3";
                        mIvSorting.setBackground(getResources().getDrawable(R.drawable.shop_special_pri_dow));
                        sorting = true;
                    }
                    setListDetails(cat_id, order);

                    break;

                // The popup only opens once categories have been loaded.
                case R.id.rl_more:
                    if (specialCates != null) {
                        showPopupWindow(specialCates);
                    }
                    break;
                // Both retry views hide the empty screen, show the loader and reload categories,
                // which restores the first category and order "1" when any categories come back.
                case R.id.ll_no_emptyview:
                case R.id.tv_no_net_work:
                    mSrNoEmptyView.setVisibility(View.GONE);//无内容时显示
                    mLoadTv.setVisibility(View.VISIBLE);//加载中
                    initGetData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
