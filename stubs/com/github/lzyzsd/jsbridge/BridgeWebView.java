package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * REPLACEMENT for JsBridge's BridgeWebView (not served; the app's copy is built on the X5 WebView,
 * whose stand-in hands on to android.webkit): a web view with JavaScript on. The app only sets the
 * DefaultHandler and registers no handler, and no page of it calls the bridge, so no bridge is
 * built. Called members only.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setDefaultHandler(BridgeHandler handler) {
    }
}
