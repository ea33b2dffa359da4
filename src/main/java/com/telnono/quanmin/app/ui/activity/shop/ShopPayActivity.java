/*
 * Runs the checkout screen for one goods item, whose id arrives in the "shopId" extra. On create
 * it finds the views, requests pay info from goods/address/getPayInfo, loads a cash-task panel,
 * and subscribes to String events on RxBus. The DataBean stored in data then drives everything. In
 * pay_mode "0" the screen shows a coin price with a delivery-or-virtual choice from a popup. In
 * pay_mode "1" it shows a money total from which calculateShow can take an optional pec deduction.
 * The pay button either posts the order through goPay or hands the amount to ShopPayTypeActivity,
 * and it needs a non-empty mAddressId, which address events and onActivityResult keep up to date.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.NetWorkErrorBean;
import com.telnono.quanmin.app.server.bean.ShopAddressListBean;
import com.telnono.quanmin.app.server.bean.ShopPayBean;
import com.telnono.quanmin.app.server.bean.WithdrawalTaskBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.adapter.GvWithdrawalTaskAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyAddAndReduceView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.ShopCoinOrMoneyPopup;
import com.telnono.quanmin.app.ui.widget.dialog.RedPacketNoCoinDialog;
import com.telnono.quanmin.app.ui.widget.dialog.WithdrawalTaskNoDialog;
import com.telnono.quanmin.app.ui.widget.view.BoundsImageView;
import com.telnono.quanmin.app.utils.GlideUtils;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Implements three callbacks: debounced clicks routed by CheckDoubleClickListener, quantity
 * changes from MyAddAndReduceView (setListen), and the delivery-or-virtual pick from
 * ShopCoinOrMoneyPopup (setGvOnClick).
 */
public class ShopPayActivity extends BaseActivity implements OnCheckDoubleClick, MyAddAndReduceView.AddAndReduceViewListen, ShopCoinOrMoneyPopup.SpecialPupClick {


    /**
     * Request code for opening the address list; onActivityResult matches this same value against
     * the result code it receives.
     */
    private final int CODE_SELECT_ADDRESS = 1002;
    private ScrollView mScrollView;
    private BoundsImageView mIvPic; //商品图片
    private TextView mTvTitle; //商品标题
    private MyAddAndReduceView mTvNumber; //选择商品数量
    private RelativeLayout mRlNewAddress; //新增地址
    private LinearLayout mLlSeeAddress; //显示地址
    private LinearLayout mLlBottom; //显示底部支付
    private TextView mTvName; //姓名
    private TextView mTvPhone; //手机号码
    private TextView mTvAdress; //详细地址
    private TextView mTvTotalPrice; //总价格
    private Button mBtGoPay;
    private TextView mTvCoin; //金币价
    private ImageView mIvAddressDefau; //默认地址
    private TextView mTvCoinNumber; //钱数
    private LinearLayout mLlMoneyPay; //付钱布局
    private TextView mTvPecDes; //玩转红包
    private ImageView mIvDesUrl; //玩转红包帮助
    private CheckBox mCbSelect; //是否使用玩币
    private ImageView mIvCoin; //金币icon
    private LinearLayout mLlPecPay; //需要玩币支付布局
    private TextView mTvMoney; //实付金额
    private TextView mTvDecMoney; //-玩币的钱数
    private TextView mTvPayTypeDes; //支付方式说明
    private ScrollView mSrNoEmptyView; //空布局
    private LoadIngTextView mLoadTv; //加载动画
    private LinearLayout mLlIsnoPec; //是否使用玩币
    private TextView mTvCoinMoney; //钱币价格
    private LinearLayout mLlCoinMoney; //单用金币支付
    private LinearLayout mLlExchangeTask; //兑换任务与提现
    private TextView tv_color;
    private TextView mTvWithdrawalDes; //红包提现描述
    private View mProgressHui; //进度条灰色背景
    private BarPercentView barPercentView; //进度条
    private TextView mTvProgress; //进度描述
    private MyListView taskListView;

