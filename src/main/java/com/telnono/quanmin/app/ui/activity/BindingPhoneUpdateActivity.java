package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.SetData;

/**
 * The bound phone number of a signed-in user (the "phone" extra, hidden in the middle), with the
 * way to change it: the first step, BindingPhoneOldActivity, checks the old number. After a
 * change the screen shows the number the user now has.
 */
public class BindingPhoneUpdateActivity extends BaseActivity {

    private TextView mTvPhone;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_update);
        setTitle("手机号");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SetData.getUserPhone())) {
            phone = SetData.getUserPhone();
        }
        mTvPhone.setText(hide(phone));
    }

    /**
     * 13812345678 shows as 138****5678; a number of another length shows as it is.
     */
    private static String hide(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure) {
            Intent intent = new Intent(mContext, BindingPhoneOldActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }
}
