package com.telnono.quanmin.app.server.bean;

import android.webkit.JavascriptInterface;

/**
 * Handed to the article web page as its "dataInfo" JavaScript object; the page reads the parameters through getData().
 */
public class ArticleParameterData {

    private String data;

    @JavascriptInterface
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
