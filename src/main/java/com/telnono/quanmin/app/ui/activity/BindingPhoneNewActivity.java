/*
 * Reuses the parent's form, checks and countdown and replaces only the three hooks. Both requests
 * carry step "2": the code request goes to the code endpoint for a number change, and the confirm
 * request sends number, step and code together. phoneBound does not call the parent's version, so
 * the reading-circle events are never posted here. On success it posts "finishBindingPhone" before
 * "getUserInfo" and closes.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;

/**
 * Second step of changing the phone number, after BindingPhoneOldActivity checked the old one: the
 * new number gets an SMS code and goes to Userinfo/replaceMobile/ as step 2. The new number is
 * stored, and "finishBindingPhone" closes the first step's screen.
 */
public class BindingPhoneNewActivity extends BindingPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定新手机号");
    }

    @Override
    protected void sendCode(String mobile) {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.UPDATA_PHONE_TWO, "mobile", mobile, "step", "2");
        // Uses the parent's listener, so a sent code starts the same 60-second lock.
        sc.serverListener = codeSent;
        sc.startVolley();
    }

    @Override
    protected void bindPhone(final String mobile, String code) {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.SURE_UPDATA_PHONE, "mobile", mobile, "step", "2", "code", code);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                phoneBound(sr, mobile);
            }
        };
        sc.startVolley();
    }

    @Override
    protected void phoneBound(ServerResult sr, String mobile) {
        // Dismissed first, as in the parent, because onClick showed the dialog before calling
        // bindPhone.
        LoadDialog.dismiss(mContext);
        if (sr.isContinue) {
            SetData.setUserPhone(mobile);
            NToast.shortToast(mContext, "更换成功");
            RxBus.getDefault().post("finishBindingPhone");
            RxBus.getDefault().post("getUserInfo");
            finish();
        } else {
            NetWorkUtils.showToastTips(mContext, sr.bodyData);
        }
    }
}
