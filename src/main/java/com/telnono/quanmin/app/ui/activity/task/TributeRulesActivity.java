package com.telnono.quanmin.app.ui.activity.task;

import android.os.Bundle;

import com.telnono.quanmin.app.ui.base.WebActivity;

/**
 * 进贡规则: the rules page the disciples screen names, its "url" extra shown as WebActivity shows a
 * page, under the "title" extra.
 */
public class TributeRulesActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
