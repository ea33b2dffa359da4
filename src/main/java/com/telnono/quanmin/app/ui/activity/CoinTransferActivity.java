/*
 * Lets the user send coins to another user identified by an invitation code, paying a fee in
 * diamonds. onCreate binds the views, loads the account's transfer settings through initData,
 * attaches a text watcher that works out the diamond fee, and subscribes to RxBus for refresh
 * events. Pressing the sure button runs local checks, then userInfo looks up the recipient and
 * opens a confirmation dialog whose confirm button calls goTransfer. A successful transfer lowers
 * the cached balances and posts "refreshView", which makes initData reload the server values. The
 * fields userCoin, userDiamond, minCoin, serverChangeInt and coinTransferData are filled by the
 * loaders and the watcher, and read by the checks and dialogs.
 */
package com.telnono.quanmin.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CoinTransferBean;
import com.telnono.quanmin.app.server.bean.TransferUserInfo;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.alert.RemindAlert;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 金币转账
 */

public class CoinTransferActivity extends BaseActivity implements OnCheckDoubleClick {
    /**
     * Amount field; its maximum character count is set from the server's limit once initData
     * succeeds.
     */
    private EditText mEdCoin;
    private TextView mTvCoin;
    private double proportion = 1000;
    /**
     * Diamond fee from the text watcher; the dialogs, the diamond check and goTransfer's balance
     * update all read it.
     */
    private int serverChangeInt;
    /**
     * Unrounded fee, amount times the server service charge, before conversion to serverChangeInt.
     */
    private double serverChangeDouble;
    private TextView mTvProportion;
    private Button mTvSure;
    private EditText mEdInviteCode;
    private TextView mTvDes;
    /**
     * Minimum transferable amount from the server; it stays 0 until the first successful load, so
     * until then the minimum check rejects no positive amount.
     */
    private int minCoin;
    /**
     * Shared by both dialogs; each show call replaces the reference, and the click lambdas dismiss
     * whichever dialog it holds at that moment.
     */
    private AlertDialog alertDialog;
    private TextView mTvUserName;
    private TextView mTvCoinNumber;
    private TextView mTvTime;
    private TextView mTvTransferServer;
    private Button mBtSureTransfer;
    private RelativeLayout mRlclose;
    private TextView mTvTransferServerEnough;
    private TextView mTvRemainingDiamondEnough;
    private RelativeLayout mRlCloseEnough;
    private Button mBtRecharge;
    /**
     * Null until initData parses a response with data; while null, the watcher shows no fee.
     */
    private CoinTransferBean.DataBean coinTransferData;
    /**
     * Coin balance kept as a string and parsed with Integer.parseInt wherever it is compared or
     * reduced.
     */
    private String userCoin;
    private ScrollView mScrollView;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    /**
     * Diamond balance as a string; if it is null the sure button's checks end without any message.
     */
    private String userDiamond;
    /**
     * Current RxBus subscription; it is replaced on re-subscribe and removed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFindView must run before initData and dataDealWith, because both use the view fields
        // it assigns.
        setContentView(R.layout.activity_coin_transfer);
        setSensitivity(0.2f);
        setTitle("金币转账");
        // Clicking this right-hand title text reaches fClick, which opens the transfer record
        // screen.
        mTitle.setRightText("转账记录");
        initFindView();

        initData();
        dataDealWith();
        initSubscription();
    }

    private void initSubscription() {
        // The old subscription is removed first, so a re-subscribe from onError does not leave two
        // live listeners.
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
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only "refreshView", which goTransfer posts after a successful transfer,
                        // is handled; all other strings on the bus are ignored.
                        switch (myEvent) {
                            case "refreshView":
                                initData();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // A subscriber that received onError is finished, so a new subscription is
                        // created to keep hearing refresh events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Fetches the balance, description, length limit, minimum and service charge, and swaps the
     * loading view for the content view or the empty view.
     */
    private void initData() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/coinTransferAccountsDesc/");
        sc.serverListener = (ServerResult sr) -> {
            try {
                if (sr.isContinue) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    // Parse errors here end up in the catch block and are handled like a failed
                    // request.
                    CoinTransferBean coinTransferBean = JSON.parseObject(sr.bodyData.toString(), CoinTransferBean.class);
                    coinTransferData = coinTransferBean.getData();
                    if (coinTransferData != null) {
                        userCoin = coinTransferData.getCoin();
                        userDiamond = coinTransferData.getDiamond();
                        mTvCoin.setText(ToolsUtils.numberSeparatedLong(coinTransferData.getCoin()));
                        mTvDes.setText(coinTransferData.getDesc());
                        // The filter caps the number of digits, not the value: a limit of 5
                        // accepts at most 99999.
                        mEdCoin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(coinTransferData.getLimit())});
                        minCoin = coinTransferData.getCondition();
                    }
                } else {
                    // A failed request shows the empty view; tapping it calls initData again
                    // through onCheckDoubleClick.
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Besides showing the empty view, the exception is sent to the analytics service.
                MobclickAgent.reportError(mContext, e);
                mScrollView.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mLoadTv.setVisibility(View.GONE);
            }
        };
        sc.startVolley();
    }

    /**
     * Posts the recipient's code and the amount; the caller has already shown the loading dialog,
     * which is dismissed first on every response.
     */
    private void goTransfer(String invitationCode, String coinNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitationCode", invitationCode);
        map.put("coinNum", coinNum);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/account/coinTransferAccounts/", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                LoadDialog.dismiss(mContext);
                if (sr.isContinue) {
                    // Updates the local balances at once; for example, a balance of "5000" and an
                    // entry of "1200" give "3800". The amount is read from the field when the
                    // response arrives.
                    userCoin = (Integer.parseInt(userCoin) - Integer.parseInt(mEdCoin.getText().toString())) + "";
                    userDiamond = (Integer.parseInt(userDiamond) - serverChangeInt) + "";
                    mTvCoin.setText(ToolsUtils.numberSeparatedLong(userCoin));
                    RemindAlert.show(mContext, "转账成功");
                    // Triggers initData through the subscription, so the server's figures then
                    // replace these local ones.
                    RxBus.getDefault().post("refreshView");
                } else {
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        sc.startVolley();
    }

    /**
     * Looks up the recipient by code; the confirmation dialog opens only on success with non-null
     * data, otherwise the server's message is shown or nothing follows.
     */
    private void userInfo(String invitationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitationCode", invitationCode);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/userinfo/getByInvitationCode/", map);
        sc.serverListener = (ServerResult sr) -> {
            try {
                LoadDialog.dismiss(mContext);
                if (sr.isContinue) {
                    TransferUserInfo transferUserInfo = JSON.parseObject(sr.bodyData.toString(), TransferUserInfo.class);
                    TransferUserInfo.DataBean data = transferUserInfo.getData();
                    if (data != null) {
                        // The amount and fee in the dialog are the current field text and the fee
                        // the watcher last computed.
                        showTransferDialog(mContext, data.getAlias(), mEdCoin.getText().toString(), serverChangeInt);
                    }
                } else {
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        sc.startVolley();
    }

    private void dataDealWith() {
        mEdCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A leading zero clears the field; setText runs this watcher again with empty
                    // text, which hides the fee label. For example, typing "0" leaves an empty
                    // field.
                    if (s.toString().indexOf('0') == 0) {
                        mEdCoin.setText("");
                        mTvProportion.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(s.toString().trim())) {
                        mTvProportion.setVisibility(View.GONE);
                    } else {
                        mTvProportion.setVisibility(View.VISIBLE);
                        // Below the minimum only a red warning is shown, and serverChangeInt keeps
                        // its previous value.
                        if (Integer.parseInt(s.toString().trim()) < minCoin) {
                            mTvProportion.setText(ToolsUtils.textFount("小于" + minCoin + "金币不可转账", "小于" + minCoin + "金币不可转账", getResources().getColor(R.color.tvRedNoChange)));
                        } else if (coinTransferData != null) {
                            // Fee equals the amount times the service charge; for example, 1500
                            // coins at 0.01 give 15.0, which numberIntegerUp turns into the int
                            // 15.
                            serverChangeDouble = Integer.parseInt(s.toString()) * coinTransferData.getServiceCharge();
                            serverChangeInt = ToolsUtils.numberIntegerUp(serverChangeDouble);
                            mTvProportion.setText(ToolsUtils.textFount("手续费  " + serverChangeInt + "钻石", "手续费  " + serverChangeInt + "钻石", getResources().getColor(R.color.black_text)));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void initFindView() {
        // Every click registered here reaches onCheckDoubleClick through this listener.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        mEdCoin = (EditText) findViewById(R.id.ed_coin);
        mTvProportion = (TextView) findViewById(R.id.tv_proportion);
        mTvSure = (Button) findViewById(R.id.bt_sure);
        mEdInviteCode = (EditText) findViewById(R.id.ed_invite_code);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        // The animated loading text stays visible, and the content hidden, until initData gets a
        // response.
        mLoadTv.start();

        mScrollView.setVisibility(View.GONE);
        mLoadTv.setVisibility(View.VISIBLE);

        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mTvSure.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        try {
            // The checks run in order, and the first one that fails shows a toast and stops: code
            // present, amount present, minimum, code length, not the user's own code, enough
            // coins, then enough diamonds.
            switch (view.getId()) {
                case R.id.bt_sure:
                    hideSoftInputFromWindow();
                    if (TextUtils.isEmpty(mEdInviteCode.getText().toString().trim())) {
                        NToast.shortToast(mContext, "请输入对方邀请码");
                    } else if (TextUtils.isEmpty(mEdCoin.getText().toString().trim())) {
                        NToast.shortToast(mContext, "请输入转账数量");
                    } else if (Integer.parseInt(mEdCoin.getText().toString().trim()) < minCoin) {
                        NToast.shortToast(mContext, "小于" + minCoin + "金币不可转账");
                    } else {
                        // Codes of two characters or fewer are rejected without asking the server.
                        if (mEdInviteCode.getText().toString().length() <= 2) {
                            NToast.shortToast(mContext, "邀请码有误");
                        } else {
                            if (SetData.getUserInviCode().equals(mEdInviteCode.getText().toString())) {
                                NToast.shortToast(mContext, "转账对象不能为自己");
                            } else if (Integer.parseInt(mEdCoin.getText().toString()) > Integer.parseInt(userCoin)) {
                                NToast.shortToast(mContext, "金币数量不足");
                            } else if (userDiamond != null) {
                                // When the fee is larger than the diamond balance, the shortage
                                // dialog with its recharge button opens instead of the recipient
                                // lookup.
                                if (serverChangeInt > Integer.parseInt(userDiamond)) {
                                    showRemainingDialog(mContext, serverChangeInt, userDiamond);
                                } else {
                                    userInfo(mEdInviteCode.getText().toString());
                                    // userInfo dismisses this loading dialog when its response
                                    // arrives.
                                    LoadDialog.show(mContext, "加载中");
                                }
                            }
                        }
                    }
                    break;
                case R.id.ll_no_emptyview:
                    // Retry from the empty view: the loading view returns while initData runs
                    // again.
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.VISIBLE);
                    initData();
                    break;
                case R.id.tv_no_net_work:
                    ToolsUtils.goSystemIntent(mContext);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                startActivity(TransferRecordActivity.class);
                break;
        }
    }

    /**
     * Builds the confirmation dialog with the recipient's alias, amount, the current time from
     * DateUtil, and the fee.
     */
    private void showTransferDialog(Context context, String userName,
                                    final String coinNumber, final int serverTransfer) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            alertDialog = builder.create();
            View view = View.inflate(context, R.layout.transfer_sure_dialog,
                    null);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTvCoinNumber = (TextView) view.findViewById(R.id.tv_coin_number);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvTransferServer = (TextView) view.findViewById(R.id.tv_transfer_server);
            mBtSureTransfer = (Button) view.findViewById(R.id.bt_sure_transfer);
            mRlclose = (RelativeLayout) view.findViewById(R.id.rl_close);

            mTvUserName.setText(userName);
            mTvCoinNumber.setText(coinNumber + "金币");
            mTvTime.setText(DateUtil.getStringMinutes());
            mTvTransferServer.setText(serverTransfer + "钻石");
            alertDialog.setView(view);
            // With outside touches disabled, the close area and the confirm button are the
            // intended ways out.
            alertDialog.setCanceledOnTouchOutside(false);
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertDialog.show();
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            // The width is set after show to 80% of the display width; on a 1080-pixel-wide screen
            // that is 864 pixels.
            p.width = (int) (d.getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(p);

            View.OnClickListener onClickListener = (View clickedView) -> {
                switch (clickedView.getId()) {
                    case R.id.rl_close:
                        alertDialog.dismiss();
                        break;
                    case R.id.bt_sure_transfer:
                        // The loading dialog comes first because goTransfer dismisses it when the
                        // server answers; the invite code and amount are read from the fields
                        // again here.
                        LoadDialog.show(mContext, "加载中");
                        goTransfer(mEdInviteCode.getText().toString(), mEdCoin.getText().toString());
                        alertDialog.dismiss();
                        break;
                }
            };
            mBtSureTransfer.setOnClickListener(onClickListener);
            mRlclose.setOnClickListener(onClickListener);

        } catch (Exception e) {
            MobclickAgent.reportError(mContext, e);
        }
    }

    /**
     * Shows the required fee next to the diamond balance, with a button that opens the recharge
     * screen.
     */
    private void showRemainingDialog(Context context, int serverTransfer,
                                     final String diamondEnough) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            alertDialog = builder.create();
            View view = View.inflate(context,
                    R.layout.transfer_server_no_enough_dialog, null);
            mTvTransferServerEnough = (TextView) view.findViewById(R.id.tv_transfer_server_enough);
            mTvRemainingDiamondEnough = (TextView) view.findViewById(R.id.tv_remaining_diamond_enough);
            mRlCloseEnough = (RelativeLayout) view.findViewById(R.id.rl_close_enough);
            mBtRecharge = (Button) view.findViewById(R.id.bt_recharge);

            mTvTransferServerEnough.setText(serverTransfer + "钻石");
            mTvRemainingDiamondEnough.setText("钻石余额：" + diamondEnough + "钻石");
            alertDialog.setView(view);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertDialog.show();

            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(p);
            View.OnClickListener onClickListener = (View clickedView) -> {
                switch (clickedView.getId()) {
                    case R.id.rl_close_enough:
                        alertDialog.dismiss();
                        break;
                    case R.id.bt_recharge:
                        // Starts the recharge screen and closes the dialog; this screen stays on
                        // the back stack with its entries.
                        startActivity(ChangeMoneyActivity.class);
                        alertDialog.dismiss();
                        break;
                }
            };
            mBtRecharge.setOnClickListener(onClickListener);
            mRlCloseEnough.setOnClickListener(onClickListener);

        } catch (Exception e) {
            MobclickAgent.reportError(mContext, e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription so that a later "refreshView" cannot run initData on this
        // destroyed screen.
        RxSubscriptions.remove(subscription);
    }
}
