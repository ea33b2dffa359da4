package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.telnono.quanmin.app.ui.base.WebActivity;

/**
 * The landing page of an ad the feed shows: the "clickUrl" extra in the web page screen, under the
 * "title" extra.
 */
public class AdWebViewActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("clickUrl"));
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
