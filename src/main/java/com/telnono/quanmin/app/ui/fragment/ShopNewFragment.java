/*
 * Builds the shop home screen: a banner, up to two grids of entries, three promotion tiles, a
 * header with the user's coin or points balance, and a tab pager with one list page per category.
 * onCreateView binds the views and then starts three separate server requests (balance, top
 * content, category list). Each request's callback fills its own views whenever it returns, in any
 * order. Clicks lead to other activities, and the order, balance and coupon entries open the login
 * screen instead while no user ID is stored. A bus subscription refetches the balance on
 * login-related events and is removed in onDestroy.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopBean;
import com.telnono.quanmin.app.server.bean.ShopMainTopBean;
import com.telnono.quanmin.app.server.bean.ShopUserCoinBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeCoinActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeIntegralActivity;
import com.telnono.quanmin.app.ui.activity.shop.CommodityDetailNewActivity;
import com.telnono.quanmin.app.ui.activity.shop.OrderFormActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopCouponsActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopSpecialAreaActivity;
import com.telnono.quanmin.app.ui.adapter.ShopHomeGvAdapter;
import com.telnono.quanmin.app.ui.adapter.ShopPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.NoDoubleItemClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.NewYearMessageDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ImageLoaderBanner;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Implements OnCheckDoubleClick so that the one CheckDoubleClickListener built in initFindView can
 * hand every header, tile and empty-view click to onCheckDoubleClick, which tells them apart by
 * view id.
 */
public class ShopNewFragment extends BaseFragment implements OnCheckDoubleClick {
    private ViewPager mViewpager;
    private SlidingTabLayout mTabLayout;
    /**
     * Built in initGetData in the same order as dataFragment, so pager index i and
     * dataFragment.get(i) describe the same category.
     */
    private List<LazyLoadFragment> fragments;
    private ScrollView mSrNoEmptyView;
    private CoordinatorLayout mCoordinator;
    /**
     * Cached root view; onCreateView inflates it only while this is null, so a later call reuses
     * the same view tree.
     */
    private View view;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mLlCoupons, mLlOrder, mLlCoin, mLlSpecialLeft, mLlSpecialRightTop, mLlSpecialRightBottom;
    private TextView mTvUserCoin, mTvSpeLeftTitle, mTvSpeLeftDes, mTvSpeRightTopTitle, mTvSpeRightTopDes, mTvSpeRightBotTitle, mTvSpeRightBotDes;
    private ImageView mIvCoinOrPec, mIvSpeLeftPic, mIvSpeRightTopPic, mTvSpeRightBotPic;
    private LinearLayout mLlBanner;
    private Banner mBanner;
    /**
     * Filled by initTopSpecial; the banner click handler indexes into it by position, and that
     * works because the image URL list is built from it in the same order.
     */
    private List<ShopMainTopBean.DataBean.BannerBean> bannerList;
    private MyGridView mGridViewTop;
    private MyGridView mGridViewBottom;
    /**
     * Raw promotion list from the top-content response; specialThree sorts it into the three tile
     * fields below.
     */
    private List<ShopMainTopBean.DataBean.PromotionBean> promotion;
    private List<ShopBean.DataBean> dataFragment;
    private ShopPagerAdapter adapter;
    /**
     * The two grid click handlers read from these lists by position, so each must be the same list
     * its grid's adapter was built with.
     */
    private List<ShopMainTopBean.DataBean.BoxBean.ContentBean> contentTop;
    private List<ShopMainTopBean.DataBean.BoxBean.ContentBean> contentBottom;
    private LoadIngTextView mLoadTv;
    /**
     * Latest balance response; it stays null until the first successful balance request, and until
     * then a tap on the coin entry does nothing.
     */
    private ShopUserCoinBean.DataBean dataUserCoin;
    /**
     * Both come from the balance response; the coupons entry opens only after both have been set.
     */
    private String service_url, explain_url;
    private Subscription subscription;
    /**
     * Tile slots filled by specialThree from positions "1", "2" and "3"; a slot stays null if no
     * entry has that position, and then its tile is not made visible and its click is ignored.
     */
    private ShopMainTopBean.DataBean.PromotionBean promotionBeanLeft, promotionBeanTop, promotionBeanBottom;

