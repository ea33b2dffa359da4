/*
 * Shows the QR code page by loading Constant.USER_QRCODE into a Tencent X5 WebView. It exposes the
 * head image, invite code and channel as a JSON string through a JavaScript interface named
 * "dataInfo". onCreate looks up the views, and initData configures the WebView and starts the
 * load. dataDeal then attaches the client that keeps navigation inside the view and copies the
 * page title into the screen title. onDestroy blanks, detaches and destroys the WebView.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.bean.ArticleParameterData;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

public class UserQRCodeActivity extends BaseActivity {
    WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_qrcode_activity);
        initFindView();
        initData();
        dataDeal();
    }

    public void initFindView() {
        mWebView = findViewById(R.id.webview);
        mProgressBar = findViewById(R.id.progressBar);
    }

    /**
     * 数据处理
     */
    private void dataDeal() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigated URL is loaded in this same view, and returning true stops the
                // default handling.
                mWebView.loadUrl(url);
                return true;
            }

            /**
             *
             * 加载完成后获取网页的title显示
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                // An empty page title keeps whatever title the screen already has.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
    }

    /**
     *
     *  初始化数据
     */
    private void initData() {

        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //为h5界面设置进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // When loading reaches 100, the progress bar is hidden; below 100 it is updated
                // and redrawn.
                if (newProgress == 100) {
                    //加载完毕
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);//设置进度值
                    mProgressBar.postInvalidate();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The appId and tid entries are fixed strings, while the image, invite code and channel
        // come from stored user data and the analytics channel setting.
        Map<String, String> map = new HashMap<>();
        map.put("img", SetData.getHeadImg());
        map.put("appId", "2");
        map.put("keycode", SetData.getUserInviCode());
        map.put("tid", "1");
        map.put("plat", AnalyticsConfig.getChannel(mContext));
        //给h5界面传预留的内容
        ArticleParameterData articleParameterData = new ArticleParameterData();
        // Gson turns the map into one JSON object string such as {"appId":"2",...}; a HashMap
        // gives no fixed key order.
        articleParameterData.setData(new Gson().toJson(map));
        // Registered before loadUrl so the object is reachable from the scripts of the first page
        // load.
        mWebView.addJavascriptInterface(articleParameterData, "dataInfo");
        mWebView.loadUrl(Constant.USER_QRCODE);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // destroy() is called only after the view has been removed from its parent, as the
            // WebView contract requires. Clearing the field afterwards lets the null check skip a
            // second teardown.
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
