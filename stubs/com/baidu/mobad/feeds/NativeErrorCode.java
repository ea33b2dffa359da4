package com.baidu.mobad.feeds;

/** STAND-IN for the Baidu ad SDK (an ad service that can't be had here): why no native ad came. */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
