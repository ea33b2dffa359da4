/*
 * Loads a web page whose address comes from a server request and shows it in a WebView, switching
 * between a loading animation, an empty/retry view and the page. onCreateView calls initAc before
 * initFindView, and initAc's listener uses the views that initFindView assigns. It then configures
 * the WebView, registers a callback that the JavaScript bridge calls with a type string, and
 * subscribes to string events on RxBus. The "refreshNovelFragment" event repeats the server
 * request, and "refreshView" calls the page's reload(). The callback is stored statically on
 * JsInterface, so onPause clears it and onResume registers it again.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.HomeNovelBean;
import com.telnono.quanmin.app.server.bean.StatisticBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.ChangeMoneyActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

public class NovelFragment extends BaseFragment implements OnCheckDoubleClick {

    private ProgressBar mProgressBar;
    WebView mWebView;
    private View view;

    private JsInterface jsInterface;
    private JsInterface.SignShareOnClient signShareOnClient;
    private Subscription subscription;

    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;

    private HomeNovelBean.DataBean data;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation happens only once, but everything below runs again on each onCreateView
        // against the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.helpfeedbace_fragment, container, false);
        }

        initAc();
        initFindView();
        initData();

        jsInterface = new JsInterface(MyApplication.mApplication);
        // The callback is kept in signShareOnClient so onResume can register it again. Types other
        // than the three cases are ignored.
        JsInterface.setSignShare(signShareOnClient = (content, type) -> {
            try {
                switch (type) {
                    case "refreshView":
                        // The event goes through RxBus to the subscriber in initSubscription,
                        // which calls the page's javascript:reload().
                        mContext.runOnUiThread(() -> RxBus.getDefault().post("refreshView"));
                        break;
                    case "goNovelPay":
                        startActivity(new Intent(mContext, ChangeMoneyActivity.class));
                        FunctionManage.foundStatistics(mContext, "RechargePageRecharge", SetData.getUserID());
                        break;
                    case "pce_UMStatistics":
                        try {
                            gson = new Gson();
                            StatisticBean bean = gson.fromJson(content, StatisticBean.class);
                            // The action object is turned back into JSON so its keys can be
                            // walked. Each key/value pair becomes one buried-point call sharing
                            // the same statistics id. For example, {"a":"x","b":"y"} gives two
                            // calls, ("a","x") and ("b","y").
                            String t = gson.toJson(bean.getUMStatisticsAction());
                            JSONObject jsonObject = new JSONObject(t);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = jsonObject.getString(key);
                                FunctionManage.foundBuriedPoint(mContext, key, value, bean.getUMStatisticsId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                // Other failures in any case, such as a malformed content string, are printed here
                // so they do not leave the callback.
                e.printStackTrace();
            }
        });

        initSubscription();

        return view;
    }

    /**
     * Removes the previous subscription before making a new one, so a call from onCreateView or
     * onError leaves a single registered subscriber.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);

        subscription = RxBus.getDefault()
                .toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                }).subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String event) {
                        Log.i("RxBus", "onNext--->" + event);
                        switch (event) {
                            case "refreshNovelFragment":
                                // Goes back to the loading state and hides the WebView until
                                // initAc's result shows it again.
                                mLoadTv.setVisibility(View.VISIBLE);
                                mSrNoEmptyView.setVisibility(View.GONE);
                                mWebView.setVisibility(View.GONE);
                                initAc();
                                break;
                            case "refreshView":
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:reload()");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // After onError this subscriber gets no more events, so a fresh
                        // subscription replaces it.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * On success, the WebView and progress bar are shown and the parsed data is kept in the field
     * that shouldOverrideUrlLoading reads. If data is null, the WebView stays visible but nothing
     * is loaded. A failed result or any parse exception shows the empty view instead.
     */
    private void initAc() {
        //主页——阅读入口的网络请求
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Findsec/Novel", new Object[0]);
        sc.serverListener = sr -> {
            try {

                if (sr.isContinue) {
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    HomeNovelBean homeNovelBean = JSON.parseObject(sr.bodyData.toString(), HomeNovelBean.class);
                    data = homeNovelBean.getData();
                    if (data != null) {
                        mWebView.loadUrl(data.getUrl());
                    }
                } else {
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
        };
        sc.startVolley();
    }

    /**
     * The loading text is animated and visible, and the WebView is hidden, until initAc's listener
     * changes them. Both empty-view targets share one CheckDoubleClickListener, which hands clicks
     * to onCheckDoubleClick.
     */
    public void initFindView() {
        mProgressBar = view.findViewById(R.id.progressBar);
        mWebView = view.findViewById(R.id.webview);
        mLoadTv = view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);

        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);

        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
    }

    /**
     * 初始化数据
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {

        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);//开启APP缓存
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置默认缓存模式
            webSettings.setDomStorageEnabled(true);
            // This is a second JsInterface, built with the activity instead of the field's
            // application context. Page scripts reach it under the name "AndroidWebView".
            JsInterface jsInterface = new JsInterface(getActivity());//添加JS接口回调
            mWebView.addJavascriptInterface(jsInterface, "AndroidWebView");

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    mProgressBar.setProgress(newProgress);
                    // At 100 the bar is hidden. initAc shows it again before the next page loads.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setProgress(newProgress);
                        mProgressBar.postInvalidate();
                    }
                    super.onProgressChanged(view, newProgress);
                }

            });

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // A page of another site opens in the browser, away from the page's native bridge.
                    if (URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(data.getUrl()).getHost())) {
                        ToolsUtils.startIntentBrowser(mContext, url);
                        return true;
                    }
                    // Same-host and non-network URLs load in this WebView. Returning true below
                    // means the WebView does not load the URL a second time.
                    mWebView.loadUrl(url);
                    // If the URL or any of the three section URLs is null, no bottom-bar event is
                    // posted. A URL equal to the base, female or male URL asks for the main bottom
                    // bar to be shown; any other URL asks for it to be hidden.
                    if (url == null || data == null || data.getBase_url() == null || data.getFemale_url() == null || data.getMale_url() == null) {
                    } else if (url.equals(data.getBase_url()) || url.equals(data.getFemale_url()) || url.equals(data.getMale_url())) {
                        mContext.runOnUiThread(() -> RxBus.getDefault().post("yesShowMainBottom"));
                    } else {
                        mContext.runOnUiThread(() -> RxBus.getDefault().post("noShowMainBottom"));
                    }
                    return true;
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While paused, the bridge has no callback from this fragment; onResume puts the same one
        // back.
        JsInterface.setSignShare(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        JsInterface.setSignShare(signShareOnClient);
    }

    @Override
    public void onDestroy() {
        try {
            if (mWebView != null) {
                // The WebView is detached from its parent first, then stopped, its JavaScript
                // turned off, cleared and destroyed. The RxBus subscription is removed after
                // super.onDestroy.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which requires a non-null context here.
        UMShareAPI.get(Objects.requireNonNull(mContext)).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // Retrying shows the loading text again and repeats the server request; the
                // WebView stays hidden until it succeeds.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                initAc();
                break;

            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }

}
