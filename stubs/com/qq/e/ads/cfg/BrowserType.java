package com.qq.e.ads.cfg;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): where a clicked ad would open its page. */
public enum BrowserType {
    Inner
}
