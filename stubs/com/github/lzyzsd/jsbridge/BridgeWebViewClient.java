package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * REPLACEMENT for JsBridge's BridgeWebViewClient (not served): the client of a BridgeWebView; the
 * bridge itself lives in the view (a JavaScript interface), so pages load and report as with a
 * plain WebViewClient.
 */
public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
