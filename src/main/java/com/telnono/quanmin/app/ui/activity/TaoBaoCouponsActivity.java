/*
 * Fetches the Taobao coupon favorites lists from the task CDN and shows each list as a tab backed
 * by its own CouponsListFragment. onCreate binds the views, starts the request and then creates
 * the title and fragment lists that the response callback fills. While the request runs, only the
 * loading text is visible. A successful response swaps in the tab pager, while a failed or
 * unparsable one shows the empty view. The empty view's retry area calls initGetData again, and
 * its network link hands off to ToolsUtils.goSystemIntent.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.fragment.CouponsListFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝优惠券页面
 */
public class TaoBaoCouponsActivity extends BaseActivity implements OnCheckDoubleClick {

    /**
     * Page number and page size are sent as path segments of the request URL; nothing here changes
     * them, so every request asks for page 1 with 20 entries.
     */
    private int page = 1;

    private int pageSize = 20;
    /**
     * Singleton settings that supply the versionCode, os and appId segments of the request URL.
     */
    private SystemConfig config;
    private TabLayout mTabLayout;
    private List<String> listTitle;
    private List<LazyLoadFragment> fragmentList;
    private ViewPager mVpCoupons;
    private CouponsPagerAdapter adapter;
    private LinearLayout mLlView;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_coupons);
        setSwipeBackEnable(false);
        setTitle("超值购");
        initFindView();
        initGetData();
        listTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    public void initFindView() {
        mTabLayout = findViewById(R.id.coupons_tab);
        mVpCoupons = findViewById(R.id.vp_coupons);
        mLlView = findViewById(R.id.ll_view);

        mLoadTv = findViewById(R.id.tv_load);
        // The loader starts animating and is the only visible state until the response arrives;
        // the content layout stays hidden until then.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mLlView.setVisibility(View.GONE);

        mSrNoEmptyView = findViewById(R.id.sr_no_emptyview);
        // Both empty-view targets share one CheckDoubleClickListener, which routes their clicks to
        // onCheckDoubleClick below.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);

    }

    /**
     * 获取优惠券数据
     */
    private void initGetData() {
        config = SystemConfig.getInstance();
        // Builds a path-style URL; for example, with page 1 and pageSize 20 it ends in
        // ".../page_no/1/page_size/20/".
        final ServerControl serverControl = new ServerControl(0, TopAction.getTaskCdnUrl() + "Taobaoke/favorites/versionCode/" + config.versionCode + "/mobile_type/" + config.os + "/appId/" + config.appId + "/page_no/" + page + "/page_size/" + pageSize + "/");

        serverControl.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                try {
                    // isContinue selects the outcome: true swaps the loader for the content layout
                    // before parsing, and false shows only the empty view.
                    if (serverResult.isContinue) {
                        mLlView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        TBKCouponsBean tbkCouponsBean = JSON.parseObject(serverResult.bodyData.toString(), TBKCouponsBean.class);
                        TBKCouponsBean.DataBean data = tbkCouponsBean.getData();
                        if (data != null) {
                            // A missing results object or favorites list throws here and lands in
                            // the catch block, which shows the empty view.
                            TBKCouponsBean.DataBean.ResultsBean results = data.getResults();
                            List<TBKCouponsBean.DataBean.ResultsBean.TbkFavoritesBean> tbk_favorites = results.getTbk_favorites();

                            // Titles and fragments are built in two passes over the same list in
                            // the same index order, so tab i's title matches the fragment carrying
                            // favorites_id i.
                            for (int i = 0; i < tbk_favorites.size(); i++) {
                                listTitle.add(tbk_favorites.get(i).getFavorites_title());
                            }

                            for (int i = 0; i < tbk_favorites.size(); i++) {
                                CouponsListFragment fragment = new CouponsListFragment();
                                Bundle bundle = new Bundle();
                                // Each fragment learns which favorites list to load only through
                                // this favorites_id argument.
                                bundle.putString("favorites_id", tbk_favorites.get(i).getFavorites_id());
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                            }

                            adapter = new CouponsPagerAdapter(mContext, getSupportFragmentManager(), fragmentList, listTitle);
                            mVpCoupons.setAdapter(adapter);
                            // The offscreen limit equals the tab count, so with 5 lists every page
                            // stays alive and none is rebuilt when the user swipes back to it.
                            mVpCoupons.setOffscreenPageLimit(listTitle.size());
                            // Attached last because the TabLayout takes its tab titles from the
                            // pager's adapter.
                            mTabLayout.setupWithViewPager(mVpCoupons);
                        }
                    } else {
                        mLlView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any exception from parsing or view setup ends in the same empty view as a
                    // failed request, and the exception is reported to the analytics service.
                    mLlView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        serverControl.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View v) {

        switch (v.getId()) {

            // Retry shows the loader again, hides the empty view and repeats the whole request.
            case R.id.ll_no_emptyview:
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
