/*
 * Lets the user convert gold coins into ingots. On activity creation it binds views and click
 * handlers, installs a text watcher on the coin field, then requests coinToPecDesc. That response
 * fills the balance, the money equivalent and the HTML description, and keeps rate and multi in
 * data. As the user types, the watcher turns the amount into an ingot estimate from data. Confirm
 * posts the amount to coinToPec: success shows an alert, reloads the description and posts
 * "refreshView" on RxBus, while failure toasts the server message.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.PecChangeCoinBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.alert.RemindAlert;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币兑换元宝
 */
public class PecChangeCoinFragment extends BaseFragment implements OnCheckDoubleClick {
    private View view;
    private EditText mEdCoin;
    private TextView tvDes;
    private TextView
            mTvProportion, //输入数据 比例
            mTvBanlance, //余额
            mTvProbably ; //大概数
    private Button
            mBtGo, //去邀请
            mBtSure; //确认兑换
    private ImageView mIvShopGo;
    private ScrollView mScrollView; //全局布局
    private ScrollView mSrNoEmptyView;
    //加载的动画
    private LoadIngTextView mLoadTv;
    /**
     * Holds the last description payload, including rate and multi for the estimate; it stays null
     * until a successful response, and until then no estimate is shown.
     */
    private PecChangeCoinBean.DataBean data;
    /**
     * Kept so dataDealWith can remove the earlier watcher before adding a new one.
     */
    private TextWatcher mCoinWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance and reused if onCreateView runs again.
        if (view == null)
            view = inflater.inflate(R.layout.activity_pec_change_coin, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views must be found before the watcher is added to mEdCoin and before the
        // response callback writes to them.
        initFindView();
        dataDealWith();
        initGetData();
    }

    private void initFindView() {
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mTvBanlance = (TextView) view.findViewById(R.id.tv_balance);
        mTvProbably = (TextView) view.findViewById(R.id.tv_probably);
        mBtGo = (Button) view.findViewById(R.id.bt_go);
        mEdCoin = (EditText) view.findViewById(R.id.ed_coin);
        mTvProportion = (TextView) view.findViewById(R.id.tv_proportion);
        mBtSure = (Button) view.findViewById(R.id.bt_sure);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        //广告图片
        mIvShopGo = (ImageView) view.findViewById(R.id.iv_shop_go);
        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        //加载的动画
        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        //没网络显示效果
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        //重试的监听
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        //去设置网络的监听
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
        mBtGo.setOnClickListener(checkDoubleClickListener);
        mBtSure.setOnClickListener(checkDoubleClickListener);
        mIvShopGo.setOnClickListener(checkDoubleClickListener);

        //默认全部隐藏掉
        mScrollView.setVisibility(View.GONE);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        // Only the loading animation is visible until the first response arrives.
        mLoadTv.setVisibility(View.VISIBLE);
    }

    /**
     * 网路请求
     */
    private void initGetData() {
        // Request type 1 with no parameters; the response carries the balance, money equivalent,
        // description and exchange factors.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/coinToPecDesc/");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // The loading animation is hidden whatever the outcome.
                mLoadTv.setVisibility(View.GONE);
                try {
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        PecChangeCoinBean pecChangeCoinBean = JSON.parseObject(sr.bodyData.toString(), PecChangeCoinBean.class);
                        data = pecChangeCoinBean.getData();
                        if (data != null) {
                            // The balance is formatted with ToolsUtils.numberSeparatedLong, and
                            // the description is rendered from HTML.
                            mTvBanlance.setText(ToolsUtils.numberSeparatedLong(data.getCoin()));
                            mTvProbably.setText("约等于" + data.getCoinEqMoney()  + "元");
                            tvDes.setText(Html.fromHtml(data.getDesc()));
                        }
                    } else {
                        // An unsuccessful response shows the retry view instead of the form.
                        mScrollView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);

                }
            }
        };
        sc.startVolley();
    }

    /**
     * 数据处理
     */
    private void dataDealWith() {
        //监听输入框数据的实时响应
        if (mCoinWatcher != null)
            mEdCoin.removeTextChangedListener(mCoinWatcher);
        // Removing the earlier watcher first keeps repeated calls from stacking watchers that each
        // update the estimate.
        mEdCoin.addTextChangedListener(mCoinWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A leading zero clears the field; typing "05", for example, empties it.
                    // setText then runs this watcher again with empty text, which hides the
                    // estimate.
                    if (s.toString().indexOf('0') == 0) {
                        //防止首项设置为零
                        mEdCoin.setText("");
                    } else if (!TextUtils.isEmpty(s.toString().trim())) { //输入不为空
                        // With no description loaded yet, the estimate label is left unchanged.
                        if (data != null) {
                            // Estimate = coins × rate × multi. With input 100, rate 2 and multi 3,
                            // the label reads 600. Input that parseInt cannot read is caught and
                            // the estimate is hidden.
                            long pecNum = Integer.parseInt(mEdCoin.getText().toString()) * data.getRate() * data.getMulti();
                            // textFount receives the full sentence, the number alone and the
                            // tvRedNoChange colour.
                            mTvProportion.setText(ToolsUtils.textFount("可兑换" + pecNum + "元宝", "" + pecNum, getResources().getColor(R.color.tvRedNoChange)));
                            mTvProportion.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.isEmpty(s.toString().trim())) { //输入为空
                        // Empty or blank input hides the estimate.
                        mTvProportion.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvProportion.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 金币兑换元宝
     *
     * @param coinNum 金币数量
     */
    private void goChangeCash(String coinNum) {
        Map<String, Object> map = new HashMap<>();
        // The raw field text is sent as coinNum.
        map.put("coinNum", coinNum);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Account/coinToPec/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The loading dialog is dismissed first, on every response.
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        RemindAlert.show(mContext, "兑换成功");
                        // After success, the description is reloaded so the balance is current,
                        // and "refreshView" is posted on RxBus for other subscribers.
                        initGetData();
                        RxBus.getDefault().post("refreshView");
                    } else {
                        // The server message sits in a nested "msg" object; a body without that
                        // object ends in the catch, which reports the error. An empty message
                        // shows no toast.
                        String msg = sr.bodyData.optJSONObject("msg").optString("msg");
                        if (msg != null && !TextUtils.isEmpty(msg))
                            NToast.shortToast(mContext, msg);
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
            case R.id.bt_sure: //确认兑换
                // Only non-empty input is sent, as typed.
                if (!TextUtils.isEmpty(mEdCoin.getText().toString()))
                    goChangeCash(mEdCoin.getText().toString());
                break;
            case R.id.bt_go:
                //去邀请好友
                StartIntentUtils.startInvitationFriends(getActivity(), "");
                break;
            case R.id.iv_shop_go: //去商城兑换,元宝兑换广告图
                // Records a tracking event for the banner tap before opening the shop.
                FunctionManage.foundBuriedPoint(mContext, "plat", "金币兑换元宝页banner", "MallEntersTheSource");
                StartIntentUtils.startHomeShop(mContext, "");
                break;
            case R.id.ll_no_emptyview:
                // Retry reloads the description.
                initGetData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }
}
