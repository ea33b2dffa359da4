package com.tencent.smtt.sdk;

/**
 * STAND-IN for Tencent X5's WebChromeClient (X5 can't be had here): the progress and title events
 * the X5 stand-in WebView passes on from Android's web view.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
