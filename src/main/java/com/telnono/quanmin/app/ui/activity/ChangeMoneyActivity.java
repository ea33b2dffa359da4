/*
 * Loads a recharge configuration from the server, shows preset amounts in a grid and payment types
 * in a list, and lets the user pick a preset or type a whole custom amount. The go button copies
 * the selected type id into payFlag and posts an order build request. Its response goes to
 * WXPayUtils for id 1, to Alipay for id 2, or straight to the completion step for id 4. The
 * WXPayUtils result returns as an RxBus string event and the Alipay result through this activity's
 * callback methods. Both paths query the order and, on success, post a refresh event, open
 * ChangeMoneyOverActivity and finish. The selection fields are shared by the grid, the text
 * watcher and the order request, and recharge and type exist only after initData's response
 * arrives.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ALiPayBean;
import com.telnono.quanmin.app.server.bean.ALiPayBodyBean;
import com.telnono.quanmin.app.server.bean.ChangeMoneyNewBean;
import com.telnono.quanmin.app.server.bean.RechargeBean;
import com.telnono.quanmin.app.server.bean.WXPayBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.task.CustomerServiceActivity;
import com.telnono.quanmin.app.ui.adapter.ChangeMoneyGvWdListAdapter;
import com.telnono.quanmin.app.ui.adapter.ChangeMoneyListViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.Alipay;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.WXPayUtils;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class ChangeMoneyActivity extends BaseActivity implements OnCheckDoubleClick, Alipay.AlipayResultCallBack {

    private TextView mTvService;
    private MyGridView mGvWithdrawal;
    private CircleImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvBalance;
    private MyListView mListview;
    private EditText mEtCustomMoney;
    private Button mBtGoMoney;
    private ScrollView mScrollView;
    private ScrollView mSrNoEmptyView;
    private ListLoadFragment mLoadLayout;
    private ChangeMoneyGvWdListAdapter gvWdListAdapter;
    private ChangeMoneyListViewAdapter changeMoneyListViewAdapter;
    /**
     * Payment type rows from the config. initData and the list click handler leave only one row
     * selected, and onCheckDoubleClick reads that row's typeId into payFlag.
     */
    private List<ChangeMoneyNewBean.DataBean.TypeBean> type;
    /**
     * Preset recharge options from the config. Their selection flags are cleared whenever a custom
     * amount is typed.
     */
    private List<ChangeMoneyNewBean.DataBean.RechargeBean> recharge;
    /**
     * Amount sent in the order. It is "0" when a preset is chosen, since rechargeId identifies the
     * preset, and otherwise it is the typed whole number.
     */
    private String changeMoney = "";
    /**
     * Amount used for checks: the preset's detail value or the typed text. An empty value means
     * nothing is chosen, and the go button then stops with a toast.
     */
    private String lastChangeMoney = "";
    /**
     * Diamond label for the current choice: the preset title, or the typed amount times 100 with
     * the diamond suffix.
     */
    private String changeDiamond;
    /**
     * Config response data. It is null until initData succeeds, and the link listener and the
     * balance branch both check it.
     */
    private ChangeMoneyNewBean.DataBean data;
    private TextView mTvMoneyProportion;
    /**
     * Selected payment type id. It is set on each button press and also sent as typeId in the
     * order query. Only 1, 2 and 4 have branches.
     */
    private int payFlag;
    /**
     * Preset id for the order. Every edit of the text field resets it to 0, so a typed amount is
     * ordered with id 0.
     */
    private int rechargeId;
    /**
     * RxBus subscription. It is registered in RxSubscriptions and unsubscribed in onDestroy.
     */
    private Subscription subscription;
    private final String TAG = "WeChat";
    /**
     * Order data from the last WXPayUtils order response, kept so the success event can query its
     * orderId.
     */
    private WXPayBean.DataBean wxPayBeandata;
    private WXPayBean.DataBean.WechatBean wechatBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_money);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
        setTitle("充值");
        // Order matters here: views must be found before initData's callback updates them and
        // before initOperation attaches listeners to them.
        initFindView();
        initData();
        initOperation();
        initSubscription();
    }

    private void initSubscription() {
        // Removes any earlier subscription first, so resubscribing from onError leaves only one
        // registration.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        // Identity map: the event string passes through unchanged.
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        switch (myEvent) {
                            case "WXChat_Successful":
                                // The success event can arrive before any WXPayUtils order was
                                // built in this activity. In that case only the statistics calls
                                // below run.
                                if (wxPayBeandata != null) {
                                    goQueryChangeMoney(wxPayBeandata.getOrderId());
                                }
                                FunctionManage.foundBuriedPoint(mContext, "plat", "微信充值", "DiamondRecharge");
                                FunctionManage.foundStatistics(mContext, "RechargeFinish", SetData.getUserID());
                                break;
                            case "WXChat_error":
                                Log.i(TAG, "onResp: 错误");
                                break;
                            case "WXChat_cancel":
                                NToast.shortToast(mContext, "支付取消");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An Rx stream stops after onError, so the subscription is rebuilt.
                        // Without this, later payment events would never reach this screen.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initFindView() {
        // One CheckDoubleClickListener is shared by all clickable views and routes each click to
        // onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mGvWithdrawal = (MyGridView) findViewById(R.id.gv_withdrawal);
        mIvUserHead = (CircleImageView) findViewById(R.id.iv_user_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mListview = (MyListView) findViewById(R.id.listview);
        mEtCustomMoney = (EditText) findViewById(R.id.et_custom_money);
        mBtGoMoney = (Button) findViewById(R.id.bt_go_money);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mTvMoneyProportion = (TextView) findViewById(R.id.tv_money_proportion);

        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        mBtGoMoney.setOnClickListener(listener);
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
        // Content stays hidden behind the loading fragment until initData's response chooses
        // between the content and the empty view. This also keeps the grid, list and text field
        // out of reach before recharge and type are filled.
        mScrollView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
    }

    private void initOperation() {
        mTvUserName.setText(SetData.getUserName());
        Glide.with(mContext).load(SetData.getHeadImg()).placeholder(R.drawable.ic_launcher).into(mIvUserHead);//加载图片
        mGvWithdrawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInputFromWindow();
                // Clearing the text fires the watcher, which sets rechargeId to 0 and reselects
                // the first preset. The assignments below then overwrite those values with the
                // tapped preset.
                mEtCustomMoney.setText("");
                rechargeId = recharge.get(position).getRechargeId();
                changeMoney = "0";
                lastChangeMoney = recharge.get(position).getDetail() + "";
                changeDiamond = recharge.get(position).getTitle();
                // Leaves only the tapped item selected, then redraws the grid.
                for (int i = 0; i < recharge.size(); i++) {
                    if (position == i) {
                        recharge.get(i).setSelected(true);
                    } else {
                        recharge.get(i).setSelected(false);
                    }
                }
                gvWdListAdapter.notifyDataSetChanged();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped payment row keeps its flag.
                for (int i = 0; i < type.size(); i++) {
                    if (i == position) {
                        type.get(i).setSelected(true);
                    } else {
                        type.get(i).setSelected(false);
                    }
                }
                changeMoneyListViewAdapter.notifyDataSetChanged();
            }
        });
        mEtCustomMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including a clear done in code, drops the preset id.
                rechargeId = 0;
                // A leading zero is rejected by clearing the field, so "05" becomes "". That clear
                // runs this watcher again through the empty branch, which restores the first
                // preset before this call hides the ratio text.
                if (s.toString().indexOf('0') == 0) {
                    mEtCustomMoney.setText("");
                    mTvMoneyProportion.setVisibility(View.GONE);
                    mTvMoneyProportion.setText("");
                    return;
                }
                // Empty text falls back to the first preset, so lastChangeMoney is not left empty
                // while presets exist.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    initChangeMoney();
                    mTvMoneyProportion.setVisibility(View.GONE);
                    mTvMoneyProportion.setText("");
                    return;
                }
                // The text is non-empty at this point, so every preset is unselected and the typed
                // amount takes over.
                if (!TextUtils.isEmpty(s.toString())) {
                    for (int i = 0; i < recharge.size(); i++) {
                        recharge.get(i).setSelected(false);
                    }
                    gvWdListAdapter.notifyDataSetChanged();
                }
                changeMoney = s.toString();
                lastChangeMoney = s.toString();
                mTvMoneyProportion.setVisibility(View.VISIBLE);
                // The text is parsed as an integer and shown times 100 with the number in red. For
                // example, "12" shows "=1200" followed by the diamond suffix.
                mTvMoneyProportion.setText(ToolsUtils.textFount("=" + (Integer.parseInt(changeMoney) * 100) + "钻石", (Integer.parseInt(changeMoney) * 100) + "", Color.RED));
                changeDiamond = (Integer.parseInt(changeMoney) * 100) + "钻石";
            }

        });
    }

    private void initData() {
        // POSTs to getConfig. Success fills the screen. A false isContinue or any exception shows
        // the empty view, and a click on it calls this method again.
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/recharge/getConfig/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadLayout.setVisibility(View.GONE);
                        // This clear fires the watcher while recharge still holds the previous
                        // list, which is null on the first load. initChangeMoney skips a null list
                        // and is called again below once the new list is set.
                        mEtCustomMoney.setText("");
                        /**
                         * 解析
                         */
                        ChangeMoneyNewBean changeMoneyNewBean = JSON.parseObject(sr.bodyData.toString(), ChangeMoneyNewBean.class);
                        data = changeMoneyNewBean.getData();
                        if (data != null) {
                            mTvBalance.setText("余额：" + data.getDiamond());
                            mTvService.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            // Shows the prompt with its promptBlue part as a blue clickable span
                            // handled by clickListener. LinkMovementMethod lets the span receive
                            // taps, and the transparent highlight removes the tap colour.
                            mTvService.setText(ToolsUtils.textFountClick(data.getPrompt(), data.getPromptBlue(), Color.parseColor("#46a1ea"), clickListener));
                            mTvService.setMovementMethod(LinkMovementMethod.getInstance());

                            recharge = data.getRecharge();
                            gvWdListAdapter = new ChangeMoneyGvWdListAdapter(mContext, recharge);
                            // Selects the first preset and loads its values before the grid gets
                            // its adapter.
                            initChangeMoney();
                            mGvWithdrawal.setAdapter(gvWdListAdapter);

                            type = data.getType();
                            // Preselects the first payment type, so a row is selected even if the
                            // user never taps the list.
                            for (int i = 0; i < type.size(); i++) {
                                if (i == 0) {
                                    type.get(i).setSelected(true);
                                } else {
                                    type.get(i).setSelected(false);
                                }
                            }
                            changeMoneyListViewAdapter = new ChangeMoneyListViewAdapter(mContext, type, data.getCash());
                            mListview.setAdapter(changeMoneyListViewAdapter);
                        }
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadLayout.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Opens CustomerServiceActivity with promptBlueUrl. It does nothing while data or that URL is
     * null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (data != null) {
                if (data.getPromptBlueUrl() != null) {
                    Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                    intent.putExtra("url", data.getPromptBlueUrl());
                    startActivity(intent);
                }
            }

        }
    };

    private void goChangeMoney() {
        Map<String, Object> map = new HashMap<>();
        // Because changeMoney is "0" for presets, the order carries either (rechargeId, 0) or (0,
        // typed amount), plus payFlag.
        RechargeBean rechargeBean = new RechargeBean(rechargeId, Integer.parseInt(changeMoney), payFlag);
        map.put("recharge", rechargeBean);

        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/recharge/orderBuild/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // The response is parsed according to payFlag as it stands when the
                        // response arrives.
                        if (payFlag == 1) {
                            WXPayBean wxPayBean = JSON.parseObject(sr.bodyData.toString(), WXPayBean.class);
                            wxPayBeandata = wxPayBean.getData();
                            if (wxPayBeandata != null) {
                                wechatBean = wxPayBeandata.getWechat();
                                if (wechatBean != null) {
                                    WXPayUtils wxPayUtils = new WXPayUtils();
                                    // WXPayUtils starts the payment. Its outcome returns as an
                                    // RxBus event handled in initSubscription.
                                    wxPayUtils.toWXPayNotSign(mContext, wechatBean.getAppId(), wechatBean);
                                }
                            }
                        } else if (payFlag == 2) {
                            ALiPayBean aLiPayBean = JSON.parseObject(sr.bodyData.toString(), ALiPayBean.class);
                            if (aLiPayBean.getData() != null) {
                                // This activity is the callback, so the outcome arrives in
                                // onSuccessAl or onCancelAl.
                                Alipay alipay = new Alipay(mContext, aLiPayBean.getData(), ChangeMoneyActivity.this);
                                alipay.doPay();
                            }
                        } else if (payFlag == 4) {
                            /**
                             * 余额充值
                             */
                            goChangeMoneyOver();
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed and reported to analytics, and the user sees no
                    // message.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void goQueryChangeMoney(String id) {
        Map<String, Object> map = new HashMap<>();
        // The order is checked with its id and with payFlag sent as typeId.
        map.put("orderId", id);
        map.put("typeId", payFlag);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/recharge/orderQuery/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        goChangeMoneyOver();
                        // Finishes after starting the completion screen, so Back does not return
                        // to this recharge page.
                        finish();
                    } else {
                        // The failure toast only appears when the server says not to continue.
                        // Exceptions are only reported.
                        NToast.shortToast(mContext, "购买失败，请联系客服！");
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
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go_money:
                // An empty value means no preset is selected and no amount is typed.
                if (TextUtils.isEmpty(lastChangeMoney)) {
                    NToast.shortToast(mContext, "请选择充值金额");
                    return;
                }
                if (type != null) {
                    // The last selected row wins. If none is selected, payFlag keeps its previous
                    // value, which starts at 0 and matches no branch below.
                    for (int i = 0; i < type.size(); i++) {
                        if (type.get(i).isSelected()) {
                            payFlag = type.get(i).getTypeId();
                        }
                    }
                }
                if (payFlag == 1) {
                    goChangeMoney();
                } else if (payFlag == 2) {
                    goChangeMoney();
                } else if (payFlag == 4) {
                    if (data != null) {
                        // Balance payments compare cash with lastChangeMoney as doubles. For
                        // example, cash "50" against a preset detail of 68 stops with an
                        // insufficient-balance toast. When data is null, nothing happens.
                        if (Double.parseDouble(data.getCash()) < Double.parseDouble(lastChangeMoney)) {
                            NToast.shortToast(mContext, "余额不足");
                            return;
                        }
                        goChangeMoney();
                    }

                }

                break;
            case R.id.ll_no_emptyview:
                // Retries loading the config from the empty view.
                initData();
                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings from the no-network view.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    /**
     * Selects the first preset and copies its id, detail and title into the selection fields. On a
     * null or empty list it leaves every field unchanged.
     */
    public void initChangeMoney() {
        /**
         * 清除有关选中item数据
         */
        if (recharge != null && recharge.size() > 0) {
            for (int i = 0; i < recharge.size(); i++) {
                if (i == 0) {
                    recharge.get(i).setSelected(true);
                    rechargeId = recharge.get(i).getRechargeId();
                    changeMoney = "0";
                    lastChangeMoney = recharge.get(i).getDetail() + "";
                    changeDiamond = recharge.get(i).getTitle();
                } else {
                    recharge.get(i).setSelected(false);
                }
            }
            gvWdListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessAl(String body) {
        // Reads out_trade_no from the trade response in the body and uses it as the order id to
        // query. Parse failures are only printed.
        if (body != null) {
            try {
                ALiPayBodyBean aLiPayBodyBean = JSON.parseObject(body, ALiPayBodyBean.class);
                if (aLiPayBodyBean != null) {
                    if (aLiPayBodyBean.getAlipay_trade_app_pay_response() != null) {
                        if (aLiPayBodyBean.getAlipay_trade_app_pay_response().getOut_trade_no() != null) {
                            goQueryChangeMoney(aLiPayBodyBean.getAlipay_trade_app_pay_response().getOut_trade_no());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The statistics calls run even when the body is null or could not be parsed.
        FunctionManage.foundBuriedPoint(mContext, "plat", "支付宝充值", "DiamondRecharge");
        FunctionManage.foundStatistics(mContext, "RechargeFinish", SetData.getUserID());
    }

    @Override
    public void onDealingAl() {

    }

    @Override
    public void onErrorAl(int error_code) {

    }

    @Override
    public void onCancelAl() {
        // Only a cancel shows a message. The dealing and error callbacks above take no action.
        NToast.shortToast(mContext, "支付取消");
    }

    /**
     * 充值完毕
     */
    public void goChangeMoneyOver() {
        // Posts "refreshView" as a String on the RxBus. This activity's own subscriber receives it
        // too but matches no case.
        RxBus.getDefault().post("refreshView");
        startActivity(new Intent(ChangeMoneyActivity.this, ChangeMoneyOverActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is assigned in onCreate, so it is present here. It is unsubscribed only if
        // still active.
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
