/*
 * A RelativeLayout with a 50dp grey toolbar of back and close image buttons above a full-size
 * WebView. setWebViewClient wraps a WebEventListener: non-HTTP links go to
 * AdActionHelper.handleUrl, SSL errors ask the user, other events are passed on to the listener's
 * "2" methods, and each finished page refreshes the back button. The close button is hidden for
 * two seconds after construction and then calls the CloseListener. The back button shows only
 * while the WebView has history.
 */
package com.sdk.searchsdk.ad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sdk.searchsdk.R;

/**
 * 用于展示广告网页
 */

public class MyExplorer extends RelativeLayout {

    private View.OnClickListener clickListener;
    private WebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    private Activity activity;
    private WebViewClient webViewClient;
    private CloseListener closeListener;
    /**
     * Posts the delayed reveal of the close button on the thread that built the view.
     */
    private Handler handler;

    /**
     * Takes an Activity because the SSL dialog and handleUrl both need it.
     */
    public MyExplorer(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * 初始化
     */
    private void init(Activity activity) {
        this.activity = activity;
        clickListener = new ButtonClickListener();
        // Binds to the current thread's Looper, so MyExplorer must be built on a Looper thread
        // such as the UI thread.
        handler = new Handler();

        // 初始化按钮
        initButtons();
        // 初始化WebView
        initWebView();
        // 更新后退按钮
        updateBackButton();
        // initButtons runs before initWebView because the WebView's BELOW rule and
        // updateBackButton need the toolbar; the close button starts hidden and this runnable
        // reveals it after 2000 ms.
        setCloseButtonVisible(false);
        // 延迟两秒显示关闭按钮
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCloseButtonVisible(true);
            }
        }, 2000);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView = createWebView(activity);
        // 设置默认为白色背景
        webView.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Refers to the id that initButtons gives the toolbar.
        params.addRule(RelativeLayout.BELOW, R.id.id_tv_bottom); // 在操作条下面
        webView.setLayoutParams(params);
        addView(webView); // 将WebView添加至根布局
    }

    /**
     * 初始化按键
     */
    private void initButtons() {
        Resources resMan = activity.getResources();
        // 初始化按键并赋予图片
        backButton = createButton(resMan.getDrawable(R.drawable.back));
        closeButton = createButton(resMan.getDrawable(R.drawable.icon_close));
        // 按键监听
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        // 设置布局
        LinearLayout buttonWrapper = new LinearLayout(activity);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dp2px(activity, 50));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 设置背景色为浅灰色
        buttonWrapper.setBackgroundColor(0xFFdddddd);
        // 垂直居中
        buttonWrapper.setGravity(Gravity.CENTER_VERTICAL);
        // The WebView's BELOW rule points to this id.
        buttonWrapper.setId(R.id.id_tv_bottom);
        buttonWrapper.setLayoutParams(buttonParams);
        // 按钮容器，宽高相等
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                dp2px(activity, 40),
                dp2px(activity, 40));
        // 以下请逐一添加按钮
        buttonWrapper.addView(backButton, lps);
        // The addView order sets the left-to-right order: back, then close.
        buttonWrapper.addView(closeButton, lps);
        // 将操作条添加在根布局
        addView(buttonWrapper);
    }

    /**
     * 创建按钮
     */
    private ImageView createButton(Drawable drawable) {
        ImageView view = new ImageView(activity);
        view.setImageDrawable(drawable);
        // 按钮布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 设置透明背景
        view.setBackgroundColor(0);
        // The same padding on all four sides keeps the image centred.
        int padding = dp2px(activity, 12);
        view.setPadding(padding, padding, padding, padding); // 按钮距离图片之间的距离，四边相等
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 更新后退按钮显示
     */
    private void updateBackButton() {
        // Runs at init, when there is no history, so back starts hidden; it runs again after each
        // page finishes.
        if (webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关闭按钮显隐
     */
    private void setCloseButtonVisible(boolean visible) {
        if (!visible) {
            closeButton.setVisibility(View.GONE);
        }else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 下载监听器
     */
    public void setDownloadListener(final DownloadListener listener) {
        // If listener is null, download requests are dropped without any action.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * 设置WebView的WebViewClient
     */
    public void setWebViewClient(final WebEventListener listener) {
        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener every URL returns false, so even non-HTTP schemes load in the
                // WebView.
                if (listener != null) {
                    // 非HTTP链接交给广告处理
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // A URL such as "tel:123" goes to handleUrl with the host activity, and
                        // returning true stops the WebView from loading it.
                        AdActionHelper.handleUrl(url, activity);
                        return true;
                    }else {
                        return listener.shouldOverrideUrlLoading2(view, url);
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) listener.onPageStarted2(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) listener.onPageFinished2(view, url);
                updateBackButton(); // 载入完毕后，更新后退按钮
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) listener.onReceivedError2(view, errorCode, description, failingUrl);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                if (listener != null) listener.onFormResubmission2(view, dontResend, resend);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (listener != null) listener.onLoadResource2(view, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                if (listener != null) listener.onReceivedHttpAuthRequest2(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslError) {
                // 当遇到安全证书错误时，做出提示让用户选择
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Used for any primary error not listed, e.g. SSL_EXPIRED gives "The certificate
                // has expired. Do you want to continue anyway?"
                String message = "SSL Certificate error.";
                switch (sslError.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                // The page stays paused until proceed or cancel is called on this handler.
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 继续访问
                        handler.proceed();
                    }
                });

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // 停止访问
                        handler.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                // super is not called, so the request waits on the user's choice in this dialog.
                dialog.show();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                if (listener != null) listener.onScaleChanged2(view, oldScale, newScale);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 判定是否可以后退
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @TargetApi(16)
    private WebView createWebView(Context mContext) {
        WebView view = new WebView(mContext);
        try {
            WebSettings settings = view.getSettings();
            // 设置支持JS
            settings.setJavaScriptEnabled(true);
            // 设置WebView的缓存模式
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置是否支持缩放
            settings.setSupportZoom(false);
            // 设置是否出现缩放工具
            settings.setBuiltInZoomControls(false);

            // The page is laid out at the WebView's own width rather than a wide virtual viewport.
            settings.setUseWideViewPort(false);

            // 中间无滚动条
            view.setHorizontalScrollbarOverlay(false);
            // 设置是否显示水平滚动条
            view.setHorizontalScrollBarEnabled(false);

            // 开启js本地缓存
            settings.setDomStorageEnabled(true);

            // 5.0以上不加载混合内容
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 an https page cannot load http subresources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }catch (Exception e) {

        }
        // If any setting throws, the WebView is still returned with the settings applied up to
        // that point.
        return view;
    }

    private int dp2px(Context context, int dp) {
        float density = context.
                getResources()
                .getDisplayMetrics()
                .density;
        // Rounds to the nearest pixel, e.g. 50dp at density 2.75 gives 137.5 + 0.5 = 138px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Only the close button calls this; if it is unset, pressing close does nothing.
     */
    public void setmOnHandleClose(CloseListener listener) {

        closeListener = listener;
    }

    /**
     * 监听网页行为的接口
     */
    public interface WebEventListener {
        /**
         * Its result is used only for http/https URLs, since other schemes are handled before it
         * is called.
         */
        boolean shouldOverrideUrlLoading2(WebView view, String url);
        void onPageStarted2(WebView view, String url, Bitmap favicon);
        void onPageFinished2(WebView view, String url);
        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);
        void onFormResubmission2(WebView view, Message dontResend, Message resend);
        void onLoadResource2(WebView view, String url);
        void onReceivedHttpAuthRequest2(WebView view, HttpAuthHandler handler, String host, String realm);
        void onScaleChanged2(WebView view, float oldScale, float newScale);
    }

    public interface CloseListener {
        void onClose();
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {

        // Replaces any chrome client set before.
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 按钮监听类，处理后退和关闭按钮
     */
    public class ButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Buttons are matched by identity with the two fields, so only these views are
            // handled.
            if (v == backButton) {
                // Checked again because history can change between the last refresh and the tap.
                if (canGoBack()) webView.goBack();
            }else if (v == closeButton) {
                if (closeListener != null) closeListener.onClose();
            }
        }
    }
}
