package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * STAND-IN for Tencent X5's WebViewClient (X5 can't be had here): the page events the X5 stand-in
 * WebView passes on from Android's web view. By default a link loads in the same view.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
