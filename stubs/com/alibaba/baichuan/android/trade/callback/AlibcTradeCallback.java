package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): told how a trade page ended. */
public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
