/*
 * Hosts a JsBridge-enabled Tencent X5 web view, loaded either from a remote URL or from a local
 * HTML string. The arguments set by the two newInstance factories pick the source in
 * onActivityCreated, after onCreateView has inflated the views and configured the web view. The
 * chrome client drives the progress bar. The bridge client's onPageFinished then sets the title,
 * tells MyWebViewListener, and adjusts the back, right and share buttons for the URL just loaded.
 * Navigation goes back through the page history first and finishes the host activity once the
 * history is empty.
 */
package com.telnono.quanmin.app.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.ui.widget.view.ProgressView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewFragment extends BaseFragment {

    private BridgeWebView webView;
    private RelativeLayout mTitleLayout;
    private TextView mBtFull;
    private TextView mTitleView;
    private String mUrl;
    private ProgressBar mPb;
    private TextView mLeftImageView;
    private ImageView mRightImageView;
    private Context context;
    /**
     * Set when a load fails and read once in onPageFinished, so the error shown by upDialog is not
     * replaced by the finished state; it is cleared after every finished page so the next load
     * starts clean.
     */
    private boolean isError;
    public ProgressView upDialog;
    /**
     * Optional; when set, it receives each page title that onPageFinished puts in the title bar.
     */
    public MyWebViewListener webListener;
    public BridgeWebView getBridgeWebView() {
        return webView;
    }

    /**
     * Created with no looper argument, so it posts to the thread that builds the fragment; both
     * the delayed page load and the back-button cooldown run through it.
     */
    Handler handler = new Handler();

    private boolean isShowTitle;


    /**
     * The url path: onActivityCreated loads this URL and shows the title bar only when isShow is
     * true.
     */
    public static WebViewFragment newInstance(String url, boolean isShow) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("show_title", isShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The HTML-string path: the title bar stays hidden because show_title is stored as false.
     */
    public static WebViewFragment newInstance(String data) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putBoolean("show_title", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Both blocks run when both keys are present, and the later one decides isShowTitle.
        if (null != bundle && !TextUtils.isEmpty(bundle.getString("url"))) {
            loadUrl(bundle.getString("url"));
            isShowTitle = bundle.getBoolean("show_title");
        }
        if (null != bundle && !TextUtils.isEmpty(bundle.getString("data"))) {
            loadNativyData(bundle.getString("data"));
            isShowTitle = bundle.getBoolean("show_title");
        }
        // The title bar is only ever made visible here; when isShowTitle is false, its visibility
        // stays as the layout sets it.
        if (isShowTitle) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Runs before onActivityCreated, so webView and every title view exist by the time a load is
     * started.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_fragment, container, false);
        webView = (BridgeWebView) v.findViewById(R.id.webView);
        // Bridge messages from the page that name no registered handler go to the library's
        // DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        upDialog = (ProgressView) v.findViewById(R.id.progress);
        mBtFull = (Button) v.findViewById(R.id.bt_full);
        mPb = (ProgressBar) v.findViewById(R.id.progressBar);
        mRightImageView = (ImageView) v.findViewById(R.id.iv_title_right);
        mLeftImageView = (TextView) v.findViewById(R.id.tv_title_left);
        mTitleView = (TextView) v.findViewById(R.id.tv_title_center);
        mTitleLayout = (RelativeLayout) v.findViewById(R.id.title);
        // All three clicks go to onClick below, which handles the left title view and the
        // full-screen button.
        mLeftImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        mBtFull.setOnClickListener(this);
        initWebView();

        return v;
    }


    /**
     * Sets up a fresh page load with JavaScript, file access and storage on and the HTTP cache
     * bypassed, then installs the chrome and bridge clients.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        final WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // js运行
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不缓存内容
        ws.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        ws.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        ws.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        ws.setDatabaseEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
            }

            // The bar is visible during a load and hidden at 100; for example, 40 sets it to 40
            // and keeps it shown.
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

                mPb.setVisibility(View.VISIBLE);
                if (newProgress == 100) {
                    mPb.setVisibility(View.GONE);
                } else {
                    mPb.setVisibility(View.VISIBLE);
                    mPb.setProgress(newProgress);
                }
            }
        });
        // The client is built on BridgeWebViewClient so the bridge still sees page loads and URL
        // overrides through the super calls.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Flags the failure for onPageFinished, which the web view still calls for a
                // failed page.
                isError = true;
                upDialog.showError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Report pages get the fixed complain string as their title; every other page uses
                // its own document title, in both the title bar and the listener.
                if (url.contains("/reports/new?type=")) {
                    mTitleView.setText(R.string.complain);
                    if (webListener != null) {
                        webListener.loadTitle(getString(R.string.complain));
                    }
                } else {
                    if (webListener != null) {
                        webListener.loadTitle(view.getTitle());
                    }
                    mTitleView.setText(view.getTitle());
                }

                if (!isError) {
                    upDialog.progressFinish();
                }
                isError = false;
                // Updates the buttons from the URL that finished, not from mUrl, so in-page
                // navigation is reflected too.
                setTitleButton(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overridden = false;
                // Only the first three characters are checked, and everything after the fourth
                // becomes the number; "tel:123" dials "123". The dialer is started from the
                // activity ActivityManagers reports as current, and returning true keeps the web
                // view from loading the URL.
                if (url.substring(0, 3).equals("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + url.substring(4, url.length())));
                    ActivityManagers.getInstance();
                    ActivityManagers.getCurrentActivity().startActivity(intent);
                    overridden = true;
                } else {
                    // Other URLs go to the bridge client, which handles its own message scheme and
                    // otherwise returns its default.
                    overridden = super.shouldOverrideUrlLoading(view, url);
                }
                return overridden;
            }
        });
    }


    /**
     * Reloads the current page through loadUrl, so it gets the same 300 ms delay and updates mUrl.
     */
    public void refreshWebView() {
        loadUrl(webView.getUrl());
    }

    /**
     * mUrl is set at once, but the web view loads the URL 300 ms later on the handler; calls made
     * in quick succession each schedule their own load.
     */
    public void loadUrl(final String url) {
        mUrl = url;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        }, 300);
    }


    /**
     * Replaces the chrome client installed by initWebView with a plain one, so pages loaded this
     * way do not drive the progress bar.
     */
    public void loadNativyData(String data) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1: never allow mixed content
            webView.getSettings().setMixedContentMode(1);
        }
        // The HTML goes in with a null base URL and UTF-8, after getNewContent has changed its
        // images.
        webView.loadDataWithBaseURL(null, getNewContent(data), "text/html", "UTF-8", null);

    }

    /**
     * Only img tags with a non-empty class attribute get width="100%" and height="auto"; for
     * example, <img class="a"> is changed and <img src="x"> is not. Jsoup serialises the whole
     * parsed document, so the output is a full html/head/body page even if the input was a
     * fragment.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (element.className() != null && element.className().length() > 0) {
                element.attr("width", "100%").attr("height", "auto");
            }
        }

        return doc.toString();
    }


    /**
     * Clears every cookie in the X5 cookie store and rewrites the stored SystemConfig cookie
     * string. Each ";"-separated part becomes one cookie with a fixed domain and path of "/". The
     * sync at the end pushes the changes to storage.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        String[] cookie = SystemConfig.getInstance().getCooke().split(";");
        for (int i = 0; i < cookie.length; i++) {
            String str = cookie[i];
            // The stored string's own Domain= and Path= parts are skipped because the fixed domain
            // and path are added to every cookie below.
            if (str.startsWith("Domain=")) continue;
            if (str.startsWith("Path=")) continue;
            cookieManager.setCookie(".site.example", str + ";Domain=.site.example;Path=/");
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Appends "; qianbei/" plus the app version to whatever user agent the web view already
     * reports.
     */
    private void setAgent() {
        String old = webView.getSettings().getUserAgentString();
        String agent = old + "; qianbei/" + SystemConfig.getInstance().version;
        webView.getSettings().setUserAgentString(agent);
    }



    /**
     * Stops rapid taps on the back title view from calling goBack more than once within 1 second.
     */
    boolean canClick = true;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_title_left:
                if (canClick) {
                    goBack();
                    canClick = false;
                    // Re-enabled after 1000 ms on the handler; until then, taps on the back view
                    // are ignored.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canClick = true;
                        }
                    }, 1000);
                }

                break;
            case R.id.bt_full:
                // Makes the web view fill its parent in both directions; the button is then
                // hidden, so this runs once per view.
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.setLayoutParams(lp);
                mBtFull.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置头部按钮
     */
    public void setTitleButton(String url) {
        // The back arrow reflects the page history, but the profile-page rule below can show it
        // even when there is no history.
        if (webView.canGoBack()) {
            mLeftImageView.setVisibility(View.VISIBLE);
        } else {
            mLeftImageView.setVisibility(View.GONE);
        }
        if (url.contains("qianbei/users/info/")) {
            mRightImageView.setVisibility(View.VISIBLE);
            mLeftImageView.setVisibility(View.VISIBLE);
        } else {
            mRightImageView.setVisibility(View.GONE);
        }
        // Here the host activity is cast to WebActivity, so the fragment must sit in a WebActivity
        // when such a page loads.
        if (url.endsWith("transaction_blackboards")) {
            if (getActivity() != null) {
                ((WebActivity) getActivity()).showShareMenu();
            }

        }


    }


    /**
     * 返回上一页
     */
    public void goBack() {
        // Steps back through the page history first and finishes the host activity only once there
        // is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * @return 是否可以返回
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Callback for page titles; onPageFinished calls it with the same text it puts in the title
     * bar.
     */
    public interface MyWebViewListener {
        void loadTitle(String title);
    }
}
