/*
 * Shows a fixed completion page whose only button closes it; it reads and sends no data.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;

/**
 * 充值完成: the page ChangeMoneyActivity opens once the server has confirmed a recharge.
 */
public class ChangeMoneyOverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_money_over);
        setTitle("充值完成");
        findViewById(R.id.bt_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to the screen beneath it on the back stack.
        if (v.getId() == R.id.bt_finish) {
            finish();
        }
    }
}
