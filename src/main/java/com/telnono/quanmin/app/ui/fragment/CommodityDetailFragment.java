/*
 * Shows a product's detail page: one WebView loads the detail URL, a second loads the exchange
 * explanation URL, and a RecyclerView lists the SKU specifications. newInstance packs the SKU list
 * and both strings into the arguments. onCreateView configures the views and the detail WebView,
 * loads each non-empty argument, and shows or hides the specification section depending on whether
 * SKUs exist. Tapping an image in the detail page opens ImageBrowserDialog with the tapped URL and
 * the page's image list.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CodDetailBean;
import com.telnono.quanmin.app.ui.adapter.CodSpecRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.ShowImageWebView;
import com.telnono.quanmin.app.ui.widget.dialog.ImageBrowserDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CommodityDetailFragment extends BaseFragment {

    private ShowImageWebView mCodWebView;
    private WebView mWvCodIns;
    private RecyclerView mRvSpecification;
    private View mViewSpec;

    /**
     * goods_sku is cast to Serializable, so the list passed in must be serializable (an ArrayList
     * is), or a ClassCastException is thrown here.
     */
    public static CommodityDetailFragment newInstance(List<CodDetailBean.DataBean.GoodsSkuBean> goods_sku, String data,String exchange_explain) {

        Bundle args = new Bundle();

        CommodityDetailFragment fragment = new CommodityDetailFragment();
        args.putSerializable("goodsSku",(Serializable)goods_sku);
        args.putString("data",data);
        args.putString("explain",exchange_explain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, since the fragment manager adds
        // the returned view.
        View v = inflater.inflate(R.layout.cod_detail_fragment, container, false);
        mCodWebView = (ShowImageWebView) v.findViewById(R.id.cod_webView);
        mWvCodIns = (WebView) v.findViewById(R.id.wv_cod_ins);
        mRvSpecification = (RecyclerView) v.findViewById(R.id.rv_specification);
        View mViewSpec = v.findViewById(R.id.view_specification);
        LinearLayout mLlSpec = (LinearLayout) v.findViewById(R.id.ll_specification);
        mCodWebView.setDefaultHandler(new DefaultHandler());
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvSpecification.setLayoutManager(manager);
        // Nested scrolling is turned off so the specification list moves with the surrounding
        // scroll view instead of scrolling by itself.
        mRvSpecification.setNestedScrollingEnabled(false);
        // The settings and the client must be in place before loadNativeData calls loadUrl, or the
        // first page would finish without the image hooks in onPageFinished.
        initWebView();
        Bundle bundle = getArguments();
        if (bundle != null){
            // Any exception here is only printed, and the remaining steps are skipped; for
            // example, a failing cast of goodsSku leaves the specification views in their layout
            // state.
            try {
                if (!TextUtils.isEmpty(bundle.getString("data"))){
                    String data = bundle.getString("data");
                    loadNativeData(data);
                }
                if (!TextUtils.isEmpty(bundle.getString("explain"))){
                    String explain = bundle.getString("explain");
                    loadNativeIns(explain);
                }
                List<CodDetailBean.DataBean.GoodsSkuBean> goods_sku = (List<CodDetailBean.DataBean.GoodsSkuBean>) bundle.getSerializable("goodsSku");
                // A null or empty SKU list hides both the divider and the specification container.
                if (goods_sku != null && goods_sku.size() > 0){
                    mViewSpec.setVisibility(View.VISIBLE);
                    mLlSpec.setVisibility(View.VISIBLE);
                    mRvSpecification.setAdapter(new CodSpecRecycleViewAdapter(R.layout.item_cod_spec_item,goods_sku,mContext));
                }else {
                    mViewSpec.setVisibility(View.GONE);
                    mLlSpec.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        mCodWebView.setShowImageListen(new ShowImageWebView.ShowImageListen() {
            @Override
            public void setShowImage(String url,List<String> urlList) {
                // The URL list is cast to ArrayList for the dialog, so ShowImageWebView must
                // supply an ArrayList.
                ImageBrowserDialog.newInstance(url, (ArrayList<String>) urlList)
                        .show(mContext.getFragmentManager(), "webviewImage");
            }
        });
        return v;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadNativeIns(String data) {

        // The settings match those in initWebView, but no WebViewClient is set here, so the bridge
        // and the image hooks do not apply to the explanation page.
        WebSettings ws = mWvCodIns.getSettings();
        ws .setJavaScriptEnabled(true);
        // 不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        // 设置可以使用localStorage
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        // 设置编码格式
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setBlockNetworkImage(false);
        mWvCodIns.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWvCodIns.setWebChromeClient(new WebChromeClient());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an HTTPS page here never loads HTTP sub-resources.
            mWvCodIns.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The explanation string is used as a URL, not as HTML content.
        mWvCodIns.loadUrl(data);
    }
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        WebSettings ws = mCodWebView.getSettings();
        ws .setJavaScriptEnabled(true);
        // 不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        // 设置可以使用localStorage
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        // 设置编码格式
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setBlockNetworkImage(false);
        mCodWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mCodWebView.setWebChromeClient(new WebChromeClient());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCodWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The bridge client handles bridge traffic, and the overrides add the image handling and
        // in-view navigation.
        mCodWebView.setWebViewClient(new BridgeWebViewClient(mCodWebView) {
            @Override
            public void onReceivedError(WebView view,int errorCode,  String description,  String failingUrl){
                super.onReceivedError(view,errorCode, description, failingUrl);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so each newly loaded page gets its image click
                // hooks and is parsed again.
                mCodWebView.setImageClickListner();
                mCodWebView.parseHTML(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // The bridge client gets the first chance at a URL; any other URL is loaded inside
                // this WebView, and returning true keeps it out of an external browser.
                if (super.shouldOverrideUrlLoading(view, urlStr)) {
                    return true;
                }
                view.loadUrl(urlStr);
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadNativeData(String data) {
        // The detail string is treated as a URL and loaded into the bridge WebView set up by
        // initWebView.
        mCodWebView.loadUrl(data);
    }

    /**
     * Every img with a non-empty class gets width="100%" and height="auto", so an image with class
     * "a" gains both attributes while one with no class is left as it is. The whole parsed
     * document is returned as a string, including the html, head and body wrapper that Jsoup adds.
     */
    private String getNewContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (element.className() != null && element.className().length() > 0) {
                element.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }
}
