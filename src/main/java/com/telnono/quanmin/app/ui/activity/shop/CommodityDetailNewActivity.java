/*
 * Shows one shop item's detail page and drives its exchange flow. onCreate reads the item id from
 * the intent and binds the views. initData then fetches the item, fills the banner, prices, tags
 * and comparison links, attaches the detail and like-list fragments, and chains into
 * getShareHelpInfo, whose help status sets the exchange button. A tap on that button calls
 * shareData, which either opens payment or shows a share dialog. An RxBus subscription reloads the
 * item after login or the help info on request, and the SKU helpers build an attribute-to-stock
 * map and a cached selection popup from a TestBean.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.server.bean.CodDetailBean;
import com.telnono.quanmin.app.server.bean.CodShareHelpBean;
import com.telnono.quanmin.app.server.bean.ShareCodBean;
import com.telnono.quanmin.app.server.bean.TestBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.adapter.SkuAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.CommodityDetailFragment;
import com.telnono.quanmin.app.ui.fragment.CommodityLikeListFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.ItemClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.ProductModel;
import com.telnono.quanmin.app.ui.widget.UiData;
import com.telnono.quanmin.app.ui.widget.dialog.BabyPopWindow;
import com.telnono.quanmin.app.ui.widget.dialog.ImageBrowserDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ShareCommodityNewFragmentDialog;
import com.telnono.quanmin.app.utils.CodImageLoaderBanner;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.SkuUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Implements the de-bounced click callback used by CheckDoubleClickListener and the popup
 * callbacks of BabyPopWindow; every view registered for clicks in initFindView is dispatched
 * through onCheckDoubleClick.
 */
public class CommodityDetailNewActivity extends BaseActivity implements OnCheckDoubleClick, BabyPopWindow.OnItemClickListener {
    private NestedScrollView mSvCodDetail;
    private TextView mTvCodTitle;
    private TextView mTvCodCoin;
    private TextView mTvCodCoinm;
    private TextView mTvCodMoneyNew;
    private TextView mTvCodMoneyOld;
    private TextView mTvCodPart;
    private TextView mTvCodCoinb;
    private TextView mTvCodMoneyNewb;
    private LinearLayout mLlCodBottom;
    private LoadIngTextView mTvLoad;
    private ScrollView mSrNoEmptyView;
    private Banner mBannerCod;
    private TextView mTvCodAddress;
    private TextView mTvCodExpress;
    private TextView mTvCodTag;
    private TextView mTvHelpNum;
    private TextView mTvCodExchange;
    private String shopId;
    private TextView mTvNoLogin;
    private LinearLayout mLlIsLogin;
    /**
     * Null until the first successful detail response; the banner listener and the click handlers
     * read it.
     */
    private CodDetailBean.DataBean codDetailBeanData;
    private ImageView mIvCodCoin;
    private ImageView mIvCodCoin1;
    private ImageView mIvDesUrl;
    private TextView mTvPecDes;
    private TextView mTvDeduction;
    private LinearLayout mLlCoinPec;
    /**
     * Null until getShareHelpInfo succeeds; the exchange click checks it before switching on the
     * help status.
     */
    private CodShareHelpBean.DataBean codShareHelpBeanData;
    /**
     * Display size in pixels, read in onCreate before initFindView so the banner height can use
     * screenWidth.
     */
    private int screenHeight;
    private int screenWidth;
    private LinearLayout mLlContrast;
    private View viewContrast;
    private LinearLayout mLlShopTm;
    private LinearLayout mLlShopJd;
    /**
     * The RxBus subscription, replaced by initSubscription and removed in onDestroy.
     */
    private Subscription subscription;


