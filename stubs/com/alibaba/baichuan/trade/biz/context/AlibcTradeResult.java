package com.alibaba.baichuan.trade.biz.context;

/** STAND-IN for Alibaba Baichuan (Taobao trade, a service that can't be had here): the result of a completed trade (none completes here). */
public class AlibcTradeResult {
}
