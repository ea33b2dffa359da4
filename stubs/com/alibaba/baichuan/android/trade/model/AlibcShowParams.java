package com.alibaba.baichuan.android.trade.model;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): how a Taobao page would be shown (nothing shows one here). */
public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
