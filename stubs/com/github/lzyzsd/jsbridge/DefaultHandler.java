package com.github.lzyzsd.jsbridge;

/**
 * REPLACEMENT for JsBridge's DefaultHandler (not served): the handler for messages that name no
 * handler of their own; it takes them and answers with an empty answer.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
