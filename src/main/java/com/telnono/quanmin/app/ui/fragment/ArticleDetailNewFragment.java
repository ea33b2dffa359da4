/*
 * Wraps the HTML fragment given to newInstance in a full page with a style in its head and loads
 * it into a ShowImageWebView through the JS bridge client. When a page finishes, the web view is
 * asked to hook image clicks and parse the page. Its callback then opens ImageBrowserDialog with
 * the tapped image's url and the list of images. The web view is destroyed with the fragment's
 * view.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.ShowImageWebView;
import com.telnono.quanmin.app.ui.widget.dialog.ImageBrowserDialog;
import com.telnono.quanmin.app.utils.SetData;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of an article on the article screen: the article's HTML content (newInstance(data)) in
 * a web view, styled by the news style the app channel sends (SetData newsStyle). A tapped picture
 * opens the picture viewer with all the article's pictures.
 */
public class ArticleDetailNewFragment extends BaseFragment {

    /**
     * Used only when SetData has no news style. It gives a white page with 15px side margins,
     * images scaled to the column width, and paragraphs in 17px dark justified text.
     */
    private static final String DEFAULT_STYLE = "<style type=\"text/css\">body{background-color: white;word-wrap: break-word;margin-right:15px;margin-left:15px;} img{width:100%;height:auto;} p{color:#272727;font-size:17px;line-height:160%;text-align:justify;}</style>";

    private ShowImageWebView mWebView;

    public static ArticleDetailNewFragment newInstance(String data) {
        ArticleDetailNewFragment fragment = new ArticleDetailNewFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_detail_new, container, false);
        mWebView = (ShowImageWebView) v.findViewById(R.id.webView);
        mWebView.setDefaultHandler(new DefaultHandler());
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setBlockNetworkImage(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // BridgeWebViewClient is extended rather than replaced, and super.onPageFinished stays
        // first, so the bridge client's own page-finish handling runs before the image hooks.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The click hooks and the image parse run after the page has finished loading, and
                // again on every later page that finishes.
                mWebView.setImageClickListner();
                mWebView.parseHTML(view);
            }
        });
        mWebView.setShowImageListen(new ShowImageWebView.ShowImageListen() {
            @Override
            public void setShowImage(String url, List<String> images) {
                ImageBrowserDialog.newInstance(url, new ArrayList<>(images))
                        .show(mContext.getFragmentManager(), "webviewImage");
            }
        });
        String data = getArguments() != null ? getArguments().getString("data") : null;
        // With null or empty data nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(data)) {
            // A null or empty style from SetData falls back to DEFAULT_STYLE, so the body always
            // gets one of the two styles.
            String style = !TextUtils.isEmpty(SetData.getNewsStyle()) ? SetData.getNewsStyle() : DEFAULT_STYLE;
            // Loaded with no base URL and no history URL. For example, data "<p>Hi</p>" becomes
            // <html><head>style</head><body><p>Hi</p></body></html>.
            mWebView.loadDataWithBaseURL(null, "<html><head>" + style + "</head><body>" + data + "</body></html>",
                    "text/html", "UTF-8", null);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
