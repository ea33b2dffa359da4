/*
 * Shows the help and feedback page in a WebView, loading it with the user id, token, device id and
 * app id as query parameters and exposing JsInterface to the page as "AndroidWebView". A
 * SignShareOnClient callback registered through JsInterface.setSignShare opens
 * CustomerServiceActivity, with the passed data as its "url" extra, when the key type is
 * "helpFeedNew". The callback is cleared in onPause and registered again in onResume. onDestroy
 * blanks, detaches and destroys the WebView.
 */
package com.telnono.quanmin.app.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.utils.SetData;

public class HelpFeedBackActivity extends BaseActivity {

    WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * The callback is kept in a field so that onResume can register the same instance again after
     * onPause cleared it.
     */
    private JsInterface.SignShareOnClient signShareOnClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpfeedbace_activity);
        setTitle("帮助反馈");
        initFindView();
        initData();
        new JsInterface(MyApplication.mApplication);
        JsInterface.setSignShare(signShareOnClient = new JsInterface.SignShareOnClient() {
            @Override
            public void shareData(String shareJsonData, String keyType) {
                // Other key types and null data are ignored.
                if (keyType.equals("helpFeedNew") && shareJsonData != null) {
                    Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                    intent.putExtra("url", shareJsonData);
                    startActivity(intent);
                }
            }
        });
    }

    public void initFindView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void fClick(int viewID) {
        super.fClick(viewID);
    }


    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach native methods under the name AndroidWebView, which works only
        // because JavaScript is enabled above.
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        SystemConfig sc = SystemConfig.getInstance();
        // The query text is appended directly to HELP_URL, so that constant has to end where a
        // parameter can start, such as after '?' or '&'.
        mWebView.loadUrl(Constant.HELP_URL + "uid=" + SetData.getUserID() + "&token=" + SetData.getToken() + "&device_id=" + sc.getAppID() + "&type=android" + "&appId=" + sc.appId);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 100 the bar is hidden, and no code here makes it visible again for later
                // loads.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.postInvalidate();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the shared callback while paused means JsInterface calls made during that time
        // reach no handler from this screen.
        JsInterface.setSignShare(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsInterface.setSignShare(signShareOnClient);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blank content replaces the page and the history is cleared before the view is
            // detached from its parent and destroyed; the field is then nulled so the null check
            // skips this block on a repeat call.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
