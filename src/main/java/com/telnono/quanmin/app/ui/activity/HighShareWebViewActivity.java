/*
 * Reads the item's extras once in onCreate and loads its page in the Tencent SDK WebView with
 * JavaScript and DOM storage on, keeping every link the page follows inside the same view. The two
 * share buttons call ShareFragmentDialog.shareWeb with the same arguments except the target:
 * WEIXIN for friends and WEIXIN_CIRCLE for Moments.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A high-share ("爆客") item of the feed: its page ("clickUrl") under its title ("title"), and the
 * bar that shares it to WeChat friends or Moments for the reward in "money". The share is the
 * high-price one (tid 17) of the item "newsId", with the item's picture ("img").
 */
public class HighShareWebViewActivity extends BaseActivity {

    private static final String HIGH_SHARE_TID = "17";
    private static final String HIGH_SHARE_TYPE = "7";

    private WebView mWebView;
    private String newsId, clickUrl, title, img;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_share_web);
        newsId = getIntent().getStringExtra("newsId");
        clickUrl = getIntent().getStringExtra("clickUrl");
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        String money = getIntent().getStringExtra("money");
        setTitle(title);
        // An empty or missing reward leaves the label with the text from the layout.
        if (!TextUtils.isEmpty(money)) {
            ((TextView) findViewById(R.id.tv_money)).setText("分享赚" + money);
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Without a clickUrl nothing loads, but the share buttons are still wired.
        if (!TextUtils.isEmpty(clickUrl)) {
            mWebView.loadUrl(clickUrl);
        }
        findViewById(R.id.wx_share).setOnClickListener(this);
        findViewById(R.id.share_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_share:
                // The description argument is empty, and img fills both picture arguments.
                ShareFragmentDialog.shareWeb(SHARE_MEDIA.WEIXIN, this, newsId, title, "", img, HIGH_SHARE_TID, clickUrl, img, title, HIGH_SHARE_TYPE);
                break;
            case R.id.share_view:
                ShareFragmentDialog.shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, this, newsId, title, "", img, HIGH_SHARE_TID, clickUrl, img, title, HIGH_SHARE_TYPE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView together with the screen.
        mWebView.destroy();
    }
}