    /**
     * Plain factory with no arguments; the fragment reads no Bundle.
     */
    public static ShopNewFragment newInstance() {
        return new ShopNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; view lookups, requests and the subscription below still
        // run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_new, container, false);
        }
        // initFindView must run first, because the request callbacks and dataDealWith all use the
        // view fields it sets.
        initFindView();
        getUserCoin();
        initTopSpecial();
        initGetData();
        // The banner and pager listeners installed here read bannerList and dataFragment only when
        // an event fires, and they null-check, so they can be installed before the data arrives.
        dataDealWith();
        initSubscription();
        // One-time dialog: shown only while the system time is below the fixed millisecond value
        // and the stored flag is "yes". The flag is set to "no" at once, so later calls skip it.
        // requireNonNull throws if the fragment has no activity.
        if (DateUtil.getSystemTiem() < Long.parseLong("1550109600000") && SetData.getStartNewYearMessageDialog().equals("yes")) {
            NewYearMessageDialog messageDialog = NewYearMessageDialog.newInstance();
            messageDialog.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "newYearMessageDialog");
            SetData.setStartNewYearMessageDialog("no");
        }
        return view;
    }

    private void initSubscription() {
        // Drops the previous subscription before making a new one, so calls from onCreateView or
        // from onError do not leave two subscribers reacting to each event.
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
                    protected void onEvent(String string) {
                        Log.i("RxBus", "onNext--->" + string);
                        // Strings not listed below are ignored.
                        switch (string) {
                            case "edLogin":
                            case "refreshView":
                            case "exitLogin":
                            case "refreshShopUserCoin":
                                // All four login or refresh events lead to the same action: the
                                // balance is fetched again, so the header follows the login state.
                                getUserCoin();
                                break;
                            case "emptyHelpShop":
                                // 跳转帮助
                                if (mViewpager != null) {
                                    // Index 1 is the second category tab in the pager.
                                    mViewpager.setCurrentItem(1);
                                }
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error so that bus events keep arriving;
                        // initSubscription first removes the failed subscription.
                        initSubscription();
                    }
                });
        // Registered here so that onDestroy can remove it by the same reference.
        RxSubscriptions.add(subscription);
    }

    public void initFindView() {
        // One listener is shared by all clickable views below; the actual handling happens in
        // onCheckDoubleClick, keyed on the view id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);

        mBanner = view.findViewById(R.id.banner);
        mCoordinator = view.findViewById(R.id.coordinator);

        mGridViewTop = view.findViewById(R.id.gridview_top);
        mGridViewBottom = view.findViewById(R.id.gridview_bottom);

        mTabLayout = view.findViewById(R.id.coupons_tab);
        mViewpager = view.findViewById(R.id.myViewPager);
        mAppBarLayout = view.findViewById(R.id.profile_app_bar_layout);

        mLlCoupons = view.findViewById(R.id.ll_coupons);
        mLlOrder = view.findViewById(R.id.ll_order);
        mLlCoin = view.findViewById(R.id.ll_coin);

        mLlSpecialLeft = view.findViewById(R.id.ll_special_left);
        mLlSpecialRightTop = view.findViewById(R.id.ll_special_right_top);
        mLlSpecialRightBottom = view.findViewById(R.id.ll_special_right_bottom);

        mTvUserCoin = view.findViewById(R.id.tv_user_coin);
        mIvCoinOrPec = view.findViewById(R.id.iv_coin_or_pec);

        mLlBanner = view.findViewById(R.id.ll_banner);

        mTvSpeLeftTitle = view.findViewById(R.id.tv_spe_left_title);
        mTvSpeLeftDes = view.findViewById(R.id.tv_spe_left_des);
        mIvSpeLeftPic = view.findViewById(R.id.iv_spe_left_pic);

        mTvSpeRightTopTitle = view.findViewById(R.id.tv_spe_right_top_title);
        mTvSpeRightTopDes = view.findViewById(R.id.tv_spe_right_top_des);
        mIvSpeRightTopPic = view.findViewById(R.id.iv_spe_right_top_pic);

        mTvSpeRightBotTitle = view.findViewById(R.id.tv_spe_right_bot_title);
        mTvSpeRightBotDes = view.findViewById(R.id.tv_spe_right_bot_des);
        mTvSpeRightBotPic = view.findViewById(R.id.iv_spe_right_bot_pic);

        mLlCoupons.setOnClickListener(listener);
        mLlOrder.setOnClickListener(listener);
        mLlCoin.setOnClickListener(listener);
        mLlSpecialLeft.setOnClickListener(listener);
        mLlSpecialRightTop.setOnClickListener(listener);
        mLlSpecialRightBottom.setOnClickListener(listener);

        // Starts in the loading state: the loader is shown and the content hidden until the
        // callback in initTopSpecial chooses between the content and the empty view.
        mLoadTv = view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mCoordinator.setVisibility(View.GONE);

        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        View llNoEmptyView = view.findViewById(R.id.ll_no_emptyview);
        // Tapping the empty view retries the top-content and category requests through the
        // ll_no_emptyview case.
        llNoEmptyView.setOnClickListener(listener);

        View noNetWork = view.findViewById(R.id.tv_no_net_work);
        // The no-network text opens system settings through ToolsUtils.goSystemIntent.
        noNetWork.setOnClickListener(listener);
    }

    private void initTopSpecial() {
        // Requests shop/promotion/get on the base content URL; this is the only request whose
        // result switches between loader, content and empty view.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "shop/promotion/get");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // isContinue marks a usable response; on false, the else branch shows the
                    // empty view.
                    if (result.isContinue) {
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mCoordinator.setVisibility(View.VISIBLE);
                        // Any exception from here on, in parsing or from a missing field such as a
                        // null banner list reaching size(), lands in the catch and shows the empty
                        // view.
                        ShopMainTopBean shopMainTopBean = JSON.parseObject(result.bodyData.toString(), ShopMainTopBean.class);
                        ShopMainTopBean.DataBean data = shopMainTopBean.getData();

                        // banner数据初始化
                        {
                            bannerList = data.getBanner();

                            List<String> bannerListStr = new ArrayList<>();
                            // Builds the image URL list in parallel with bannerList, so banner
                            // page i stands for bannerList.get(i).
                            for (int i = 0; i < bannerList.size(); i++) {
                                bannerListStr.add(bannerList.get(i).getIcon());
                            }

                            // Loader and images must be set before start().
                            mBanner.setImageLoader(new ImageLoaderBanner());
                            //设置图片集合
                            mBanner.setImages(bannerListStr);
                            //banner设置方法全部调用完毕时最后调用
                            mBanner.start();
                        }

                        // Gridview数据初始化
                        List<ShopMainTopBean.DataBean.BoxBean> box = data.getBox();
                        // With two or more boxes, the first two fill the top and bottom grids and
                        // any further boxes are ignored; with exactly one, only the top grid is
                        // filled; with null or none, neither grid gets an adapter.
                        if (box != null && box.size() >= 2) {
                            contentTop = data.getBox().get(0).getContent();
                            contentBottom = data.getBox().get(1).getContent();

                            mGridViewTop.setAdapter(new ShopHomeGvAdapter(getActivity(), contentTop));
                            mGridViewBottom.setAdapter(new ShopHomeGvAdapter(getActivity(), contentBottom));

                            // Runs after contentTop and contentBottom are assigned, because the
                            // click handlers read those lists.
                            gvItemClick();
                        } else if (box != null && box.size() >= 1) {
                            contentTop = data.getBox().get(0).getContent();
                            mGridViewTop.setAdapter(new ShopHomeGvAdapter(getActivity(), contentTop));
                            gvItemClick();
                        }

                        // 特惠3个数据初始化
                        promotion = data.getPromotion();

                        // Fills the three promotion tiles from the promotion list just read.
                        specialThree();
                    } else {
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mCoordinator.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mCoordinator.setVisibility(View.GONE);
                    e.printStackTrace();
                    // Besides printing the stack trace, the exception is sent to analytics.
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * Assigns each promotion by its position string: "1" goes left, "2" right top, "3" right
     * bottom. Other values are skipped, and a later entry with the same position overwrites an
     * earlier one. For example, positions ["2", "1", "2"] give left = the second entry and top =
     * the third, with bottom still null. A null position throws, and the caller's catch then shows
     * the empty view.
     */
    private void specialThree() {
        if (promotion != null && promotion.size() > 0) {
            for (int i = 0; i < promotion.size(); i++) {
                if (promotion.get(i).getPosition().equals("1")) {
                    promotionBeanLeft = promotion.get(i);
                } else if (promotion.get(i).getPosition().equals("2")) {
                    promotionBeanTop = promotion.get(i);
                } else if (promotion.get(i).getPosition().equals("3")) {
                    promotionBeanBottom = promotion.get(i);
                }
            }

            if (promotionBeanLeft != null) {
                mTvSpeLeftTitle.setText(promotionBeanLeft.getTitle());
                mTvSpeLeftDes.setText(promotionBeanLeft.getSubtitle());
                // mContext is cast to BaseActivity; the image load is skipped while that activity
                // is finishing, but the texts are still set and the tile is still shown.
                if (!((BaseActivity) mContext).isFinishing()) {
                    Glide.with(mContext).load(promotionBeanLeft.getIcon()).placeholder(R.drawable.coupons_no_iv_title_bg).into(mIvSpeLeftPic);
                }
                mLlSpecialLeft.setVisibility(View.VISIBLE);
            }

            if (promotionBeanTop != null) {
                mTvSpeRightTopTitle.setText(promotionBeanTop.getTitle());
                mTvSpeRightTopDes.setText(promotionBeanTop.getSubtitle());
                if (!((BaseActivity) mContext).isFinishing()) {
                    Glide.with(mContext).load(promotionBeanTop.getIcon()).placeholder(R.drawable.coupons_no_iv_title_bg).into(mIvSpeRightTopPic);
                }
                mLlSpecialRightTop.setVisibility(View.VISIBLE);
            }

            if (promotionBeanBottom != null) {
                mTvSpeRightBotTitle.setText(promotionBeanBottom.getTitle());
                mTvSpeRightBotDes.setText(promotionBeanBottom.getSubtitle());
                if (!((BaseActivity) mContext).isFinishing()) {
                    Glide.with(mContext).load(promotionBeanBottom.getIcon()).placeholder(R.drawable.coupons_no_iv_title_bg).into(mTvSpeRightBotPic);
                }
                mLlSpecialRightBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests shop/cate/list and builds one ShopListFragment per category, passing catId and
     * catType as arguments.
     */
    private void initGetData() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "shop/cate/list");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        ShopBean shopBean = JSON.parseObject(result.bodyData.toString(), ShopBean.class);
                        dataFragment = shopBean.getData();
                        // With null data the pager gets no adapter; an empty list gives an adapter
                        // with zero pages.
                        if (dataFragment != null) {
                            fragments = new ArrayList<>();
                            for (int i = 0; i < dataFragment.size(); i++) {
                                ShopListFragment fragment = new ShopListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("catId", dataFragment.get(i).getCat_id());
                                bundle.putString("catType", dataFragment.get(i).getCat_type());
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                            adapter = new ShopPagerAdapter(mContext, getChildFragmentManager(), fragments, dataFragment);
                            mViewpager.setAdapter(adapter);
                            // The offscreen limit equals the category count, so pages are kept
                            // once created; with 5 categories the limit is 5.
                            mViewpager.setOffscreenPageLimit(dataFragment.size());
                            // Bound after the adapter is set, so the tabs take their pages from
                            // it.
                            mTabLayout.setViewPager(mViewpager);
                        }
                    }
                } catch (Exception e) {
                    // Failures here only print and report; unlike initTopSpecial, no visibility
                    // changes.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 获取用户金币
     */
    private void getUserCoin() {
        // Fetches shop/account/getAccountInfo; called from onCreateView and again on each login or
        // refresh bus event.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "shop/account/getAccountInfo");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        ShopUserCoinBean shopUserCoinBean = JSON.parseObject(result.bodyData.toString(), ShopUserCoinBean.class);
                        dataUserCoin = shopUserCoinBean.getData();
                        if (dataUserCoin != null) {
                            // coin_or_pec "0" shows coin_num with the coin icon, and "1" shows
                            // pec_num with the pec icon. Any other value leaves the text and icon
                            // as they were, but the URLs below are still stored.
                            if (dataUserCoin.getCoin_or_pec().equals("0")) {
                                mTvUserCoin.setText(dataUserCoin.getCoin_num());
                                mIvCoinOrPec.setBackgroundResource(R.drawable.shop_iv_coin);
                            } else if (dataUserCoin.getCoin_or_pec().equals("1")) {
                                mTvUserCoin.setText(dataUserCoin.getPec_num());
                                mIvCoinOrPec.setBackgroundResource(R.drawable.shop_iv_pec);
                            }
                            explain_url = dataUserCoin.getExplain_url();
                            service_url = dataUserCoin.getService_url();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    // 宫格的点击事件
    private void gvItemClick() {
        // Attaches click handlers to both grids; a grid with no content still gets a handler, but
        // it can't be tapped without items.
        try {
            if (mGridViewTop != null) {
                mGridViewTop.setOnItemClickListener(new NoDoubleItemClickListener() {
                    @Override
                    public void NoDoubleItemClickListener(AdapterView<?> parent, final View view, final int position, long id) {
                        // Logs the tapped title under "MallZone". Then spread_type 1 opens the
                        // special area with the target and title, and any other type opens the
                        // target in the web view.
                        FunctionManage.foundBuriedPoint(mContext, "plat", contentTop.get(position).getTitle(), "MallZone");
                        if (contentTop.get(position).getSpread_type() == 1) {
                            ShopSpecialAreaActivity.goSpecialActivity(mContext, contentTop.get(position).getSpread_target(), contentTop.get(position).getTitle());
                        } else {
                            FoundWebViewActivity.goFoundWebView(mContext, contentTop.get(position).getSpread_target(), "");
                        }
                    }
                });
            }

            if (mGridViewBottom != null) {
                mGridViewBottom.setOnItemClickListener(new NoDoubleItemClickListener() {
                    @Override
                    public void NoDoubleItemClickListener(AdapterView<?> parent, final View view, final int position, long id) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", contentBottom.get(position).getTitle(), "MallZone");
                        if (contentBottom.get(position).getSpread_type() == 1) {
                            ShopSpecialAreaActivity.goSpecialActivity(mContext, contentBottom.get(position).getSpread_target(), contentBottom.get(position).getTitle());
                        } else {
                            FoundWebViewActivity.goFoundWebView(mContext, contentBottom.get(position).getSpread_target(), "");
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the app bar's scroll flags and installs the banner and pager listeners; any exception,
     * such as a failed LayoutParams cast, is only printed.
     */
    private void dataDealWith() {
        try {
            // AppBarLayout 的第一个子 View 设为 scroll|exitUntilCollapsed
            View appBarChildAt = mAppBarLayout.getChildAt(0);

            // 获得第一个子 View 的 layoutParams 对象
            if (appBarChildAt != null) {
                AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) appBarChildAt.getLayoutParams();
                // SCROLL with EXIT_UNTIL_COLLAPSED lets the first app bar child scroll off as
                // content scrolls, stopping at its minimum height.
                appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                appBarChildAt.setLayoutParams(appBarParams);
            }


            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Type "1" with the one literally matched title opens the invitation screen
                    // when a user ID is stored and the login screen otherwise. Other type "1"
                    // titles open the special area, type "2" opens the web view, type "3" opens
                    // commodity detail, and any other type is only logged.
                    if (bannerList != null) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", bannerList.get(position).getTitle(), "MallBanner");
                        if (bannerList.get(position).getType().equals("1")) {
                            if (bannerList.get(position).getTitle().equals("邀请好友")) {
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    StartIntentUtils.startInvitationFriends(mContext, "");
                                } else {
                                    startActivity(new Intent(mContext, LoginWxActivity.class));
                                }
                            } else {
                                ShopSpecialAreaActivity.goSpecialActivity(mContext, bannerList.get(position).getTarget(), bannerList.get(position).getTitle());
                            }
                        } else if (bannerList.get(position).getType().equals("2")) {
                            FoundWebViewActivity.goFoundWebView(mContext, bannerList.get(position).getTarget(), "");
                        } else if (bannerList.get(position).getType().equals("3")) {
                            CommodityDetailNewActivity.startCodActivity(mContext, bannerList.get(position).getTarget());
                        }
                    }
                }
            });


            mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Logs the selected category's name; index i matches dataFragment because the
                    // adapter was built from that same list.
                    if (dataFragment != null) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", dataFragment.get(i).getCat_name(), "MallHomepageCategories");
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_order:
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "MyOrderButtonClick");
                        startActivity(new Intent(mContext, OrderFormActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LoginWxActivity.class));
                    }
                    break;
                case R.id.ll_coin:
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        if (dataUserCoin != null) {
                            // "0" opens the coin income screen and any other value opens the
                            // integral screen, while the header recognises only "0" and "1".
                            if (dataUserCoin.getCoin_or_pec().equals("0")) {
                                startActivity(MyIncomeCoinActivity.class);
                            } else {
                                startActivity(MyIncomeIntegralActivity.class);
                            }
                        }
                    } else {
                        startActivity(new Intent(mContext, LoginWxActivity.class));
                    }
                    break;
                case R.id.ll_coupons:
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        // Opens the coupons screen only when both URLs from the balance response
                        // are present; otherwise the tap does nothing.
                        if (service_url != null && explain_url != null) {
                            ShopCouponsActivity.goShopCoupons(mContext, service_url, explain_url);
                        }
                    } else {
                        startActivity(new Intent(mContext, LoginWxActivity.class));
                    }
                    break;
                case R.id.ll_special_left:
                    if (promotionBeanLeft != null) {
                        threeSpecialJump(promotionBeanLeft);
                    }
                    break;
                case R.id.ll_special_right_top:
                    if (promotionBeanTop != null) {
                        threeSpecialJump(promotionBeanTop);
                    }
                    break;
                case R.id.ll_special_right_bottom:
                    if (promotionBeanBottom != null) {
                        threeSpecialJump(promotionBeanBottom);
                    }
                    break;
                case R.id.ll_no_emptyview:
                    // Retry shows the loader and hides the empty view, then reruns both content
                    // requests; the balance is not refetched here.
                    mLoadTv.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    initTopSpecial();
                    initGetData();
                    break;
                case R.id.tv_no_net_work:
                    ToolsUtils.goSystemIntent(mContext);
                    break;
            }
        } catch (Exception e) {
            // Exceptions from navigation are printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Shared by all three tiles despite the parameter name. It logs the title under "MallZone",
     * then type "1" opens the special area and any other type opens the target in the web view.
     */
    public void threeSpecialJump(ShopMainTopBean.DataBean.PromotionBean promotionBeanLeft) {
        FunctionManage.foundBuriedPoint(mContext, "plat", promotionBeanLeft.getTitle(), "MallZone");
        if (promotionBeanLeft.getType().equals("1")) {
            ShopSpecialAreaActivity.goSpecialActivity(mContext, promotionBeanLeft.getTarget(), promotionBeanLeft.getTitle());
        } else {
            FoundWebViewActivity.goFoundWebView(mContext, promotionBeanLeft.getTarget(), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an exposure event each time the fragment resumes.
        FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "MallHomepage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription in onDestroy rather than in a view teardown, matching the
        // view cached across onCreateView calls.
        RxSubscriptions.remove(subscription);
    }
}
