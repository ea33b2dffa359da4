/*
 * Shows a cash-out screen: it loads the balance, withdrawal tiers and task progress from the
 * cashConfigV2 endpoint, lets the user pick a tier and a payout account, and posts the withdrawal
 * to putForwardV2. onCreateView finds the views, starts the config request, wires the grid click
 * handler and subscribes to RxBus strings, where "refreshView" reruns the config request. A tier
 * click sets moneyFlag and cashId, which goPaySelect needs before it chooses account data. Values
 * returned by the binding activities through onActivityResult win over userAccount from the last
 * config response. Failure codes from the withdrawal request lead to dialogs, a version check or a
 * payment activity whose result calls goPaySelect again.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AppUpdateBean;
import com.telnono.quanmin.app.server.bean.CashRecordBean;
import com.telnono.quanmin.app.server.bean.CashRecordNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.BindingAlipayNewActivity;
import com.telnono.quanmin.app.ui.activity.BindingWXActivity;
import com.telnono.quanmin.app.ui.activity.PayOneMoneyTypeActivity;
import com.telnono.quanmin.app.ui.activity.WithdrawCashActivity;
import com.telnono.quanmin.app.ui.activity.WithdrawalPhoneNewActivity;
import com.telnono.quanmin.app.ui.adapter.GvCashWithdrawalTaskAdapter;
import com.telnono.quanmin.app.ui.adapter.GvWdListFourAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.CheckVersionDialog;
import com.telnono.quanmin.app.ui.widget.dialog.NoBindPhoneDialog;
import com.telnono.quanmin.app.ui.widget.dialog.NoThressDiscipleDialog;
import com.telnono.quanmin.app.ui.widget.dialog.PublicKnowDialog;
import com.telnono.quanmin.app.ui.widget.dialog.WithdrawalMoreDialog;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Implements OnCheckDoubleClick so the clicks registered in initFindView go through one
 * CheckDoubleClickListener into onCheckDoubleClick; grid item clicks are handled separately in
 * initEvent.
 */
public class CashRecordFragment extends BaseFragment implements OnCheckDoubleClick {


    /**
     * Grid of withdrawal tiers built from configList; item clicks are handled in initEvent.
     */
    private MyGridView mGvWithDrawal;
    //余额
    private TextView mTvBalance;
    //提现按钮
    private Button mBtWithDrawal;
    /**
     * Replaced by a new adapter on each successful config response that has a non-empty
     * configList.
     */
    private GvWdListFourAdapter gvWdListAdapter;
    /**
     * Main content, hidden in initFindView and shown only when a config response reports
     * isContinue.
     */
    private ScrollView mScCashWithDrawal;
    /**
     * Shown in place of the content when the config request fails or binding the response throws;
     * its ll_no_emptyview child reruns initGetData.
     */
    private ScrollView mSrNoEmptyView;
    private ImageView mIvNoNetWork;
    private RadioButton mRbAli;
    private RadioButton mRbWeichat;
    private TextView mTvProbably;
    private ImageView mIvIncoNo;
    private LinearLayout user_zhifubao;
    private TextView user_pay_treasure;
    private TextView tv_color;
    /**
     * Loading indicator started in initFindView and hidden as soon as any config response, good or
     * bad, is handled.
     */
    private LoadIngTextView mLoadTv;

