package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.WXPayBean;

/**
 * STAND-IN for the WeChat payment: WeChat Pay can't be had here, so no order is ever paid. The
 * order the server gave is answered, as WeChat's result comes back on the bus, with "WXChat_cancel"
 * (the payment did not complete). It never answers "WXChat_Successful", and holds no key.
 */
public class WXPayUtils {

    public void toWXPayNotSign(Context context, String appId, WXPayBean.DataBean.WechatBean order) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post("WXChat_cancel");
            }
        });
    }
}
