/*
 * Drives a screen for moving a coin balance to another account named by an invite code. On start
 * it loads the spendable balance, a description and the minimum transfer amount from the server.
 * The confirm button checks the input against those values and looks up the recipient; only a
 * found recipient opens a confirmation dialog, whose button sends the transfer. After a successful
 * transfer the cached balance is reduced locally and a "refreshView" event is posted on the bus;
 * this screen's own subscription receives it and reloads from the server. Each load result shows
 * either the content or the error view and hides the loading indicator.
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
import com.telnono.quanmin.app.server.bean.IntegralTransferBean;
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
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * @title 元宝转账
 */
public class IntegralTransferActivity extends BaseActivity implements OnCheckDoubleClick {
    private EditText mEdCoin;
    private Button mTvSure;
    //订阅
    private Subscription subscription;
    /**
     * Minimum transfer amount, taken from the server's condition field. It stays 0 until a load
     * succeeds, so before that the lower-bound check passes any amount.
     */
    private int minCoin;
    private EditText mEdInviteCode;
    private IntegralTransferBean.DataBean transferBean;
    private ScrollView mScrollView;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private TextView mTvCoin;
    /**
     * Balance kept as the server's text. The upper-bound check and the post-transfer subtraction
     * both parse it as a long.
     */
    private String userCoin;
    private TextView mTvDes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_transfer);
        setSensitivity(0.2f);
        setTitle("元宝转账");
        mTitle.setRightText("转账记录");
        initFindView();
        initData();
        dataDealWith();
        initSubscription();
    }

    private void initSubscription() {
        // Removing the previous subscription first means the resubscribe in onError replaces the
        // failed subscription rather than adding a second one to RxSubscriptions. The map step
        // passes each event through unchanged.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String myEvent) {
                        return myEvent;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Every String posted on the default bus arrives here, including the one
                        // goTransfer posts. Only "refreshView" reloads; any other string is
                        // ignored.
                        switch (myEvent) {
                            case "refreshView":
                                initData();//刷新数据
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribing keeps refresh events flowing after an error.
                        initSubscription();
                    }

                });
        RxSubscriptions.add(subscription);
    }

    /**
     * 获取可转账的元宝和转账示例
     */
    private void initData() {
        // The request carries no parameters; serverFinish handles the reply later.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/pecTransferAccountsDesc/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // A failure flag and an exception while parsing lead to the same error view. A
                    // tap on ll_no_emptyview retries from there.
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        IntegralTransferBean integralTransferBean = JSON.parseObject(sr.bodyData.toString(), IntegralTransferBean.class);
                        transferBean = integralTransferBean.getData();
                        // With no data object, the views, minCoin and userCoin keep their earlier
                        // values.
                        if (transferBean != null) {
                            userCoin = transferBean.getPec();
                            mTvCoin.setText(transferBean.getPec());
                            mTvDes.setText(transferBean.getDesc());
                            // Ten characters keep any typed digits within long range: the largest
                            // value is 9,999,999,999, far below Long.MAX_VALUE.
                            mEdCoin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            minCoin = transferBean.getCondition();
                        }
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 转账
     *
     * @param invitationCode
     * @param coinNum
     */
    private void goTransfer(String invitationCode, String coinNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitationCode", invitationCode);//对方邀请码
        map.put("pecNum", coinNum);//元宝数量
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/pecTransferAccounts/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The loading dialog shown before this request is closed in both outcomes.
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        // Uses the amount field's current text. Example: a balance of "500" and a
                        // field of "120" give "380".
                        userCoin = "" + (Long.parseLong(userCoin) - Long.parseLong(mEdCoin.getText().toString()));
                        mTvCoin.setText(userCoin);
                        RemindAlert.show(mContext, "转账成功");
                        // The subscriber in initSubscription reacts by reloading, which replaces
                        // this locally computed balance with the server's value.
                        RxBus.getDefault().post("refreshView");
                    } else {
                        // The error text is read from a "msg" object nested under "msg". An empty
                        // message shows no toast.
                        String optString = sr.bodyData.optJSONObject("msg").optString("msg");
                        if (optString != null && !TextUtils.isEmpty(optString)) {
                            NToast.shortToast(mContext, optString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
        sc.startVolley();
    }

    /**
     * 获取对方个人信息
     *
     * @param invitationCode
     */
    private void userInfo(String invitationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("invitationCode", invitationCode);
        // Looks up the recipient by invite code. Only a non-null data object opens the
        // confirmation dialog, filled with the recipient's alias and the typed amount.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/userinfo/getByInvitationCode/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        TransferUserInfo transferUserInfo = JSON.parseObject(sr.bodyData.toString(), TransferUserInfo.class);
                        TransferUserInfo.DataBean data = transferUserInfo.getData();
                        if (data != null) {
                            showTransferDialog(mContext, data.getAlias(), mEdCoin.getText().toString());
                        }
                    } else {
                        String optString = sr.bodyData.optJSONObject("msg").optString("msg");
                        if (optString != null && !TextUtils.isEmpty(optString)) {
                            NToast.shortToast(mContext, optString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sc.startVolley();
    }

    private void dataDealWith() {
        // Any text that starts with '0' is cleared, so entries such as "0" or "05" cannot stay.
        // Clearing fires afterTextChanged again with empty text, where indexOf returns -1 and
        // nothing happens.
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
                    if (s.toString().indexOf('0') == 0) {
                        mEdCoin.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initFindView() {
        // One listener instance is shared by every clickable view below and routes taps to
        // onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvCoin = ((TextView) findViewById(R.id.tv_coin));
        mEdCoin = ((EditText) findViewById(R.id.ed_coin));
        mTvSure = ((Button) findViewById(R.id.bt_sure));
        mEdInviteCode = ((EditText) findViewById(R.id.ed_invite_code));
        mTvDes = ((TextView) findViewById(R.id.tv_des));
        mScrollView = ((ScrollView) findViewById(R.id.scroll_view));
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = ((LoadIngTextView) findViewById(R.id.tv_load));
        // The loading indicator runs and the content stays hidden until initData's callback picks
        // which view to show.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mScrollView.setVisibility(View.GONE);
        mLoadTv.setVisibility(View.VISIBLE);
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mTvSure.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_sure:
                    hideSoftInputFromWindow();
                    // The checks run in this order and stop at the first failure with a toast:
                    // code present, amount present, amount at least minCoin, code longer than 2
                    // characters, code not the user's own, amount not above the balance. Example
                    // with minCoin 100 and balance "500": "50" fails the minimum, "600" fails the
                    // balance, "200" goes on.
                    if (TextUtils.isEmpty(mEdInviteCode.getText().toString().trim())) {
                        NToast.shortToast(mContext,"请输入对方邀请码");
                        return;
                    }
                    if (TextUtils.isEmpty(mEdCoin.getText().toString().trim())) {
                        NToast.shortToast(mContext,"请输入转账数量");
                        return;
                    }
                    if (Long.parseLong(mEdCoin.getText().toString().trim()) < minCoin) {
                        NToast.shortToast(mContext,"小于" + minCoin + "元宝不可转账");
                        return;
                    }
                    if(mEdInviteCode.getText().toString().length() <= 2){
                        NToast.shortToast(mContext,"邀请码有误");
                        return;
                    }
                    if( SetData.getUserInviCode().equals(mEdInviteCode.getText().toString())){
                        NToast.shortToast(mContext,"转账对象不能为自己");
                        return;
                    }
                    if (Long.parseLong(mEdCoin.getText().toString()) > Long.parseLong(userCoin)) {
                        NToast.shortToast(mContext,"元宝数量不足");
                        return;
                    }


                    // userInfo's callback closes this loading dialog.
                    LoadDialog.show(mContext, "加载中");
                    userInfo(mEdInviteCode.getText().toString());
                    break;
                // Retry from the error view: hide it, show loading, reload.
                case R.id.ll_no_emptyview:
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.VISIBLE);
                    initData();
                    break;
                case R.id.tv_no_net_work:
                    ToolsUtils.goSystemIntent(mContext);
                    break;
            }
        } catch (Exception e) {
            // A parse failure in any check ends the click without a message.
            e.printStackTrace();
        }
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            // The title's right text opens the transfer record screen.
            case R.id.tv_right:
                startActivity(TokensTransferRecordActivity.class);
                break;
        }
    }

    /**
     * Dialog views. They are reassigned each time showTransferDialog builds a new dialog.
     */
    private TextView mTvUserName;
    private TextView mTvCoinNumber;
    private TextView mTvTime;
    private Button mBtSureTransfer;
    private AlertDialog alertDialog;
    private RelativeLayout mRlclose;

    private void showTransferDialog(Context context, String user, String coin) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            alertDialog = builder.create();
            View view = View.inflate(context, R.layout.dialog_integral_transfer, null);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTvCoinNumber = (TextView) view.findViewById(R.id.tv_coin_number);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mBtSureTransfer = (Button) view.findViewById(R.id.bt_sure_transfer);
            mRlclose = (RelativeLayout) view.findViewById(R.id.rl_close);
            mTvUserName.setText(user);
            mTvCoinNumber.setText(coin + "元宝");
            // The time text comes from DateUtil at the moment the dialog is built.
            mTvTime.setText(DateUtil.getStringMinutes());
            alertDialog.setView(view);
            alertDialog.setCanceledOnTouchOutside(false);
            // A fully transparent background, so only the inflated layout is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertDialog.show();
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            // The width is set after show() as 80% of the display width. Example: a 1080 px
            // display gives 864 px.
            p.width = (int) (d.getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(p);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rl_close:
                            alertDialog.dismiss();
                            break;
                        case R.id.bt_sure_transfer:
                            // Sends the transfer with the field values as they are at this tap,
                            // then closes the dialog. The loading dialog stays until goTransfer's
                            // callback.
                            LoadDialog.show(mContext, "加载中");
                            goTransfer(mEdInviteCode.getText().toString(), mEdCoin.getText().toString());
                            alertDialog.dismiss();
                            break;
                    }
                }
            };
            mBtSureTransfer.setOnClickListener(onClickListener);
            mRlclose.setOnClickListener(onClickListener);
        } catch (Exception e) {
            // If building the dialog fails, the error is reported to analytics and no dialog
            // appears.
            MobclickAgent.reportError(mContext, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription so refresh events stop reaching this destroyed screen.
        RxSubscriptions.remove(subscription);
    }
}
