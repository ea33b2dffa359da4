package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Alipay payment: Alipay's service can't be had here, so no order is ever paid.
 * doPay() takes the signed order string the server gave and answers, on the main thread as the
 * real payment returns, that the payment did not complete (onCancelAl). It never reports
 * onSuccessAl, and holds no key.
 */
public class Alipay {
    private final AlipayResultCallBack callback;

    /** What the paying screen is told. */
    public interface AlipayResultCallBack {
        /** Paid; body is Alipay's result text. */
        void onSuccessAl(String body);

        /** Still being processed by Alipay. */
        void onDealingAl();

        void onErrorAl(int error_code);

        /** The payment did not complete. */
        void onCancelAl();
    }

    public Alipay(Context context, String payParam, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancelAl();
                }
            }
        });
    }
}
