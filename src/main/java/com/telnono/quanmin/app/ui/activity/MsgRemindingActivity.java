/*
 * Fetches the reminder list once when the screen opens and shows it through an adapter that shares
 * remindList, so each reply refills that list and then tells the adapter it changed. An empty
 * reply shows the no-data text; a refused request shows the server's message as a toast and leaves
 * the list as it was.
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
import com.telnono.quanmin.app.server.bean.MsgRemindingBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.ui.adapter.MsgRemindingAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知: the message centre's reminders of Remind/get, one row each through MsgRemindingAdapter,
 * whose rows open the wallet, the tasks, the disciples or the help page by the reminder's type.
 */
public class MsgRemindingActivity extends BaseActivity {

    /**
     * Handed to the adapter, which reads it directly; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing it.
     */
    private final List<MsgRemindingBean.DataBean> remindList = new ArrayList<>();
    private MsgRemindingAdapter adapter;
    private TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_reminding);
        setTitle("通知");
        ListView mLvMsgReminding = (ListView) findViewById(R.id.lv_msg_reminding);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        adapter = new MsgRemindingAdapter(mContext, remindList);
        mLvMsgReminding.setAdapter(adapter);
        initGetData();
    }

    private void initGetData() {
        // A POST carrying no parameters of its own.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getMessageUrl() + Constant.REMIND_INFORMATION);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    MsgRemindingBean bean = JSON.parseObject(sr.bodyData.toString(), MsgRemindingBean.class);
                    // Cleared before adding so a reply replaces rather than appends; a null bean
                    // or data leaves the list empty and the no-data text shown.
                    remindList.clear();
                    if (bean != null && bean.getData() != null) {
                        remindList.addAll(bean.getData());
                    }
                    adapter.notifyDataSetChanged();
                    mTvNoData.setVisibility(remindList.isEmpty() ? View.VISIBLE : View.GONE);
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
