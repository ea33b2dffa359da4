/*
 * Shows a task-progress screen whose title, description heading and request parameter come from
 * the "icon" extra: "11" sets the withdrawal-task heading pair and "12" the free-exchange pair.
 * onCreate binds the views in a loading state, then initData posts the icon to the cashTask
 * endpoint. The response listener either fills the description, progress bar, task list and
 * optional completion dialog, or shows the empty/no-network view. Tapping that view calls initData
 * again, and its network button opens system settings through ToolsUtils.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.WithdrawalTaskBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.adapter.GvWithdrawalTaskAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.dialog.WithdrawalTaskYesDialog;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalTaskActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_color;
    private TextView mTvWithdrawalDes;
    private View mProgressHui;
    private BarPercentView barPercentView;
    private TextView mTvProgress;
    private MyListView taskListView;
    private TextView mTvDesTitle;
    /**
     * Set once from the launching intent; it is both the value sent to the server and the value
     * that picks the title, and it is passed on to the completion dialog.
     */
    private String icon;
    private ScrollView mScCashWithdrawal;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;

    /**
     * Launches this screen with the given icon value, which onCreate reads back from the "icon"
     * extra.
     */
    public static void goWithdrawalTask(Context mContext, String icon) {
        Intent intentPaySuccess = new Intent(mContext, WithdrawalTaskActivity.class);
        intentPaySuccess.putExtra("icon", icon);
        mContext.startActivity(intentPaySuccess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_task);
        // The extra must be read before initData runs, because initData puts this value into the
        // request map.
        icon = getIntent().getStringExtra("icon");
        initFindView();
        // Any value other than "11" or "12" leaves the default title and heading text but still
        // requests data with that value.
        if (icon.equals("11")) {
            setTitle("提现任务");
            mTvDesTitle.setText("提现说明");
        } else if (icon.equals("12")) {
            setTitle("免费兑换商品");
            mTvDesTitle.setText("兑换说明");
        }
        initData();
    }

    /**
     * Starts in a loading state: the spinner text runs and the content scroll view is hidden until
     * the response listener swaps the visibilities.
     */
    private void initFindView() {
        tv_color = (TextView) findViewById(R.id.tv_color);
        mTvWithdrawalDes = (TextView) findViewById(R.id.tv_withdrawal_des);
        mProgressHui = findViewById(R.id.progress_hui);
        barPercentView = (BarPercentView) findViewById(R.id.progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        taskListView = (MyListView) findViewById(R.id.taskListView);
        mTvDesTitle = (TextView) findViewById(R.id.tv_des_title);
        mScCashWithdrawal = (ScrollView) findViewById(R.id.sc_cash_withdrawal);

        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScCashWithdrawal.setVisibility(View.GONE);

        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
    }

    /**
     * Builds a one-entry parameter map, attaches a result listener and sends the request; a retry
     * from the empty view sends a fresh request the same way.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("icon", icon);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Cash/cashTask", map);
        // The listener is assigned before startVolley so the response has a handler; each branch
        // leaves exactly one of loading, content and empty views visible.
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {

                    mLoadTv.setVisibility(View.GONE);
                    mScCashWithdrawal.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);

                    // The body is parsed with fastjson into WithdrawalTaskBean; a null data or
                    // taskZ object throws here, and the catch block shows the empty view.
                    WithdrawalTaskBean withdrawalTaskBean = JSON.parseObject(sr.bodyData.toString(), WithdrawalTaskBean.class);
                    WithdrawalTaskBean.DataBean data = withdrawalTaskBean.getData();

                    tv_color.setText(data.getCashDesc());
                    mTvWithdrawalDes.setText(data.getTaskZ().getBigTitle());
                    // A speed of exactly "0" gets the grey track background; any other value,
                    // including a non-numeric one, gets the red one.
                    if (data.getTaskZ().getSpeed().equals("0")) {
                        mProgressHui.setBackgroundResource(R.drawable.progress_bg_hui);
                    } else {
                        mProgressHui.setBackgroundResource(R.drawable.progress_bg_red);
                    }
                    // Both strings are parsed as ints, e.g. speed "3" and zong "5" give
                    // setPercentage(3, 5); a non-numeric value throws NumberFormatException and
                    // falls to the error branch.
                    barPercentView.setPercentage(Integer.parseInt(data.getTaskZ().getSpeed()), Integer.parseInt(data.getTaskZ().getZong()));
                    mTvProgress.setText(data.getTaskZ().getDesc());

                    taskListView.setAdapter(new GvWithdrawalTaskAdapter(mContext, data.getTaskList()));

                    // An isOk of "1" pops the completion dialog after the list is filled; each
                    // successful load, retries included, can show it again.
                    if (data.getTaskZ().getIsOk().equals("1")) {
                        WithdrawalTaskYesDialog.newInstance(icon).show(getFragmentManager(), "withdrawalTaskNoDialog");
                    }

                } else {
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mScCashWithdrawal.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any parse or binding failure is logged, sent to Umeng error reporting, and shown
                // to the user as the empty/no-network view.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mScCashWithdrawal.setVisibility(View.GONE);
            }
        };
        sc.startVolley();
    }

    @Override
    public void onClick(View view) {
        // ll_no_emptyview retries the request; tv_no_net_work opens the system settings screen.
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                initData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }
}
