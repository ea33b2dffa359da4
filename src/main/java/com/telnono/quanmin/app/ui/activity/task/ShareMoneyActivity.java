/*
 * Shows an income-sharing page in a WebView loaded with the user id, token, device id and app id
 * in the query, with JsInterface exposed to the page as AndroidWebView. When the page sends share
 * data with key type "sharePass", the JSON is parsed into a ShareBean and an image share is
 * started through FunctionManage.getShareUrl. If storage write permission is not yet granted, it
 * is requested first, and the result for request code 1 either resumes the share or cancels it
 * with a toast. The share callback is cleared on pause and restored on resume, and the WebView and
 * share API are released on destroy.
 */
package com.telnono.quanmin.app.ui.activity.task;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.bean.ShareBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.socialize.UMShareAPI;

public class ShareMoneyActivity extends BaseActivity {
    WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * This holds the last parsed share payload, so onRequestPermissionsResult can finish the share
     * after the permission dialog closes.
     */
    private ShareBean shareBean;
    private JsInterface.SignShareOnClient signShareOnClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        setTitle("晒收入");
        initFindView();
        initData();
        new JsInterface(MyApplication.mApplication);
        JsInterface.setSignShare(signShareOnClient = new JsInterface.SignShareOnClient() {
            @Override
            public void shareData(String shareJsonData, String keyType) {
                // Parsing happens before the key type is checked, so every callback replaces
                // shareBean, even for other key types.
                shareBean = JSON.parseObject(shareJsonData, ShareBean.class);
                if (keyType.equals("sharePass")) {
                    if (ContextCompat.checkSelfPermission(ShareMoneyActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 must match the case handled in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(ShareMoneyActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {

                        FunctionManage.getShareUrl(mContext, getFragmentManager(), shareBean, "img", shareBean.getTid());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, which Android delivers when the request is
                // cancelled, takes the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FunctionManage.getShareUrl(mContext, getFragmentManager(), shareBean, "img", shareBean.getTid());
                } else {
                    NToast.shortToast(mContext, "未获取存储权限,不能分享图片");
                    LoadDialog.dismiss(mContext);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initFindView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }


    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        SystemConfig sc = SystemConfig.getInstance();
        // SHAREMONEY_URL has the query appended directly, so it has to end where a parameter can
        // start.
        mWebView.loadUrl(Constant.SHAREMONEY_URL + "uid=" + SetData.getUserID() + "&token=" + SetData.getToken() + "&device_id=" + sc.getAppID() + "&type=android" + "&appId=" + sc.appId);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 100 the bar is hidden, and no code here shows it again.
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
        JsInterface.setSignShare(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same callback instance kept in signShareOnClient is registered again, so shares
        // resume after a pause.
        JsInterface.setSignShare(signShareOnClient);
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs first; then child views are removed before the WebView is
        // destroyed and the field is nulled, and the share API instance is released last.
        super.onDestroy();

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the share API after the base class handles it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
