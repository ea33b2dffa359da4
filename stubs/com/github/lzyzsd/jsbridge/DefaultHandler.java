package com.github.lzyzsd.jsbridge;

/**
 * REPLACEMENT for JsBridge's DefaultHandler (not served): the handler the app sets on its bridge
 * views; no page of the app sends the bridge a message, so it has none to answer.
 */
public class DefaultHandler implements BridgeHandler {
}
