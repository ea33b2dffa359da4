/*
 * Shows a customer service web page in a WebView with JavaScript and DOM storage on and a progress
 * bar driven by load progress. The page is the "url" extra or, when that is empty, a URL built
 * from Constant.CUSTOMER_SERVICE and the user's details. Back steps through the page history
 * before leaving, and onDestroy detaches and destroys the WebView.
 */
package com.telnono.quanmin.app.ui.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.SetData;

/**
 * Customer service page. It shows the page given as the "url" extra (the help page's or the
 * recharge screen's service link); without one, the app's own customer service page
 * (Constant.CUSTOMER_SERVICE) with the user's uid and token, as the help page gets them.
 */
public class CustomerServiceActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        setTitle("联系客服");
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides at 100.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            SystemConfig sc = SystemConfig.getInstance();
            // The parameters are appended directly, so the constant must end where a query can
            // follow; device_id comes from getAppID() and appId from the appId field.
            url = Constant.CUSTOMER_SERVICE + "uid=" + SetData.getUserID() + "&token=" + SetData.getToken()
                    + "&device_id=" + sc.getAppID() + "&type=android" + "&appId=" + sc.appId;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one, and closes the screen only at the
        // first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy() and the field is cleared.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
