package com.alibaba.baichuan.android.trade.page;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): a Taobao page, by its URL. */
public class AlibcPage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
