package com.github.lzyzsd.jsbridge;

/** REPLACEMENT for JsBridge's CallBackFunction (not served): takes a handler's answer. */
public interface CallBackFunction {
    void onCallBack(String data);
}
