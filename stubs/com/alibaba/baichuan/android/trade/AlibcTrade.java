package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): with no Taobao to open the page in, show answers through the callback, on the main thread,
 * that the trade was not completed. Called members only.
 */
public class AlibcTrade {
    public static final int NOT_COMPLETED = -1;

    public static void show(Activity activity, AlibcPage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> trackParams, final AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_COMPLETED, "淘宝交易不可用");
            }
        });
    }
}