    /**
     * 进度条
     **/
    private BarPercentView barPercentView;
    /**
     * Gets one background when the task speed is the string "0" and progress_bg_red for any other
     * value.
     */
    private View mProgressHui;
    private LinearLayout mLlWithdrawalTask;
    private LinearLayout mLlProgress;
    private LinearLayout mLlTaskDes;
    /**
     * Current RxBus subscription; it is passed to RxSubscriptions.remove before each resubscribe
     * and again in onDestroy.
     */
    private Subscription subscription;
    private TextView mTvWithdrawalDes;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated once per fragment
     * instance and later calls rebind the same views.
     */
    private View view;
    private TextView mTvProgress;
    private MyListView taskListView;
    private Button mBtGo;
    /**
     * Shows the coin cost of the selected tier; it is set only on a grid click, not when the data
     * loads.
     */
    private TextView mTvWithdrawalCoin;
    //微信别名
    private String userAlias;
    //获取的用户名
    private String name;
    //用户头像
    private String userImage;
    //微信id
    private String openId;
    //付款那参数
    private String cashId, account, realName, accountType;
    /**
     * Tiers from the last config response; the grid click handler changes their selected flags in
     * place.
     */
    private List<CashRecordNewBean.DataBean.ConfigListBean> configList;
    private String selectPrice;
    /**
     * Data block from the last successful config response; moneyIsEnough does nothing while it is
     * null.
     */
    private CashRecordNewBean.DataBean data;
    /**
     * True only after a grid click. Each successful config response resets it to false, so after a
     * refresh the user must pick a tier again even though the first tier's price is checked.
     */
    private boolean moneyFlag;
    /**
     * Used both as the request code for startActivityForResult and as the resultCode value
     * onActivityResult switches on, so the binding activity's result code must equal it for its
     * extras to be read.
     */
    private final int INTENT_FLAG_WX = 223;
    private final int INTENT_FLAG_AL = 222;
    /**
     * Account data from the last config response; the fallback when no binding result has been
     * stored.
     */
    private CashRecordNewBean.DataBean.UserAccountBean userAccount;

