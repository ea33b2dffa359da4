/*
 * Fills the two fields from the extras, then, when the confirm button is pressed, checks that both
 * trimmed values are non-empty (name first) and posts them to the bind endpoint. Only a successful
 * answer sets the result and closes the screen, handing back the same trimmed values that were
 * sent. A refusal shows the server's message and leaves the form open for another try.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the Alipay account that withdrawals go to: real name and account, shown from the "name" and
 * "account" extras when one is bound already, go to api/cash/bindAli; once bound, the screen
 * returns them as "realName" and "account" with result code 222, which CashRecordFragment reads.
 */
public class BindingAlipayNewActivity extends BaseActivity implements OnCheckDoubleClick {
    /**
     * Used as the result code passed to setResult, as BindingWXActivity does with 223.
     */
    private final int INTENT_FLAG_AL = 222;
    private EditText mEtRealName;
    private EditText mEtAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_alipay_new);
        setTitle("支付宝");
        mEtRealName = (EditText) findViewById(R.id.et_real_name);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        // Clicks are handled in onCheckDoubleClick, the callback this class implements for
        // CheckDoubleClickListener.
        findViewById(R.id.sure_withdrawal).setOnClickListener(new CheckDoubleClickListener(this));
        Intent intent = getIntent();
        // Each field is filled only when its extra is present, so a first binding starts with
        // empty fields.
        if (intent.getStringExtra("name") != null) {
            mEtRealName.setText(intent.getStringExtra("name"));
        }
        if (intent.getStringExtra("account") != null) {
            mEtAccount.setText(intent.getStringExtra("account"));
        }
    }

    private void goBindAli(final String realName, final String account) {
        Map<String, Object> map = new HashMap<>();
        map.put("realName", realName);
        map.put("account", account);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + Constant.CASH_BINDALI, map);
        // realName and account are final so the callback can return exactly the values that were
        // bound.
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    NToast.shortToast(mContext, "绑定成功");
                    Intent intent = new Intent();
                    intent.putExtra("realName", realName);
                    intent.putExtra("account", account);
                    // Callers test for 222 rather than RESULT_OK; leaving with the back button
                    // without binding gives RESULT_CANCELED instead.
                    setResult(INTENT_FLAG_AL, intent);
                    finish();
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

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, which includes the finish after a
        // successful bind.
        hideSoftInputFromWindow();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        if (v.getId() == R.id.sure_withdrawal) {
            String realName = mEtRealName.getText().toString().trim();
            String account = mEtAccount.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                NToast.shortToast(mContext, "请填写真实姓名");
            } else if (TextUtils.isEmpty(account)) {
                NToast.shortToast(mContext, "请填写支付宝账号");
            } else {
                goBindAli(realName, account);
            }
        }
    }
}
