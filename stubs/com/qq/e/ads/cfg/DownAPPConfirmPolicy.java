package com.qq.e.ads.cfg;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): whether an app ad asks before downloading. */
public enum DownAPPConfirmPolicy {
    Default
}
