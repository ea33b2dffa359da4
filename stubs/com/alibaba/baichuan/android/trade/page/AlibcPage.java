package com.alibaba.baichuan.android.trade.page;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): a Taobao page, by its URL (nothing opens it here). */
public class AlibcPage {
    public AlibcPage(String url) {
    }
}
