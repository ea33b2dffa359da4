package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * REPLACEMENT for JsBridge's BridgeWebView (not served; the app's copy is built on the X5 WebView,
 * whose stand-in hands on to android.webkit): a web view whose pages can send a message to the app
 * with window.WebViewJavascriptBridge.send(data); the default handler answers it, and send returns
 * that answer. Called members only.
 */
public class BridgeWebView extends WebView {
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String send(String data) {
                final String[] answer = new String[1];
                defaultHandler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String response) {
                        answer[0] = response;
                    }
                });
                return answer[0];
            }
        }, "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }
}
