package com.github.lzyzsd.jsbridge;

/** REPLACEMENT for JsBridge's BridgeHandler (not served): answers one message a page sends. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
