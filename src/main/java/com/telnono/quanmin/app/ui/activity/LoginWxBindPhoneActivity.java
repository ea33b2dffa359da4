package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.telnono.quanmin.app.server.net.control.ServerResult;

/**
 * Opened after a WeChat sign-in when the account has no phone number (userinfo/judge/ answered
 * mobile "0"): binds one the way BindingPhoneActivity does. Once it is bound, the location page
 * follows when the app may not locate yet, as a sign-in with a bound number does.
 */
public class LoginWxBindPhoneActivity extends BindingPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定手机号");
    }

    @Override
    protected void phoneBound(ServerResult sr, String mobile) {
        if (sr.isContinue && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startActivity(LoginWxLocationActivity.class);
        }
        super.phoneBound(sr, mobile);
    }
}
