/*
 * A full-screen activity that hosts a MyExplorer, loads the "url" extra and finishes when the
 * explorer's close button is pressed.
 */
package com.sdk.searchsdk.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

/**
 * 用于显示网页
 */

public class ExplorerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MyExplorer explorer = new MyExplorer(ExplorerActivity.this);
        setContentView(explorer);

        // A non-null listener is what turns on MyExplorer's scheme check, so non-HTTP links go to
        // AdActionHelper; returning false lets http/https pages load in place, and the other
        // callbacks do nothing.
        explorer.setWebViewClient(new MyExplorer.WebEventListener() {
            @Override public boolean shouldOverrideUrlLoading2(WebView view, String url) {
                return false;
            }
            @Override public void onPageStarted2(WebView view, String url, Bitmap favicon) {

            }

            @Override public void onPageFinished2(WebView view, String url) {

            }

            @Override public void onReceivedError2(WebView view,
                                                   int errorCode,
                                                   String description,
                                                   String failingUrl) {

            }

            @Override public void onFormResubmission2(WebView view,
                                                      Message dontResend,
                                                      Message resend) {

            }

            @Override public void onLoadResource2(WebView view, String url) {

            }

            @Override public void onReceivedHttpAuthRequest2(WebView view,
                                                             HttpAuthHandler handler,
                                                             String host,
                                                             String realm) {

            }

            @Override public void onScaleChanged2(WebView view, float oldScale, float newScale) {

            }
        });
        // Loaded after the client is set, so the first page already goes through it.
        explorer.loadUrl(getIntent().getStringExtra("url"));
        // The close button only appears two seconds after the explorer is built, so this is the
        // only way the activity finishes from the toolbar.
        explorer.setmOnHandleClose(new MyExplorer.CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
    }

}
