package com.qq.e.ads.banner;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): the size of a banner ad. */
public enum ADSize {
    BANNER
}
