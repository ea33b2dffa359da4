package com.telnono.quanmin.app.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The cover over a web page while it loads: "加载中..." until the page is finished, then gone; a
 * page that fails keeps it up with the failure.
 */
public class ProgressView extends TextView {

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setText("加载中...");
    }

    /** The page failed to load. */
    public void showError() {
        setText("网页加载失败，请检查网络后重试");
        setVisibility(VISIBLE);
    }

    /** The page is finished: the cover goes. */
    public void progressFinish() {
        setVisibility(GONE);
    }
}
