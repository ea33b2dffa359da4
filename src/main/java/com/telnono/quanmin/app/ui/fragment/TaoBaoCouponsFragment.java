/*
 * Fetches the list of coupon favourites groups and builds one tab per group, each a
 * CouponsListFragment given that group's favorites_id. A loading animation shows while the request
 * runs; success swaps in the tab strip and pager, while a server refusal or any exception shows an
 * error panel instead. Tapping the panel retries the request, and the no-network text hands off to
 * ToolsUtils.goSystemIntent.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TBKCouponsBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.CouponsPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class TaoBaoCouponsFragment extends BaseFragment implements OnCheckDoubleClick {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mVpCoupons;
    private LinearLayout mLlView;
    private ScrollView mSrNoEmptyView;
    private SystemConfig config;
    /**
     * Page and size are fixed, so each request puts page_no 1 and page_size 20 into the URL path.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<String> listTitle;
    private List<LazyLoadFragment> fragmentList;
    private CouponsPagerAdapter adapter;
    private LoadIngTextView mLoadTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; its children are looked up again
        // each time.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_taobao_coupons, container, false);
        }
        initFindView();
        initGetData();
        // The lists are created after the request starts, and the listener fills them, so it has
        // to run after onCreateView returns.
        listTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();
        return view;
    }

    public void initFindView() {
        mTabLayout = (TabLayout) view.findViewById(R.id.coupons_tab);
        mVpCoupons = (ViewPager) view.findViewById(R.id.vp_coupons);
        mLlView = (LinearLayout) view.findViewById(R.id.ll_view);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mLlView.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        // Both views of the error panel share one listener that forwards clicks to
        // onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    private void initGetData() {
        config = SystemConfig.getInstance();
        ServerControl sc = new ServerControl(0, TopAction.getTaskCdnUrl() + "Taobaoke/favorites/versionCode/" + config.versionCode + "/mobile_type/" + config.os + "/appId/" + config.appId + "/page_no/" + page + "/page_size/" + pageSize + "/", new Object[0]);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        mLlView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);

                        TBKCouponsBean tbkCouponsBean = JSON.parseObject(sr.bodyData.toString(), TBKCouponsBean.class);
                        TBKCouponsBean.DataBean data = tbkCouponsBean.getData();
                        // With no data the loading view is still hidden and an empty tab area
                        // shows; a null results or favourites list throws instead and lands in the
                        // catch.
                        if (data != null) {
                            TBKCouponsBean.DataBean.ResultsBean results = data.getResults();
                            List<TBKCouponsBean.DataBean.ResultsBean.TbkFavoritesBean> tbk_favorites = results.getTbk_favorites();
                            //获取id和标题
                            for (int i = 0; i < tbk_favorites.size(); i++) {
                                listTitle.add(tbk_favorites.get(i).getFavorites_title());
                            }
                            // Fragments are added in the same order as the titles, so tab i shows
                            // the group at index i.
                            for (int i = 0; i < tbk_favorites.size(); i++) {
                                CouponsListFragment fragment = new CouponsListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("favorites_id", tbk_favorites.get(i).getFavorites_id());
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                            }
                            adapter = new CouponsPagerAdapter(mContext, getChildFragmentManager(), fragmentList, listTitle);
                            mVpCoupons.setAdapter(adapter);
                            // The limit equals the tab count, so with 5 groups all 5 pages stay
                            // alive once created instead of being destroyed when off screen.
                            mVpCoupons.setOffscreenPageLimit(listTitle.size());
                            mTabLayout.setupWithViewPager(mVpCoupons);
                        }
                    } else {
                        // A server refusal shows the retry panel instead of the tabs.
                        mLlView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Parse or view errors get the same panel and are also reported to analytics.
                    mLlView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // Retrying shows the loader again and repeats the whole request.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }
}
