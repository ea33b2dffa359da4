package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): the affiliate ids a trade would carry. */
public class AlibcTaokeParams {
    public String pid;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