    /**
     * Runs on every view creation; because view is cached, listeners are set again on the same
     * views and a new config request is sent each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cash_withdrawal_five, container, false);
        }
        initFindView();
        initGetData();
        initEvent();
        //使用RxBus进行界面的更新
        initSubscription();
        return view;

    }

    /**
     * Called from onCreateView and from onError; the old subscription goes to
     * RxSubscriptions.remove first so repeated calls replace it rather than add another one.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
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
                        // Only "refreshView" triggers work here; other strings, such as
                        // "finishActivity" posted by goWithdrawCash, are only logged.
                        switch (myEvent) {
                            case "refreshView":
                                initGetData();
                                break;
                        }
                    }

                    // An Rx subscriber stops receiving items after onError, so the handler
                    // resubscribes to keep refresh events arriving.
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
     * Requests cashConfigV2 and fills the screen inside serverListener when the response arrives.
     * It is called from onCreateView, the RxBus "refreshView" event and the empty-view click, and
     * each call rebuilds the adapters.
     */
    private void initGetData() {

        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Cash/cashConfigV2");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    moneyFlag = false;
                    mScCashWithDrawal.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    System.out.println(sr.bodyData.toString());
                    // The raw body is parsed with fastjson into CashRecordNewBean; a null data
                    // block leaves the content visible with its previous values.
                    CashRecordNewBean userCash = JSON.parseObject(sr.bodyData.toString(), CashRecordNewBean.class);
                    data = userCash.getData();
                    if (data != null) {
                        configList = data.getConfigList();
                        userAccount = data.getUserAccount();

                        // When userAccount is null the account label keeps whatever it showed
                        // before; when the alias is null the label is also left unchanged.
                        if (userAccount != null) {
                            if (userAccount.getWechat() != null) {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                                if (userAccount.getWechat().getAlias() != null) {
                                    user_pay_treasure.setText(userAccount.getWechat().getAlias());
                                }
                            } else {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                                user_pay_treasure.setText("您尚未绑定微信账号?");
                            }
                        }
                        // Coin is formatted by ToolsUtils.numberSeparatedLong; coinEqMoney is
                        // shown as given, before the currency suffix.
                        mTvBalance.setText(ToolsUtils.numberSeparatedLong(data.getCoin()));
                        mTvProbably.setText("约等于" + data.getCoinEqMoney() + "元");
                        // The first tier's price drives the affordability check, but no item is
                        // marked selected and cashId is not set, so goPaySelect still asks the
                        // user to choose.
                        if (configList != null && configList.size() > 0) {
                            selectPrice = configList.get(0).getPrice();
                            moneyIsEnough(selectPrice);
                            gvWdListAdapter = new GvWdListFourAdapter(mContext, configList);
                            mGvWithDrawal.setAdapter(gvWdListAdapter);
                        }

                        tv_color.setText(data.getCashDesc());

                        // If getTaskZ() returns null or speed or zong are not integers, the
                        // exception reaches the catch below and the screen switches to the empty
                        // view even though balance and tiers were already set.
                        if (data.getTaskZ().getSpeed().equals("0")) {
                            mProgressHui.setBackgroundResource(R.drawable.progress_bg_hui);
                        } else {
                            mProgressHui.setBackgroundResource(R.drawable.progress_bg_red);
                        }

                        // Both strings are parsed as integers, for example speed "3" and zong "10"
                        // give setPercentage(3, 10).
                        barPercentView.setPercentage(Integer.parseInt(data.getTaskZ().getSpeed()), Integer.parseInt(data.getTaskZ().getZong()));
                        mTvProgress.setText(data.getTaskZ().getDesc());
                        mTvWithdrawalDes.setText(data.getTaskZ().getBigTitle());

                        taskListView.setAdapter(new GvCashWithdrawalTaskAdapter(mContext, data.getTaskList()));

                    }
                    if ("2".equals("2")) {
                        mBtGo.setText("去兑换");
                    } else {
                        mBtGo.setText("邀请好友");
                    }

                } else {
                    mScCashWithDrawal.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                mScCashWithDrawal.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mLoadTv.setVisibility(View.GONE);
            }
        };
        // Starts the request; all screen updates happen in serverListener above.
        sc.startVolley();

    }

    /**
     * 初始化findviewId
     */
    public void initFindView() {
        // One listener instance is shared by every view registered below.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mGvWithDrawal = (MyGridView) view.findViewById(R.id.gv_withdrawal);
        mTvBalance = (TextView) view.findViewById(R.id.tv_balance);
        mBtWithDrawal = (Button) view.findViewById(R.id.bt_withdrawal);
        mScCashWithDrawal = (ScrollView) view.findViewById(R.id.sc_cash_withdrawal);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        mIvNoNetWork = (ImageView) view.findViewById(R.id.iv_no_network);
        mRbWeichat = (RadioButton) view.findViewById(R.id.rb_weichat);
        mRbAli = (RadioButton) view.findViewById(R.id.rb_ali);
        mIvIncoNo = (ImageView) view.findViewById(R.id.iv_inco_no);
        user_zhifubao = (LinearLayout) view.findViewById(R.id.user_zhifubao);
        user_pay_treasure = (TextView) view.findViewById(R.id.user_pay_treasure);
        tv_color = (TextView) view.findViewById(R.id.tv_color);
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mTvProbably = (TextView) view.findViewById(R.id.tv_probably);
        barPercentView = (BarPercentView) view.findViewById(R.id.progress);
        mProgressHui = view.findViewById(R.id.progress_hui);
        mTvWithdrawalDes = (TextView) view.findViewById(R.id.tv_withdrawal_des);
        mLlWithdrawalTask = (LinearLayout) view.findViewById(R.id.ll_withdrawal_task);
        mLlProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        mLlTaskDes = (LinearLayout) view.findViewById(R.id.ll_task_des);
        mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
        mTvWithdrawalCoin = (TextView) view.findViewById(R.id.tv_withdrawal_coin);
        mBtGo = (Button) view.findViewById(R.id.bt_go);

        taskListView = (MyListView) view.findViewById(R.id.taskListView);

        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mBtWithDrawal.setOnClickListener(listener);
        mIvNoNetWork.setOnClickListener(listener);
        user_zhifubao.setOnClickListener(listener);
        mRbAli.setOnClickListener(listener);
        mRbWeichat.setOnClickListener(listener);
        mBtGo.setOnClickListener(listener);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScCashWithDrawal.setVisibility(View.GONE);
    }

    /**
     * 提现请求
     *
     * @param cashId
     * @param realName
     * @param account
     * @param accountType
     */
    private void goWithdrawCash(String cashId, String realName, String account, String accountType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cashId", cashId);
        map.put("realName", realName);
        map.put("account", account);
        map.put("accountType", accountType);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Cash/putForwardV2", map);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    LoadDialog.dismiss(mContext);
                    Intent intent = new Intent(mContext, WithdrawCashActivity.class);
                    intent.putExtra("json", sr.bodyData.toString());
                    startActivity(intent);
                    RxBus.getDefault().post("refreshView");
                    RxBus.getDefault().post("finishActivity");
                } else {
                    LoadDialog.dismiss(mContext);
                    // A failure body is parsed as CashRecordBean and its msg code picks the
                    // reaction; codes with no case below show the body through
                    // NetWorkUtils.showToastTips.
                    if (sr.bodyData != null) {
                        CashRecordBean cashRecordBean = JSON.parseObject(sr.bodyData.toString(), CashRecordBean.class);
                        switch (cashRecordBean.getMsg().getCode()) {
                            //版本更新
                            case 140011:
                                versionUpdating();
                                break;
                            //未绑定手机号
                            case 140019:
                                startActivity(WithdrawalPhoneNewActivity.class);
                                break;
                            //未满三代徒弟
                            case 140013:
                                // The dialog opens only when the failure response carries a data
                                // block; otherwise the code is ignored.
                                CashRecordBean.DataBean data = cashRecordBean.getData();
                                if (data != null) {
                                    NoThressDiscipleDialog.newInstance(data.getTitle(), data.getContent(), data.getMark()).show(getActivity().getFragmentManager(), "noBindPhoneDialog");
                                }
                                break;
                            //首次提示
                            case 140020:
                                CashRecordBean.DataBean data1 = cashRecordBean.getData();
                                if (data1 != null) {
                                    PublicKnowDialog.newInstance(data1.getContent()).show(getActivity().getFragmentManager(), "publicKnowDialog");
                                }
                                break;
                            //提现超额弹窗
                            case 140022:
                                WithdrawalMoreDialog.newInstance().show(getActivity().getFragmentManager(), "WithdrawalMoreDialog");
                                break;
                            //提现需要支付一块钱的接口
                            case 140024:
                                CashRecordBean.DataBean payOneMoneyData = cashRecordBean.getData();
                                if (payOneMoneyData != null) {
                                    Intent payOneMoneyIntent = new Intent(mContext, PayOneMoneyTypeActivity.class);
                                    payOneMoneyIntent.putExtra("payMoney", payOneMoneyData.getPaymentMoney());
                                    // The payment screen is started with request code 10001;
                                    // onActivityResult reacts to a result code of 10001 by calling
                                    // goPaySelect, which resends the withdrawal with the same
                                    // selection.
                                    startActivityForResult(payOneMoneyIntent, 10001);
                                }
                                break;
                            default:
                                NetWorkUtils.showToastTips(mContext, sr.bodyData);
                                break;
                        }

                    }

                }
            } catch (Exception e) {
                // Parsing or UI errors in the callback are printed and reported, with no message
                // to the user.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    /**
     * Wires tier selection: a click sets moneyFlag and cashId, marks only the clicked tier
     * selected, redraws the grid, rechecks the price and shows the tier's coin cost.
     */
    private void initEvent() {
        try {
            mGvWithDrawal.setOnItemClickListener((parent, clickedView, position, id) -> {
                //开启提现按钮
                moneyFlag=true;
                cashId = configList.get(position).getCashId();
                // Clearing every other flag keeps exactly one tier selected; with four tiers and
                // position 2, index 2 becomes true and 0, 1 and 3 false.
                for (int i = 0; i < configList.size(); i++) {
                    if (position == i) {
                        configList.get(i).setSelected(true);
                    } else {
                        configList.get(i).setSelected(false);
                    }
                }
                gvWdListAdapter.notifyDataSetChanged();
                selectPrice = configList.get(position).getPrice();

                moneyIsEnough(selectPrice);

                // The coin string is parsed as a BigDecimal before formatting, so a non-numeric
                // value throws here after the selection has already changed.
                mTvWithdrawalCoin.setText(ToolsUtils.numberSeparatedInt(new BigDecimal(configList.get(position).getCoin())));

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case INTENT_FLAG_WX:
                try {
                    // These four values take priority over userAccount in rb_weichat,
                    // user_zhifubao and goPaySelect for the rest of the fragment's life.
                    userAlias = data.getStringExtra("userAlias");
                    name = data.getStringExtra("name");
                    userImage = data.getStringExtra("userImage");
                    openId = data.getStringExtra("openId");
                    mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                    if (userAlias != null) {
                        user_pay_treasure.setText(userAlias);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case INTENT_FLAG_AL:
                try {
                    // Both values are stored even if one is null, but the label changes only when
                    // both are present.
                    realName = data.getStringExtra("realName");
                    account = data.getStringExtra("account");
                    if (realName != null && account != null) {
                        mIvIncoNo.setBackgroundResource(R.drawable.is_zhifu);
                        user_pay_treasure.setText(realName + "  " + account);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Result of the payment screen started from goWithdrawCash; it tries the withdrawal
            // again.
            case 10001:
                try {
                    goPaySelect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the appUpdate endpoint whether an update exists and shows CheckVersionDialog only when
     * data.isUpdate equals "1"; a null isUpdate throws and is reported.
     */
    public void versionUpdating() {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Policy/appUpdate/", new Object[0]);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue && sr.bodyData != null) {
                    AppUpdateBean appUpdateBean = JSON.parseObject(sr.bodyData.toString(), AppUpdateBean.class);
                    if (appUpdateBean != null) {
                        if (appUpdateBean.getData() != null) {
                            if (appUpdateBean.getData().getIsUpdate().equals("1")) {
                                CheckVersionDialog.newInstance(appUpdateBean).show(getActivity().getFragmentManager(), "CheckVersionDialog");
                            }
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
    public void onCheckDoubleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_no_emptyview:
                    initGetData();
                    break;
                case R.id.tv_no_net_work:
                    ToolsUtils.goSystemIntent(mContext);
                    break;
                // Label source order is the stored binding result, then userAccount's wechat
                // entry, then the not-bound prompt; the alias from userAccount is shown only when
                // its realName is non-null.
                case R.id.rb_weichat: {
                    if (userAlias != null) {
                        mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                        user_pay_treasure.setText(userAlias);
                    } else {
                        if (userAccount != null) {
                            if (userAccount.getWechat() != null) {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                                if (userAccount.getWechat().getRealName() != null) {
                                    user_pay_treasure.setText(userAccount.getWechat().getAlias());
                                }


                            } else {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                                user_pay_treasure.setText("您尚未绑定微信账号?");
                            }
                        } else {
                            mIvIncoNo.setBackgroundResource(R.drawable.is_iv_wx);
                            user_pay_treasure.setText("您尚未绑定微信账号?");
                        }
                    }
                    // The radio backgrounds are swapped by hand so the selected payout method is
                    // highlighted.
                    mRbWeichat.setBackgroundResource(R.drawable.withdrawal_wx_yes_select);
                    mRbAli.setBackgroundResource(R.drawable.withdrawal_ali_no_select);
                    break;
                }

                // Same order as the case above: stored Ali result, then userAccount's Ali entry,
                // then the not-bound prompt; name and account are joined with two spaces.
                case R.id.rb_ali: {
                    if (realName != null && account != null) {
                        mIvIncoNo.setBackgroundResource(R.drawable.is_zhifu);
                        user_pay_treasure.setText(realName + "  " + account);
                    } else {
                        if (userAccount != null) {
                            if (userAccount.getAli() != null) {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_zhifu);
                                if (userAccount.getAli().getRealName() != null) {
                                    user_pay_treasure.setText(userAccount.getAli().getRealName() + "  " + userAccount.getAli().getAccount());
                                }

                            } else {
                                mIvIncoNo.setBackgroundResource(R.drawable.is_zhifu);
                                user_pay_treasure.setText("您尚未绑定支付宝账号?");
                            }
                        } else {
                            mIvIncoNo.setBackgroundResource(R.drawable.is_zhifu);
                            user_pay_treasure.setText("您尚未绑定支付宝账号?");
                        }

                    }
                    mRbWeichat.setBackgroundResource(R.drawable.withdrawal_wx_no_select);
                    mRbAli.setBackgroundResource(R.drawable.withdrawal_ali_yes_select);
                    break;
                }
                // Opens the binding screen for whichever radio is checked, prefilled with the
                // newest known values; when neither is checked nothing happens.
                case R.id.user_zhifubao: {
                    Intent intentWX = new Intent(getActivity(), BindingWXActivity.class);
                    if (mRbWeichat.isChecked()) {
                        if (userAlias != null && name != null && userImage != null && openId != null) {
                            intentWX.putExtra("name", name);
                            intentWX.putExtra("userImage", userImage);
                            intentWX.putExtra("userAlias", userAlias);
                            intentWX.putExtra("openId", openId);
                            startActivityForResult(intentWX, INTENT_FLAG_WX);
                        } else {
                            if (userAccount != null) {
                                if (userAccount.getWechat() != null) {
                                    // userAccount extras are added only when both realName and
                                    // headPortrait are non-null, but the binding screen opens
                                    // either way.
                                    if (userAccount.getWechat().getRealName() != null && userAccount.getWechat().getHeadPortrait() != null) {
                                        intentWX.putExtra("name", userAccount.getWechat().getRealName());
                                        intentWX.putExtra("userImage", userAccount.getWechat().getHeadPortrait());
                                        intentWX.putExtra("userAlias", userAccount.getWechat().getAlias());
                                        intentWX.putExtra("openId", userAccount.getWechat().getOpenId());
                                    }
                                    startActivityForResult(intentWX, INTENT_FLAG_WX);
                                } else {
                                    startActivityForResult(intentWX, INTENT_FLAG_WX);
                                }
                            } else {
                                startActivityForResult(intentWX, INTENT_FLAG_WX);
                            }
                        }
                    } else if (mRbAli.isChecked()) {
                        Intent intentALi = new Intent(getActivity(), BindingAlipayNewActivity.class);
                        // The Ali screen gets the real name under the key "name", while its result
                        // is read back under "realName".
                        if (realName != null && account != null) {
                            intentALi.putExtra("name", realName);
                            intentALi.putExtra("account", account);
                            startActivityForResult(intentALi, INTENT_FLAG_AL);
                        } else {
                            if (userAccount != null) {
                                if (userAccount.getAli() != null) {
                                    intentALi.putExtra("name", userAccount.getAli().getRealName());
                                    intentALi.putExtra("account", userAccount.getAli().getAccount());
                                    startActivityForResult(intentALi, INTENT_FLAG_AL);
                                } else {
                                    startActivityForResult(intentALi, INTENT_FLAG_AL);
                                }
                            } else {
                                startActivityForResult(intentALi, INTENT_FLAG_AL);
                            }

                        }
                    }
                    break;
                }
                // An empty stored phone opens NoBindPhoneDialog in place of the withdrawal. When
                // moneyIsEnough has made the button unclickable, this case is not reached.
                case R.id.bt_withdrawal:
                    if(TextUtils.isEmpty(SetData.getUserPhone())){
                        NoBindPhoneDialog.newInstance().show(getActivity().getFragmentManager(),
                                "noBindPhoneDialog");
                    }else {
                        goPaySelect();
                    }
                    break;
                case R.id.bt_go:
                    if ("2".equals("2")) {
                        // Logs the tap through FunctionManage.foundBuriedPoint before
                        // StartIntentUtils.startHomeShop opens its screen.
                        FunctionManage.foundBuriedPoint(mContext, "plat", "提现页按钮", "MallEntersTheSource");
                        StartIntentUtils.startHomeShop(mContext, "");
                    } else {
                        StartIntentUtils.startInvitationFriends(mContext, "");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs moneyFlag, set only by a grid click; otherwise it shows a toast. It chooses the
     * account source for the checked radio, shows LoadDialog and calls goWithdrawCash, whose
     * callback dismisses the dialog. With neither radio checked it does nothing.
     */
    private void goPaySelect() {
        if (moneyFlag) {
            if (mRbWeichat.isChecked()) {
                if (name != null && openId != null) {
                    accountType = "1";
                    LoadDialog.show(mContext, "加载中");
                    // For the wechat path the stored name is sent as realName and openId as
                    // account, with accountType "1".
                    goWithdrawCash(cashId, name, openId, accountType);
                } else {
                    if (userAccount != null) {
                        if (userAccount.getWechat() != null) {
                            if (userAccount.getWechat().getRealName() != null) {
                                accountType = "1";
                                LoadDialog.show(mContext, "加载中");
                                // Only realName is checked here; openId from userAccount is sent
                                // even if it is null.
                                goWithdrawCash(cashId, userAccount.getWechat().getRealName(), userAccount.getWechat().getOpenId(), accountType);

                            } else {
                                NToast.shortToast(mContext, "您尚未绑定微信账号?");
                            }
                        } else {
                            NToast.shortToast(mContext, "您尚未绑定微信账号?");
                        }
                    } else {
                        NToast.shortToast(mContext, "您尚未绑定微信账号?");
                    }
                }

            } else if (mRbAli.isChecked()) {
                if (realName != null && account != null) {
                    accountType = "2";
                    LoadDialog.show(mContext, "加载中");
                    // The Ali path sends the stored real name and account with accountType "2".
                    goWithdrawCash(cashId, realName, account, accountType);
                } else {
                    if (userAccount != null) {
                        if (userAccount.getAli() != null) {
                            if (userAccount.getAli().getRealName() != null) {
                                accountType = "2";
                                LoadDialog.show(mContext, "加载中");
                                goWithdrawCash(cashId, userAccount.getAli().getRealName(), userAccount.getAli().getAccount(), accountType);


                            } else {
                                NToast.shortToast(mContext, "您尚未绑定支付宝账号?");
                            }
                        } else {
                            NToast.shortToast(mContext, "您尚未绑定支付宝账号?");
                        }
                    } else {
                        NToast.shortToast(mContext, "您尚未绑定支付宝账号?");
                    }

                }
            }
        }else {
            NToast.shortToast(mContext,"请选择");
        }
    }

    //	金额是否足够提现
    public void moneyIsEnough(String selectPrice) {
        try {

            if (data != null) {
                // Both sides are compared as decimal numbers. With coinEqMoney "5" and price "10"
                // the button is disabled and reads "金额不足". A value that is not a number, such as "",
                // fails to parse. The exception is swallowed and the button keeps its previous
                // state.
                if (new BigDecimal(data.getCoinEqMoney()).compareTo(new BigDecimal(selectPrice)) < 0) {
                    // An unclickable button no longer delivers taps to its listener, so
                    // bt_withdrawal stays blocked until a cheaper tier or new data enables it
                    // again.
                    mBtWithDrawal.setClickable(false);
                    mBtWithDrawal.setText("金额不足");
                    mBtWithDrawal.setBackgroundResource(R.drawable.actionbar_bg_hui);
                } else {
                    mBtWithDrawal.setClickable(true);
                    mBtWithDrawal.setText("立即提现");
                    mBtWithDrawal.setBackgroundResource(R.drawable.actionbar_bg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }
}
