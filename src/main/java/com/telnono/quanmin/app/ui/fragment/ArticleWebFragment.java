package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;

/**
 * A news channel that is a web page (a channel with a url): the page of the "channelUrl" argument
 * in a web view, loaded when the tab is first shown; the channel's "webJs" script runs on each
 * page once it has loaded. Links open inside the tab.
 */
public class ArticleWebFragment extends LazyLoadFragment {

    private WebView mWebView;
    private String mUrl;
    private String mJs;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_web, container, false);
        mWebView = (WebView) v.findViewById(R.id.webview);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = (String) args.getSerializable("channelUrl");
            mJs = (String) args.getSerializable("webJs");
        }
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(mJs)) {
                    view.loadUrl("javascript:" + mJs);
                }
            }
        });
        return v;
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.destroy();
    }
}
