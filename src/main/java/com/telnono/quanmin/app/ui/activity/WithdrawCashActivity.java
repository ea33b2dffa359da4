/*
 * Shows the result of a withdrawal request: the "json" extra is parsed into CashRecordBean, the
 * title is set only when it is non-empty and the content whenever data is present, and the finish
 * button closes the screen.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CashRecordBean;
import com.telnono.quanmin.app.ui.base.BaseActivity;

/**
 * 提现申请已提交: shows the answer of api/Cash/putForwardV2 that CashRecordFragment hands over as
 * the "json" extra, the data's title and content when the server gives them.
 */
public class WithdrawCashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        setTitle("提现");
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.bt_finish).setOnClickListener(this);
        try {
            // A missing or malformed extra leaves the layout's own texts; any parse exception is
            // only logged.
            CashRecordBean bean = JSON.parseObject(getIntent().getStringExtra("json"), CashRecordBean.class);
            if (bean != null && bean.getData() != null) {
                // An empty title keeps the layout's default heading.
                if (!TextUtils.isEmpty(bean.getData().getTitle())) {
                    mTvTitle.setText(bean.getData().getTitle());
                }
                mTvContent.setText(bean.getData().getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            finish();
        }
    }
}