    /**
     * Static launcher; the extra key "shopId" must match the key read back in onCreate.
     */
    public static void startCodActivity(Context context, String shopId) {
        Intent in = new Intent(context, CommodityDetailNewActivity.class);
        in.putExtra("shopId", shopId);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail_new);
        ImmersionBar.with(this)
                .statusBarView(R.id.com_telnono_view)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();
        // Must run before initFindView, because the banner is sized from screenWidth; with the
        // field still 0 the banner would get zero height.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        initFindView();
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            // Only a non-empty id triggers the buried-point report and the load; otherwise the
            // loading view set up in initFindView stays on screen.
            if (shopId != null && !TextUtils.isEmpty(shopId)) {
                FunctionManage.foundBuriedPoint(mContext, "plat", shopId, "ProductDetails");
                initData(shopId);
            }
        }
        initSubscription();//RxBus的处理事件
    }

    /**
     * RxBus的处理事件
     */
    private void initSubscription() {
        // Drops any earlier subscription first, so a resubscribe from onError does not leave two
        // listeners that would each reload on one event.
        RxSubscriptions.remove(subscription);
        // Listens for String events on the shared bus; the map step passes each string through
        // unchanged.
        subscription = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String string) {
                return string;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String myEvent) {
                Log.i("RxBus", "onNext--->" + myEvent);
                // A reload of the whole item also reloads the help info, because initData ends by
                // calling getShareHelpInfo; strings other than the two handled here are only
                // logged.
                if (myEvent.equals("edLogin")) {//编辑登录成功之后
                    initData(shopId);
                } else if (myEvent.equals("refreshShareExplain")) {//刷新好友助力和分享故事
                    getShareHelpInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                // Resubscribes after an error, since an Rx stream ends once onError is delivered
                // and later events would otherwise be lost.
                initSubscription();
            }
        });
        RxSubscriptions.add(subscription);
    }


    /**
     * Binds every view, sizes the banner, wires clicks, shows the loading state and applies the
     * logged-out layout; onCreate calls it once, before any data arrives.
     */
    public void initFindView() {
        mTvLoad = findViewById(R.id.tv_load);
        mTvCodTitle = ToolsUtils.setUpdateViewText(mContext, (TextView) findViewById(R.id.tv_cod_title));
        mTvCodCoin = findViewById(R.id.tv_cod_coin);
        mTvCodCoinm = findViewById(R.id.tv_cod_coinm);
        mTvCodMoneyNew = findViewById(R.id.tv_cod_money_new);
        mTvCodMoneyOld = findViewById(R.id.tv_cod_money_old);
        mTvCodPart = findViewById(R.id.tv_cod_part);
        mSvCodDetail = findViewById(R.id.sv_cod_detail);
        mTvCodCoinb = findViewById(R.id.tv_cod_coinb);
        mTvCodMoneyNewb = findViewById(R.id.tv_cod_money_newb);
        mLlCodBottom = findViewById(R.id.ll_cod_bottom);
        mSrNoEmptyView = findViewById(R.id.sr_no_emptyview);
        mBannerCod = findViewById(R.id.banner_cod);
        mTvCodAddress = findViewById(R.id.tv_cod_address);
        mTvCodExpress = findViewById(R.id.tv_cod_express);
        mTvCodTag = findViewById(R.id.tv_cod_tag);
        mTvHelpNum = findViewById(R.id.tv_help_num);
        mTvCodExchange = findViewById(R.id.tv_cod_exchange);
        mTvNoLogin = findViewById(R.id.tv_no_login);
        mLlIsLogin = findViewById(R.id.ll_is_login);
        mIvCodCoin = findViewById(R.id.iv_cod_coin);
        mIvCodCoin1 = findViewById(R.id.iv_cod_coin1);
        mIvDesUrl = findViewById(R.id.iv_des_url);
        mTvPecDes = findViewById(R.id.tv_pec_des);
        mTvDeduction = findViewById(R.id.tv_deduction);
        mLlCoinPec = findViewById(R.id.ll_coin_pec);
        mLlContrast = findViewById(R.id.ll_contrast);
        mLlShopTm = findViewById(R.id.ll_shop_tm);
        mLlShopJd = findViewById(R.id.ll_shop_jd);
        viewContrast = findViewById(R.id.view_contrast);
        ViewGroup.LayoutParams layoutParams = mBannerCod.getLayoutParams();
        // Example: on a 1080 x 1920 screen the banner becomes 1080 x 1080 px.
        layoutParams.height = screenWidth;//设置高度和屏幕一样宽
        mBannerCod.setLayoutParams(layoutParams);
        // One shared listener instance filters repeated taps and forwards each accepted click to
        // onCheckDoubleClick, which tells the views apart by id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvCodExchange.setOnClickListener(listener);//兑换
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.iv_com_back).setOnClickListener(listener);
        mIvDesUrl.setOnClickListener(listener);
        mLlShopTm.setOnClickListener(listener);
        mLlShopJd.setOnClickListener(listener);
        mTvLoad.setBitmap(R.drawable.iv_load);
        mTvLoad.start();
        // The loader stays visible and the content and bottom bar stay hidden until initData's
        // response arrives.
        mTvLoad.setVisibility(View.VISIBLE);
        mSvCodDetail.setVisibility(View.GONE);
        mLlCodBottom.setVisibility(View.GONE);
        mBannerCod.setOnBannerListener(position -> {
            try {
                // Opens the image browser at the tapped image and passes the whole banner list; a
                // tap before the data arrives throws on the null bean, and the exception is only
                // printed.
                ImageBrowserDialog.newInstance(codDetailBeanData.getBanner_image().get(position), (ArrayList<String>) codDetailBeanData.getBanner_image()).show(getFragmentManager(), "ComDetailImage");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mSvCodDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires when the scroll offset equals the content height minus the viewport height,
            // that is, at the very bottom. Example: with content of 3000 px and a viewport of 1920
            // px it fires at scrollY 1080, and each later scroll event that lands there posts
            // again.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                RxBus.getDefault().post("loadCodLike");//加载猜你喜欢
            }
        });
        // An empty user id means logged out: the exchange button becomes a login prompt, and the
        // help count, the deduction and the logged-in block are hidden. getShareHelpInfo repeats
        // this check after each load.
        if (TextUtils.isEmpty(SetData.getUserID())) {
            mTvHelpNum.setVisibility(View.GONE);
            mTvCodExchange.setText("去登录");
            mTvNoLogin.setVisibility(View.VISIBLE);
            mLlIsLogin.setVisibility(View.GONE);
            mTvDeduction.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化数据
     *
     * @param shopId
     */
    public void initData(String shopId) {
        // Posts goods_id to the detail endpoint; the listener runs when the response arrives and
        // fills the whole page from it.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "shop/goods/getById", map);
        sc.serverListener = serverResult -> {
            try {
                // On success the loader is swapped for the content and bottom bar before parsing,
                // so a parse failure caught below leaves the content area unfilled instead of
                // showing the loader.
                if (serverResult.isContinue) {
                    mSvCodDetail.setVisibility(View.VISIBLE);
                    mLlCodBottom.setVisibility(View.VISIBLE);
                    mTvLoad.setVisibility(View.GONE);
                    CodDetailBean codDetailBean = JSON.parseObject(serverResult.bodyData.toString(), CodDetailBean.class);
                    codDetailBeanData = codDetailBean.getData();
                    // The banner uses CodImageLoaderBanner, style 2 and indicator gravity 6,
                    // without auto-play; the same image list later feeds the image browser.
                    mBannerCod.setImages(codDetailBeanData.getBanner_image())
                            .setBannerStyle(2)
                            .setImageLoader(new CodImageLoaderBanner())
                            .setIndicatorGravity(6)
                            .isAutoPlay(false)
                            .start();
                    mTvCodTitle.setText("         " + codDetailBeanData.getGoods_name());
                    //美丽币( 0 美丽币 1 元宝 )
                    if (codDetailBeanData.getCoin_or_pec().equals("0")) {
                        // Both known values hide the approximate-RMB line; only "1" shows the rule
                        // icon that opens pec_rule_url. Any other value leaves both views as they
                        // are.
                        mTvCodCoinm.setVisibility(View.GONE);
                        mIvDesUrl.setVisibility(View.GONE);
                    } else if (codDetailBeanData.getCoin_or_pec().equals("1")) {
                        mTvCodCoinm.setVisibility(View.GONE);
                        mIvDesUrl.setVisibility(View.VISIBLE);
                    }
                    // check_price goes to both the top price and the bottom-bar price.
                    mTvCodCoin.setText(codDetailBeanData.getCheck_price());
                    mTvCodCoinb.setText(codDetailBeanData.getCheck_price());
                    mTvCodMoneyNew.setText("微信/支付宝购买：￥" + codDetailBeanData.getShop_price() + "元");
                    mTvCodPart.setText("已兑换：" + codDetailBeanData.getSell_number() + "份");
                    mTvCodCoinm.setText("(≈￥" + codDetailBeanData.getRmb_price() + "元)");
                    mTvCodMoneyNewb.setText(Html.fromHtml("微信/支付宝：<font color='#e31c19'>￥" + codDetailBeanData.getShop_price() + "元</font>"));

                    mTvCodAddress.setText(codDetailBeanData.getDelivery_address());
                    mTvCodExpress.setText("快递:" + codDetailBeanData.getExpress_fee());
                    // The original price is shown only when present, and its paint flags are
                    // replaced by anti-alias plus strike-through.
                    if (codDetailBeanData.getMarket_price() != null && !TextUtils.isEmpty(codDetailBeanData.getMarket_price())) {
                        mTvCodMoneyOld.setText("原价：" + codDetailBeanData.getMarket_price());
                        mTvCodMoneyOld.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//中间加一条横线;
                    }

                    String sPecDes = "使用 <big><font color='#e53836'>" + codDetailBeanData.getPec_target_num() + "</font></big'> 元宝抵现 <big><font color='#e53836'>" + codDetailBeanData.getPec_price() + "</font></big'>";
                    String sDeduction = "元宝抵扣价 <big><font color='#e53836'>" + codDetailBeanData.getRmb_price() + "</font></big>";
                    if ("2".equals("1")) {//元宝
                        mTvDeduction.setText(Html.fromHtml(sDeduction));
                        mTvPecDes.setText(Html.fromHtml(sPecDes));
                    } else if ("2".equals("2")) {//美丽币
                        // In this branch both prices turn black at 22sp, and the deduction and
                        // description lines each show coin_price, formatted by
                        // ToolsUtils.numberSeparatedLong, beside the coin icon.
                        mTvCodCoin.setTextColor(getResources().getColor(R.color.black));
                        mTvCodCoinb.setTextColor(getResources().getColor(R.color.black));
                        mTvCodCoin.setTextSize(22);
                        mTvCodCoinb.setTextSize(22);
                        mTvDeduction.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_cod_coin), null, null, null);
                        mTvDeduction.setText(ToolsUtils.numberSeparatedLong(codDetailBeanData.getCoin_price()));

                        mTvPecDes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_cod_coin), null, null, null);
                        mTvPecDes.setText(ToolsUtils.numberSeparatedLong(codDetailBeanData.getCoin_price()));
                    }
                    // Only the first tag's name is shown; a missing or empty list leaves the tag
                    // view unchanged.
                    if (codDetailBeanData.getGoods_tag() != null && codDetailBeanData.getGoods_tag().size() > 0) {
                        mTvCodTag.setText(codDetailBeanData.getGoods_tag().get(0).getTag_name());
                    }

                    // With neither comparison URL, a filler view replaces the comparison row;
                    // otherwise the row appears and each store link is shown only if its URL is
                    // non-empty.
                    if (TextUtils.isEmpty(codDetailBeanData.getJd_price_url()) && TextUtils.isEmpty(codDetailBeanData.getTm_price_url())) {
                        viewContrast.setVisibility(View.VISIBLE);
                        mLlContrast.setVisibility(View.GONE);
                    } else {
                        viewContrast.setVisibility(View.GONE);
                        mLlContrast.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(codDetailBeanData.getJd_price_url())) {
                            mLlShopJd.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(codDetailBeanData.getTm_price_url())) {
                            mLlShopTm.setVisibility(View.VISIBLE);
                        }
                    }
                    // The detail fragment receives the SKU list, the description URL and the
                    // exchange notes; the like list is keyed by this shopId.
                    showFragment(CommodityDetailFragment.newInstance(codDetailBeanData.getGoods_sku(), codDetailBeanData.getDesc_url(), codDetailBeanData.getExchange_explain()), R.id.fra_cod_detail);
                    showFragment(CommodityLikeListFragment.newInstance("1", shopId, 2, false), R.id.fra_like_cod);
                    // Help info is fetched only after the detail succeeds, so the exchange
                    // button's label is settled after both responses.
                    getShareHelpInfo();
                } else {
                    // A failed request shows the retry view, whose click handler starts the load
                    // again.
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mTvLoad.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions are printed and reported to Umeng analytics, and the page is left as
                // it is.
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    /**
     * Fetches friend-help progress and status for this item and restyles the bottom bar. It is
     * called after each detail load, on "refreshShareExplain", and from the exchange click when
     * the help data is still null.
     */
    private void getShareHelpInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/help/getHelpInfo", map);
        sc.serverListener = serverResult -> {
            try {
                if (serverResult.isContinue) {
                    CodShareHelpBean codShareHelpBean = JSON.parseObject(serverResult.bodyData.toString(), CodShareHelpBean.class);
                    codShareHelpBeanData = codShareHelpBean.getData();
                    mTvHelpNum.setText("好友助力：" + codShareHelpBeanData.getHelp_progress());
                    //"help_status": "1", //用户助力状态  0 未开始  1未帮助  2 已达到助力上限  3 比例已达到要求状态四  4状态四已售罄 5已下架
                    if (TextUtils.isEmpty(SetData.getUserID())) {
                        mTvHelpNum.setVisibility(View.GONE);
                        mTvCodExchange.setText("去登录");
                        mTvNoLogin.setVisibility(View.VISIBLE);
                        mLlIsLogin.setVisibility(View.GONE);
                        mTvDeduction.setVisibility(View.GONE);
                    } else {
                        mTvNoLogin.setVisibility(View.GONE);
                        mLlIsLogin.setVisibility(View.VISIBLE);
                        mTvDeduction.setVisibility(View.VISIBLE);
                        // The status sets the button. Statuses 1 and 2 ask for friend help and
                        // show the count, 0 and 3 offer direct exchange with the count hidden, and
                        // 4 and 5 show sold-out or removed on a grey background. Any other value
                        // leaves the button as it was.
                        switch (codShareHelpBeanData.getHelp_status()) {
                            case "1":
                            case "2":
                                mTvHelpNum.setVisibility(View.VISIBLE);
                                mTvCodExchange.setText("好友助力");
                                break;
                            case "3":
                                mTvHelpNum.setVisibility(View.VISIBLE);
                                mTvCodExchange.setText("立即兑换");
                                mTvHelpNum.setVisibility(View.GONE);
                                break;
                            case "4":
                                mTvHelpNum.setVisibility(View.GONE);
                                mTvCodExchange.setText("已售罄");
                                mTvCodExchange.setBackgroundResource(R.drawable.roll_chat_hui);
                                break;
                            case "5":
                                mTvHelpNum.setVisibility(View.GONE);
                                mTvCodExchange.setText("已下架");
                                mTvCodExchange.setBackgroundResource(R.drawable.roll_chat_hui);
                                break;
                            case "0":
                                mTvHelpNum.setVisibility(View.GONE);
                                mTvCodExchange.setText("立即兑换");
                                break;

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_com_back:
                finish();
                break;
            case R.id.iv_des_url:
                // The rule page opens in the in-app web view; this icon becomes visible only when
                // coin_or_pec is "1", which happens after the bean has loaded.
                FoundWebViewActivity.goFoundWebView(mContext, codDetailBeanData.getPec_rule_url(), "");
                break;
            case R.id.ll_shop_tm: //转到淘宝
                // Each store link opens only when its URL is non-empty, matching the visibility
                // set in initData.
                if (!TextUtils.isEmpty(codDetailBeanData.getTm_price_url())) {
                    ToolsUtils.startIntentBrowser(mContext, codDetailBeanData.getTm_price_url());
                }
                break;
            case R.id.ll_shop_jd: //转到京东
                if (!TextUtils.isEmpty(codDetailBeanData.getJd_price_url())) {
                    ToolsUtils.startIntentBrowser(mContext, codDetailBeanData.getJd_price_url());
                }
                break;
            case R.id.tv_cod_exchange:
                try {
                    // Logged-out users go to the login screen. Logged-in users are stopped when
                    // the item is sold out (4) or removed (5); any other status shows a wait
                    // dialog and calls shareData, which dismisses it.
                    if (shopId != null && !TextUtils.isEmpty(shopId)) {
                        if (!TextUtils.isEmpty(SetData.getUserID())) {   //已登录
                            // Until help info has loaded, codShareHelpBeanData is null. A tap
                            // before then shows a message and requests the help info again.
                            if (codShareHelpBeanData == null) {
                                NToast.shortToast(mContext, "正在获取助力信息，请稍后再试");
                                getShareHelpInfo();
                                break;
                            }
                            switch (codShareHelpBeanData.getHelp_status()) {
                                case "4":
                                    NToast.shortToast(mContext, "商品已售罄");
                                    break;
                                case "5":
                                    NToast.shortToast(mContext, "商品已下架");
                                    break;
                                default:
                                    //分享的接口
                                    LoadDialog.show(mContext, "请稍等...");
                                    shareData(shopId);
                                    break;
                            }
                        } else {  //未登录
                            CommodityDetailNewActivity.this.startActivity(LoginWxActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ll_no_emptyview:
                // Retrying from the empty view returns to the loading state and runs the same load
                // as onCreate.
                mTvLoad.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                if (shopId != null && !TextUtils.isEmpty(shopId)) {
                    initData(shopId);
                }
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }

    /**
     * Requests the help explanation. If the server reports status 3, the user goes straight to
     * payment; otherwise a share dialog is built from the response and the item's coin_or_pec.
     */
    private void shareData(String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopId);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/help/getHelpExplain", map);
        sc.serverListener = serverResult -> {
            try {
                // Dismissed before any parsing, so the wait dialog closes on success, on failure
                // and on exceptions alike.
                LoadDialog.dismiss(mContext);
                if (serverResult.isContinue) {
                    ShareCodBean shareCodBean = JSON.parseObject(serverResult.bodyData.toString(), ShareCodBean.class);
                    ShareCodBean.DataBean codBeanData = shareCodBean.getData();
                    if (codBeanData != null) {
                        //分享成功可兑换
                        if (codBeanData.getHelp_status().equals("3")) {
                            // Status 3 means the help ratio has been reached, so the pay screen
                            // opens for this id.
                            if (shopId != null && !TextUtils.isEmpty(shopId))
                                ShopPayActivity.startPayActivity(mContext, shopId);
                        } else {
                            // The share dialog is skipped without notice if the detail bean or its
                            // coin_or_pec is missing.
                            if (codDetailBeanData != null && codDetailBeanData.getCoin_or_pec() != null) {
                                ShareCommodityNewFragmentDialog.newInstance(codBeanData, codDetailBeanData.getCoin_or_pec())
                                        .show(getFragmentManager(), "shareCommodityNewFragmentDialog");
                            }
                        }
                    }
                } else {
                    NToast.shortToast(mContext, "未获取到分享链接，请稍后再试");
                }

            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    /**
     * mUiData and product hold the SKU selection state built by initData(TestBean) and read by
     * clickShowPop and initDataTwo.
     */
    UiData mUiData;
    private ProductModel product;

    /**
     * Builds the SKU data from a TestBean. Base prices and stock go into a BaseSkuModel, each spec
     * list becomes an attribute group, and each match entry becomes a stock entry keyed by member
     * ids.
     */
    private void initData(TestBean.DataBean skuModels) {
        try {
            mUiData = new UiData();
            product = new ProductModel();
            BaseSkuModel baseSkuModel = new BaseSkuModel();
            baseSkuModel.setCoinPrice(skuModels.getCoin_price());
            baseSkuModel.setCheckPrice(skuModels.getCheck_price());
            baseSkuModel.setGoods_thumb(skuModels.getGoods_thumb());
            baseSkuModel.setPec_target_num(skuModels.getPec_target_num());
            baseSkuModel.setPec_price(skuModels.getPec_price());
            baseSkuModel.setGoodsNumber(skuModels.getGoods_number());
            mUiData.setBaseSkuModel(baseSkuModel);

            // The loop stops at the first group that checkIsEmpty2 rejects, so every group after
            // an empty one is dropped as well.
            if (skuModels.getSpecLists() != null)
                for (int i = 0; i < skuModels.getSpecLists().size(); i++) {
                    if (checkIsEmpty2(skuModels, i)) {
                        break;
                    }
                    ProductModel.AttributesEntity group01 = new ProductModel.AttributesEntity();
                    for (int j = 0; j < skuModels.getSpecLists().get(i).getSpecShowValues().size(); j++) {
                        // Member ids encode group and position as i*10 + (j+1). Example: the third
                        // value of group 0 gets id 3, and the first value of group 1 gets id 11.
                        group01.getAttributeMembers().add(j, new ProductModel.AttributesEntity.AttributeMembersEntity(i, (i * 10 + (j + 1)), skuModels.getSpecLists().get(i).getSpecShowValues().get(j)));
                    }
                    product.getAttributes().add(i, group01);
                    String projectname = skuModels.getSpecLists().get(i).getSpecShowName();
                    mUiData.getProjecttype().add(i, projectname);
                }

            if (skuModels.getSpecMatchData() != null) {
                for (int i = 0; i < skuModels.getSpecMatchData().size(); i++) {
                    //"key 格式：属性名-属性名_属性名。例：001;004;007。属性名为属性ID。"
                    //"showMatchDatas 格式：规格值{业务编码}-规格值{业务编码}。例：1.5 L{001}-千克{007}"

                    // 查找相同的参数
                    List<String> testdata = new ArrayList<>();
                    // The match string is split by SkuUtil.convertStrToArray and empty pieces are
                    // discarded. The z-th remaining piece is looked up in the z-th spec list, so
                    // the pieces must follow the order of specLists.
                    String[] bianli = SkuUtil.convertStrToArray(skuModels.getSpecMatchData().get(i).getShowMatchDatas());
                    for (int j = 0; j < bianli.length; j++) {
                        if (bianli[j].length() != 0) {
                            testdata.add(bianli[j]);
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int z = 0; z < testdata.size(); z++) {
                        for (int d = 0; d < skuModels.getSpecLists().get(z).getSpecShowValues().size(); d++) {
                            if (TextUtils.equals(testdata.get(z), skuModels.getSpecLists().get(z).getSpecShowValues().get(d))) {
                                // Each hit appends an id in the same scheme as the members,
                                // followed by ';'. Example: matching value index 0 in group 0 and
                                // value index 2 in group 1 gives "1;13;".
                                stringBuilder.append((d + 1) + z * 10 + ";");
                            }
                        }
                    }
                    if (stringBuilder.length() != 0) {
                        // The trailing ';' is dropped, giving keys such as "1;13"; an entry with
                        // no matching value adds nothing.
                        String key = stringBuilder.substring(0, stringBuilder.length() - 1);
                        product.getProductStocks().put(key, new BaseSkuModel(skuModels.getSpecMatchData().get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹出框
     */
    private void clickShowPop() {
        // The popup and its adapters are built once and cached in mUiData; later calls only
        // refresh the shown data and reopen it. initData(TestBean) must have filled mUiData and
        // product first, otherwise the exception is caught and printed.
        try {
            if (mUiData.getmBottomSheetDialog() == null) {
                mUiData.getSelectedEntities().clear();
                mUiData.getAdapters().clear();
                for (int i = 0; i < product.getAttributes().size(); i++) {
                    SkuAdapter skuAdapter = new SkuAdapter(product.getAttributes().get(i).getAttributeMembers());
                    mUiData.getAdapters().add(skuAdapter);
                }
                // SkuUtil.skuCollection turns the stock map into mUiData's result map, which
                // initDataTwo looks up by single member id.
                mUiData.setResult(SkuUtil.skuCollection(product.getProductStocks()));


                for (String key : mUiData.getResult().keySet()) {
                    Log.e("SKU Result", "key = " + key + " value = " + String.valueOf(mUiData.getResult().get(key)));
                }
                for (SkuAdapter adapter : mUiData.getAdapters()) {
                    // Each adapter gets its own ItemClickListener, and all of them share the same
                    // mUiData.
                    ItemClickListener listener = new ItemClickListener(mUiData, adapter);
                    adapter.setOnClickListener(listener);
                }

                //设置适配器的Item状态
                initDataTwo();

                BabyPopWindow mPgs = new BabyPopWindow(this, mUiData);
                mUiData.setmBottomSheetDialog(mPgs);
            }
            SkuUtil.setBabyShowData(mUiData);
            // The popup drops down under the title view, and this activity is registered for its
            // OK and cancel callbacks.
            mUiData.getmBottomSheetDialog().showAsDropDown(mTvCodTitle);
            mUiData.getmBottomSheetDialog().setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * 设置适配器的Item状态
     */

    private void initDataTwo() {
        // Each member gets status 2 when the result map has no entry for its id or that entry's
        // goodsNumber is 0 or less; members with positive stock keep their current status.
        for (int i = 0; i < mUiData.getAdapters().size(); i++) {
            for (ProductModel.AttributesEntity.AttributeMembersEntity entity : mUiData.getAdapters().get(i).getAttributeMembersEntities()) {
                if (mUiData.getResult().get(entity.getAttributeMemberId() + "") == null) {
                    entity.setStatus(2);
                } else if (mUiData.getResult().get(entity.getAttributeMemberId() + "").getGoodsNumber() > 0) {
                    continue;
                } else {
                    entity.setStatus(2);
                }
            }
        }
    }

    /**
     * True when the spec lists are missing, or group i is null, has no name or has no values;
     * initData(TestBean) uses it to stop building groups.
     */
    private boolean checkIsEmpty2(TestBean.DataBean skuModels, int i) {
        return skuModels.getSpecLists() == null || skuModels.getSpecLists().get(i) == null
                || TextUtils.isEmpty(skuModels.getSpecLists().get(i).getSpecShowName())
                || skuModels.getSpecLists().get(i).getSpecShowValues()
                == null || skuModels.getSpecLists().get(i).getSpecShowValues().size() == 0;
    }

    @Override
    public void onClickOKPop(String BuyNum) {
        // Only prints the chosen SKU and the quantity to standard output.
        System.out.println("选择的商品为：" + mUiData.getCurrentskumodel().toString() + "\n数量为:" + BuyNum);
    }
}
