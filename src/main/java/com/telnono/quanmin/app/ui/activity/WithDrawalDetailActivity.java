/*
 * Loads the user's withdrawals once, in onCreate, from the member server. The whole reply body is
 * parsed with fastjson into WithdrawalRecordBean, and its data list is copied into recordList,
 * which the adapter shares; the no-data text is then shown or hidden from that list.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.WithdrawalRecordBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.adapter.WdDetailAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: the user's withdrawals from api/Cash/getCashListV1/, one row each through
 * WdDetailAdapter; an empty list shows the no-record text.
 */
public class WithDrawalDetailActivity extends BaseActivity {

    /**
     * Shared with WdDetailAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private final List<WithdrawalRecordBean.DataBean> recordList = new ArrayList<>();
    private WdDetailAdapter adapter;
    private TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_detail);
        setTitle("提现记录");
        ListView mLvWithdrawal = (ListView) findViewById(R.id.lv_withdrawal_detail);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        adapter = new WdDetailAdapter(mContext, recordList);
        mLvWithdrawal.setAdapter(adapter);
        initGetData();
    }

    private void initGetData() {
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + Constant.ALIPAY_WDLIST);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    // The whole body is parsed, not only its "data" field; the bean's getData()
                    // gives the rows.
                    WithdrawalRecordBean bean = JSON.parseObject(sr.bodyData.toString(), WithdrawalRecordBean.class);
                    // Cleared only on success, so a failed request keeps what was shown before.
                    recordList.clear();
                    // A null bean or null data leaves the list empty, and the no-data text
                    // appears.
                    if (bean != null && bean.getData() != null) {
                        recordList.addAll(bean.getData());
                    }
                    adapter.notifyDataSetChanged();
                    mTvNoData.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }
}