    /**
     * Kept so the subscription can be removed from RxSubscriptions before resubscribing and again
     * in onDestroy.
     */
    private Subscription subscription;
    /**
     * Holds "1" when the pec deduction is applied and "0" when it is not. It stays null until pay
     * info arrives in pay_mode "1", and calculateShow does nothing while it is null. It is also
     * passed on to ShopPayTypeActivity.
     */
    private String isNoTokens; //是否使用玩币 0 1
    private ShopAddressListBean.DataBean.ListBean selectAddress; //选择地址
    private String shopId; //商品id
    /**
     * Amount left to pay in pay_mode "1": the money total minus the pec total, at scale 2. Only
     * calculateShow sets it, so it is null until that method has run; the pay button decides on
     * it.
     */
    private BigDecimal shopBuyAllNumber; //金币或钱币总和
    private BigDecimal shopBuyAllPec; //玩币总和
    private BigDecimal shopBuyAllMoney; //钱币总和
    /**
     * Coin price times quantity in pay_mode "0". After a coin order it is sent as the paid amount
     * to the success screen.
     */
    private BigDecimal shopBuyAllCoin; //金币总和
    /**
     * Pay info from the latest getPayInfo response. getAddress replaces it too, so reads made
     * after an address event see that newer response.
     */
    private ShopPayBean.DataBean data;
    /**
     * Lower bound of the quantity picker, and the quantity used for the first totals.
     */
    private int shopBuyMin = 1;
    /**
     * Address id sent with the order. "" means no address, and the pay button refuses both null
     * and "".
     */
    private String mAddressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay);
        setTitle("支付页面");
        // Views must exist before dataToDealWith attaches the checkbox listener and before any
        // response callback touches them.
        initFindView(); //初始化控件
        dataToDealWith(); //数据处理
        // Without a non-empty shopId no pay info is requested. The loading animation then stays up
        // and data stays null, so every handler that checks data does nothing.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            if (shopId != null && !TextUtils.isEmpty(shopId)) {
                initGetData(shopId); //网络获取数据
            }
        }
        // Both sides are the same literal, so the cash-task request is made on every create.
        if ("2".equals("2")) {
            initTaskData();
        }
        initSubscription();
    }

    /**
     * Removes any earlier subscription first, so calling this again (as onError does) leaves one
     * live subscriber. "addAddress" and "deleteAddress" re-fetch pay info to refresh the shown
     * address, and "finishShopPay" closes the screen.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        // The map step returns its input unchanged, so every String posted on the default bus
        // reaches onEvent.
        subscription = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String string) {
                return string;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String myEvent) {
                Log.i("RxBus", "onNext--->" + myEvent);
                switch (myEvent) {
                    case "deleteAddress":
                    case "addAddress":
                        // getAddress's callback dismisses this dialog, whatever the result.
                        LoadDialog.show(mContext, "请稍后");
                        getAddress(shopId);
                        break;
                    case "finishShopPay":
                        finish();
                        break;
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                initSubscription();
            }
        });
        RxSubscriptions.add(subscription);
    }

    /**
     * 找到对应控件,并设置点击监听
     */
    private void initFindView() {
        // One CheckDoubleClickListener serves every clickable view and forwards clicks to
        // onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mIvPic = (BoundsImageView) findViewById(R.id.iv_pic);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvNumber = (MyAddAndReduceView) findViewById(R.id.tv_number);
        mRlNewAddress = (RelativeLayout) findViewById(R.id.rl_new_address);
        mLlSeeAddress = (LinearLayout) findViewById(R.id.ll_see_address);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAdress = (TextView) findViewById(R.id.tv_address);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mBtGoPay = (Button) findViewById(R.id.bt_go_pay);
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        mIvAddressDefau = (ImageView) findViewById(R.id.iv_address_defau);
        mTvCoinNumber = (TextView) findViewById(R.id.tv_coin_number);
        mLlMoneyPay = (LinearLayout) findViewById(R.id.ll_money_pay);
        mTvPecDes = (TextView) findViewById(R.id.tv_pec_des);
        mIvDesUrl = (ImageView) findViewById(R.id.iv_des_url);
        mCbSelect = (CheckBox) findViewById(R.id.cb_select);
        mIvCoin = (ImageView) findViewById(R.id.iv_coin);
        mLlPecPay = (LinearLayout) findViewById(R.id.ll_pec_pay);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvDecMoney = (TextView) findViewById(R.id.tv_dec_money);
        mTvPayTypeDes = (TextView) findViewById(R.id.tv_pay_type_des);
        mLlIsnoPec = (LinearLayout) findViewById(R.id.ll_isno_pec);
        mTvCoinMoney = (TextView) findViewById(R.id.tv_coin_money);
        mLlCoinMoney = (LinearLayout) findViewById(R.id.ll_coin_money);
        mLlExchangeTask = (LinearLayout) findViewById(R.id.ll_exchange_task);
        tv_color = (TextView) findViewById(R.id.tv_color);
        mTvWithdrawalDes = (TextView) findViewById(R.id.tv_withdrawal_des);
        mProgressHui = findViewById(R.id.progress_hui);
        barPercentView = (BarPercentView) findViewById(R.id.progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        taskListView = (MyListView) findViewById(R.id.taskListView);

        mRlNewAddress.setOnClickListener(listener); //新增地址
        mLlSeeAddress.setOnClickListener(listener); //查看地址
        mBtGoPay.setOnClickListener(listener); //去支付
        mIvDesUrl.setOnClickListener(listener); //玩转任务
        mTvPayTypeDes.setOnClickListener(listener); //支付方式说明

        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        // The screen starts in a loading state: the animation shows while the content and bottom
        // bar stay hidden until initGetData gets an answer.
        mLoadTv.setBitmap(R.drawable.iv_load);  //加载动画
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener); //无网络可刷新
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener); //检查网络
        // Registers this activity for quantity changes, which arrive in setListen.
        mTvNumber.setAddAndReduceView(this);
    }

    /**
     * Lets other screens open checkout; the id goes into the "shopId" extra that onCreate reads.
     */
    public static void startPayActivity(Context context, String shopId) {
        Intent in = new Intent(context, ShopPayActivity.class);
        in.putExtra("shopId", shopId);
        context.startActivity(in);
    }

    /**
     * 数据处理
     */
    private void dataToDealWith() {
        // Toggling the deduction has an effect only after pay info has loaded: it flips isNoTokens
        // and recomputes totals for the current picker value. When a setChecked call in
        // initGetData changes the state, this listener runs with data already set, and initGetData
        // still calls calculateShow itself afterwards.
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (data != null) {
                    if (isChecked) {
                        isNoTokens = "1";
                    } else {
                        isNoTokens = "0";
                    }
                    if (mTvNumber != null) {
                        calculateShow(mTvNumber.getNumber());
                    }
                }
            }
        });
    }

    /**
     * 网络获取数据
     */
    private void initGetData(String shopID) {
        // Posts goods_id to getPayInfo. On success it shows the content, parses ShopPayBean, fills
        // in the product and lays out one of two modes by pay_mode. A failed result or any
        // exception switches to the no-network view, whose ll_no_emptyview click retries this
        // request.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopID);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/address/getPayInfo", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        LoadDialog.dismiss(mContext); //关闭Loading提示
                        mScrollView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        ShopPayBean shopPayBean = JSON.parseObject(result.bodyData.toString(), ShopPayBean.class);
                        data = shopPayBean.getData();
                        if (data != null) {
                            GlideUtils.loadImageGlide(mContext, data.getGoods_thumb(), R.drawable.coupons_no_iv_title_bg, mIvPic); //加载商品Icon
                            mTvTitle.setText(data.getGoods_name()); //商品标题
                            // goods_number caps the picker as stock. A non-numeric value throws
                            // here, and the catch shows the empty view.
                            mTvNumber.setNumber(shopBuyMin, Integer.parseInt(data.getGoods_number())); //设置库存
                            // Coin mode hides the quantity picker, so the coin total stays at
                            // coin_price times shopBuyMin; for example, coin_price "3000" gives
                            // 3000.
                            if (data.getPay_mode().equals("0")) {
                                mLlMoneyPay.setVisibility(View.GONE);
                                mLlPecPay.setVisibility(View.GONE);
                                mTvTotalPrice.setVisibility(View.VISIBLE);
                                mIvCoin.setVisibility(View.VISIBLE);
                                mLlIsnoPec.setVisibility(View.GONE);
                                mLlCoinMoney.setVisibility(View.VISIBLE);
                                mTvNumber.setVisibility(View.GONE);
                                mTvCoinMoney.setText(data.getCheck_price());
                                mTvPayTypeDes.setText(data.getCoin_mode_explain());
                                mTvPayTypeDes.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.iv_shop_pay_coin), null);
                                mTvCoin.setText(ToolsUtils.numberSeparatedLong(data.getCoin_price())); //金币价格
                                shopBuyAllCoin = new BigDecimal(data.getCoin_price()).multiply(new BigDecimal(shopBuyMin));
                                mTvTotalPrice.setText(ToolsUtils.numberSeparatedInt(shopBuyAllCoin)); //总金额
                                mTvMoney.setText("￥" + data.getCheck_price());
                            } else if (data.getPay_mode().equals("1")) {
                                mLlMoneyPay.setVisibility(View.VISIBLE);
                                mTvTotalPrice.setVisibility(View.GONE);
                                mLlPecPay.setVisibility(View.VISIBLE);
                                mIvCoin.setVisibility(View.GONE);
                                mLlIsnoPec.setVisibility(View.VISIBLE);
                                mLlCoinMoney.setVisibility(View.GONE);
                                mTvNumber.setVisibility(View.VISIBLE);
                                mTvPayTypeDes.setText(data.getPec_mode_explain());
                                mTvPecDes.setText(data.getPec_account_explain());
                                // The deduction is hidden and off when the user's pec count is
                                // below the target or either count is zero. For example, 50 now
                                // against a target of 100 hides the checkbox and sets the pec
                                // total to zero. Otherwise it starts checked.
                                if (data.getPec_now_num() < data.getPec_target_num() || data.getPec_now_num() == 0 || data.getPec_target_num() == 0) {
                                    mCbSelect.setChecked(false);
                                    isNoTokens = "0";
                                    mCbSelect.setVisibility(View.GONE);
                                    shopBuyAllPec = new BigDecimal(0);
                                } else {
                                    mCbSelect.setChecked(true);
                                    isNoTokens = "1";
                                    mCbSelect.setVisibility(View.VISIBLE);
                                }
                                mTvCoin.setText("￥" + data.getCheck_price()); //钱币价格
                                // Must come after isNoTokens is set, because calculateShow returns
                                // early while it is null.
                                calculateShow(shopBuyMin);
                            }
                            // The default address from the response fills the address card. With
                            // none, mAddressId becomes "" and the add-address row shows instead.
                            ShopPayBean.DataBean.DefaultAddressBean userAddress = data.getDefault_address();
                            if (userAddress != null) {
                                mAddressId = userAddress.getAddress_id();
                                mRlNewAddress.setVisibility(View.GONE);
                                mLlSeeAddress.setVisibility(View.VISIBLE);
                                mTvName.setText("收货人：" + userAddress.getConsignee());
                                mTvPhone.setText(userAddress.getMobile());
                                mTvAdress.setText(userAddress.getProvince() + " " + userAddress.getCity() + " " + userAddress.getDistrict() + " " + userAddress.getAddress());
                                // default_status "0" hides the default badge and any other value
                                // shows it; a null status throws and lands in the catch.
                                if (userAddress.getDefault_status().equals("0")) {
                                    mIvAddressDefau.setVisibility(View.GONE);
                                } else {
                                    mIvAddressDefau.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mAddressId = "";
                                mRlNewAddress.setVisibility(View.VISIBLE);
                                mLlSeeAddress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    mScrollView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.GONE);
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 获取收货地址
     */
    private void getAddress(String shopID) {
        // Sends the same request as initGetData, but refreshes only data and the address card;
        // prices, totals and the loading or content views are left as they were.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopID);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/address/getPayInfo", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // Dismisses first, so the dialog from the RxBus handler closes whatever the
                    // result.
                    LoadDialog.dismiss(mContext);
                    if (result.isContinue) {
                        ShopPayBean shopPayBean = JSON.parseObject(result.bodyData.toString(), ShopPayBean.class);
                        // Once data is replaced, later clicks read the newer pay info while the
                        // shown totals still come from the earlier calculation.
                        data = shopPayBean.getData();
                        if (data != null) {
                            ShopPayBean.DataBean.DefaultAddressBean userAddress = data.getDefault_address();
                            if (userAddress != null) {
                                mAddressId = userAddress.getAddress_id();
                                mRlNewAddress.setVisibility(View.GONE);
                                mLlSeeAddress.setVisibility(View.VISIBLE);
                                mTvName.setText("收货人：" + userAddress.getConsignee());
                                mTvPhone.setText(userAddress.getMobile());
                                mTvAdress.setText(userAddress.getProvince() + " " + userAddress.getCity() + " " + userAddress.getDistrict() + " " + userAddress.getAddress());
                                if (userAddress.getDefault_status().equals("0")) {
                                    mIvAddressDefau.setVisibility(View.GONE);
                                } else {
                                    mIvAddressDefau.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mAddressId = "";
                                mRlNewAddress.setVisibility(View.VISIBLE);
                                mLlSeeAddress.setVisibility(View.GONE);
                            }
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

    /**
     * 去支付
     */
    private void goPay(String shopID, String address_id, final String payType) {
        // Creates the order with the picker's current value. On success it opens the success
        // screen with the paid amount ("0.00" for type "3", the coin total for "0"), posts
        // "refreshView" on the bus and finishes. On failure it parses the error body: code 900002
        // (not enough coins) opens RedPacketNoCoinDialog, and any other code toasts the server
        // message.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopID);
        map.put("address_id", address_id);
        map.put("pay_type", payType);    //0 金币  3 玩币红包支付
        // Read when the request is built, so the quantity is the one shown when the user
        // confirmed.
        map.put("pay_num", mTvNumber.getNumber());
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "goods/order/addOrderInfo", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    LoadDialog.dismiss(mContext);
                    if (result.isContinue) {
                        if (data != null) {
                            // Other pay types skip the success screen but still post
                            // "refreshView".
                            if (payType.equals("3")) {
                                ShopPaySuccessActivity.goShopPayNewSuccess(mContext, data.getGoods_id(), "0.00", payType);
                            } else if (payType.equals("0")) {
                                ShopPaySuccessActivity.goShopPayNewSuccess(mContext, data.getGoods_id(), shopBuyAllCoin.toString(), payType);
                            }
                            RxBus.getDefault().post("refreshView");
                        }
                        // Runs on every successful result, even when data is null.
                        finish();
                    } else {
                        NetWorkErrorBean netWorkErrorBean = JSON.parseObject(result.bodyData.toString(), NetWorkErrorBean.class);
                        if (netWorkErrorBean.getMsg().getCode() == 900002) { //金币不足
                            RedPacketNoCoinDialog.newInstance().show(getFragmentManager(), "redPacketNoCoin");
                        } else {
                            NToast.shortToast(mContext, netWorkErrorBean.getMsg().getMsg());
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

    private void initTaskData() {
        // Fetches the cash-task summary from the member API. It shows the exchange-task panel with
        // its description, a progress bar of speed over zong, and the task list.
        Map<String, Object> map = new HashMap<>();
        map.put("icon", "12");
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Cash/cashTask", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        // The panel becomes visible before parsing, so a failure further down can
                        // leave it shown with only part of its content.
                        mLlExchangeTask.setVisibility(View.VISIBLE);
                        WithdrawalTaskBean withdrawalTaskBean = JSON.parseObject(result.bodyData.toString(), WithdrawalTaskBean.class);
                        WithdrawalTaskBean.DataBean data = withdrawalTaskBean.getData();
                        tv_color.setText(data.getCashDesc());
                        mTvWithdrawalDes.setText(data.getTaskZ().getBigTitle());
                        // speed "0" picks the grey bar background and any other value the red one.
                        if (data.getTaskZ().getSpeed().equals("0")) {
                            mProgressHui.setBackgroundResource(R.drawable.progress_bg_hui);
                        } else {
                            mProgressHui.setBackgroundResource(R.drawable.progress_bg_red);
                        }
                        // A non-numeric speed or zong throws here into the catch, after the text
                        // above has already been set.
                        barPercentView.setPercentage(Integer.parseInt(data.getTaskZ().getSpeed()), Integer.parseInt(data.getTaskZ().getZong()));
                        mTvProgress.setText(data.getTaskZ().getDesc());
                        taskListView.setAdapter(new GvWithdrawalTaskAdapter(mContext, data.getTaskList()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View view) {
        // Any exception in a branch is only printed, so a failed branch leaves the screen as it
        // was.
        try {
            switch (view.getId()) {
                case R.id.iv_des_url: //玩转红包帮助
                    if (data != null)
                        FoundWebViewActivity.goFoundWebView(mContext, data.getPec_rule_url(), "");
                    break;
                case R.id.rl_new_address: //新增地址
                    // Started without a result request; within this screen, a new address only
                    // shows up through the "addAddress" bus event, which re-runs getAddress.
                    startActivity(ShopNewAddressActivity.class); //跳到新增收货地址页面
                    break;
                case R.id.ll_see_address: //查看收货地址
                    Intent intent = new Intent(ShopPayActivity.this, ShopAddressActivity.class); //跳到收货地址列表页面
                    // The picked address comes back through onActivityResult.
                    startActivityForResult(intent, CODE_SELECT_ADDRESS);
                    break;
                case R.id.tv_pay_type_des: //选择支付方式
                    // The delivery-or-virtual popup is offered only in coin mode.
                    if (data != null && data.getPay_mode().equals("0"))
                        showPopupWindow();
                    break;
                case R.id.bt_go_pay: //去支付
                    if (data != null) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "PayButtonClick");
                        // Null and "" both block payment with a toast asking for an address.
                        if (mAddressId != null && !TextUtils.isEmpty(mAddressId)) {
                            if (data.getPay_mode().equals("0")) { //金币支付
                                // Delivery, the default choice, first checks is_finish_task: "1"
                                // opens the task dialog instead of paying. Otherwise a confirm
                                // dialog passes express_fee to ShopPayTypeActivity and refuses
                                // fees of zero or less with a toast.
                                if (coinPayType == 1) { //快递
                                    if (data.getIs_finish_task().equals("1")) {
                                        WithdrawalTaskNoDialog.newInstance().show(getFragmentManager(), "withdrawalTaskNoDialog"); //去完成任务
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("使用金币兑换需要支付运费，您确定要兑换吗？");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Double.parseDouble(data.getExpress_fee()) <= 0) {
                                                    NToast.shortToast(mContext, "金币支付时，邮费不能为0");
                                                } else {
                                                    ShopPayTypeActivity.startPayTypeActivity(mContext, data.getExpress_fee(), isNoTokens, mAddressId, data.getGoods_id(), mTvNumber.getNumber() + "", coinPayType);
                                                }
                                            }
                                        });
                                        builder.create().show();
                                    }
                                } else if (coinPayType == 2) { //虚拟商品
                                    // Virtual goods go straight to ShopPayTypeActivity with
                                    // check_price, without a confirm dialog.
                                    ShopPayTypeActivity.startPayTypeActivity(mContext, data.getCheck_price(), isNoTokens, mAddressId, data.getGoods_id(), mTvNumber.getNumber() + "", coinPayType);
                                }
                            } else if (data.getPay_mode().equals("1")) { //钱币支付
                                // A remainder of zero or less, for example a pec total of 40.00
                                // against a money total of 39.80, leaves nothing to charge. After
                                // confirmation the order goes directly to goPay with pay type "3".
                                if (shopBuyAllNumber.compareTo(new BigDecimal(0)) <= 0) { //小于等于0
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("确定兑换？");
                                    builder.setNegativeButton("取消", null);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LoadDialog.show(mContext, "请稍后");
                                            goPay(data.getGoods_id(), mAddressId, "3");
                                        }
                                    });
                                    builder.create().show();

                                } else {
                                    // A positive remainder is handed to ShopPayTypeActivity
                                    // through the overload that takes no coinPayType.
                                    ShopPayTypeActivity.startPayTypeActivity(mContext, shopBuyAllNumber.toString(), isNoTokens, mAddressId, data.getGoods_id(), mTvNumber.getNumber() + "");
                                }
                            }
                        } else {
                            NToast.shortToast(mContext, "请选择收货地址");
                        }
                    }
                    break;
                case R.id.ll_no_emptyview: //无网络重新获取
                    // Retry: shows the loading animation again and repeats initGetData.
                    mLoadTv.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    initGetData(shopId);
                    break;
                case R.id.tv_no_net_work: //检查网络
                    ToolsUtils.goSystemIntent(mContext); //跳设置
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, so the address list must finish with result code
        // CODE_SELECT_ADDRESS and put the picked ListBean under "selectAddress". The card is then
        // filled the same way as in initGetData; a null Intent throws into the catch and nothing
        // changes.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case CODE_SELECT_ADDRESS: //地址选择
                try {
                    selectAddress = (ShopAddressListBean.DataBean.ListBean) data.getSerializableExtra("selectAddress");
                    if (selectAddress != null) {
                        mAddressId = selectAddress.getAddress_id();
                        mRlNewAddress.setVisibility(View.GONE);
                        mLlSeeAddress.setVisibility(View.VISIBLE);
                        mTvName.setText("收货人：" + selectAddress.getConsignee());
                        mTvPhone.setText(selectAddress.getMobile());
                        mTvAdress.setText(selectAddress.getProvince() + " " + selectAddress.getCity() + " " + selectAddress.getDistrict() + " " + selectAddress.getAddress());
                        if (selectAddress.getDefault_status().equals("0")) {
                            mIvAddressDefau.setVisibility(View.GONE);
                        } else {
                            mIvAddressDefau.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the bus subscription so events stop reaching a destroyed screen.
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void setListen(int number) {
        // Receives the new quantity. In coin mode it recomputes the coin total, so coin_price
        // "3000" with 3 shows 9000. In money mode it recomputes the totals and then checks whether
        // pec_target_num times the quantity exceeds pec_now_num. For example, with a target of 100
        // and 250 held, 2 keeps the box enabled, while 3 (300 > 250) unchecks and disables it.
        try {
            if (data != null) {
                if (data.getPay_mode().equals("0")) {
                    shopBuyAllCoin = new BigDecimal(data.getCoin_price()).multiply(new BigDecimal(number));
                    mTvTotalPrice.setText(ToolsUtils.numberSeparatedInt(shopBuyAllCoin)); //总金额
                } else if (data.getPay_mode().equals("1")) {
                    calculateShow(number);
                    // calculateShow runs first with the old isNoTokens. Unchecking then fires the
                    // checkbox listener, which sets "0" and recalculates, so the shown totals end
                    // without the deduction.
                    if (data.getPec_target_num() * number > data.getPec_now_num()) {
                        mCbSelect.setChecked(false);
                        mCbSelect.setEnabled(false);
                    } else {
                        mCbSelect.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算钱币显示
     *
     * @param number 数量
     */
    private void calculateShow(int number) {
        // Does nothing until both data and isNoTokens are set. The pec total is pec_price times
        // the quantity when the deduction is on, and zero when it is off. All three price labels
        // are rewritten on each call.
        if (data != null && isNoTokens != null) {
            if (isNoTokens.equals("1")) {
                shopBuyAllPec = new BigDecimal(data.getPec_price()).multiply(new BigDecimal(number)); //玩币
            } else {
                shopBuyAllPec = new BigDecimal(0); //玩币
            }
            // The totals come from decimal strings and are rounded to two decimals: check_price
            // "19.90", pec_price "5.00" and a count of 2 give 39.80 in money, 10.00 in pec and
            // 29.80 left to pay. A pec total larger than the money total makes the remainder
            // negative, which the pay button treats like zero.
            shopBuyAllMoney = new BigDecimal(data.getCheck_price()).multiply(new BigDecimal(number)); //所有钱币
            shopBuyAllMoney = shopBuyAllMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
            mTvCoinNumber.setText("￥" + shopBuyAllMoney); //钱币
            shopBuyAllPec = shopBuyAllPec.setScale(2, BigDecimal.ROUND_HALF_UP);
            mTvDecMoney.setText("-￥" + shopBuyAllPec); //玩币
            shopBuyAllNumber = shopBuyAllMoney.subtract(shopBuyAllPec); //剩余金角币
            shopBuyAllNumber = shopBuyAllNumber.setScale(2, BigDecimal.ROUND_HALF_UP);
            mTvMoney.setText("￥" + ToolsUtils.numberSeparatedDecimal(shopBuyAllNumber)); //剩余金角币
        }
    }

    /**
     * 快递还是虚拟商品选择
     */
    private int coinPayType = 1; //　默认快递

    /**
     * Opens the popup below the pay-type label with the current coinPayType preselected; the pick
     * comes back in setGvOnClick.
     */
    public void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        ShopCoinOrMoneyPopup shopCoinOrMoneyPopup = new ShopCoinOrMoneyPopup(mContext, coinPayType);
        shopCoinOrMoneyPopup.showAsDropDown(mTvPayTypeDes);
        shopCoinOrMoneyPopup.setSpecialPupClick(this);
    }

    @Override
    public void setGvOnClick(String payTypeTitle, int payType) {
        // Stores the choice that the pay button reads. Delivery (1) shows the coin total and the
        // task panel; virtual (2) hides them and shows the pec pay block. Any other value only
        // changes the label and coinPayType.
        coinPayType = payType; //选择快递还是虚拟商品兑换
        mTvPayTypeDes.setText(payTypeTitle);
        if (payType == 1) { //快递（实物）
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mLlPecPay.setVisibility(View.GONE);
            mLlExchangeTask.setVisibility(View.VISIBLE);
        } else if (payType == 2) { //虚拟商品
            mTvTotalPrice.setVisibility(View.GONE);
            mLlPecPay.setVisibility(View.VISIBLE);
            mLlExchangeTask.setVisibility(View.GONE);
        }
    }

}
