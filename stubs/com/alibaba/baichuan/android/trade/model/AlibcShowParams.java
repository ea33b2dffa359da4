package com.alibaba.baichuan.android.trade.model;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): how a Taobao page would be shown. */
public class AlibcShowParams {
    private final OpenType openType;
    private final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
