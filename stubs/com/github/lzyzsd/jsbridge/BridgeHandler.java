package com.github.lzyzsd.jsbridge;

/** REPLACEMENT for JsBridge's BridgeHandler (not served): what a BridgeWebView takes as its default handler. */
public interface BridgeHandler {
}
