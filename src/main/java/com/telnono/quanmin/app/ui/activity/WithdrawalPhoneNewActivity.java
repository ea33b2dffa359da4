package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;

/**
 * The phone check a withdrawal asks for (answer 140019 of api/Cash/putForwardV2): the number gets an
 * SMS code from Shortcode/getCash/ and goes with it to api/Cash/cashCodeCheck/. A checked number is
 * stored as BindingPhoneActivity stores a bound one, and the user withdraws again.
 */
public class WithdrawalPhoneNewActivity extends BindingPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("验证手机号");
    }

    @Override
    protected void sendCode(String mobile) {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.WITHDRAWAL_PHONE_TWO, "mobile", mobile);
        sc.serverListener = codeSent;
        sc.startVolley();
    }

    @Override
    protected void bindPhone(final String mobile, String code) {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.SURE_WITHDRAWAL_PHONE, "mobile", mobile, "code", code);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                phoneBound(sr, mobile);
            }
        };
        sc.startVolley();
    }
}
