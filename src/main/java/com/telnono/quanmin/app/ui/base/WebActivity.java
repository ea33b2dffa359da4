package com.telnono.quanmin.app.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.telnono.quanmin.app.R;

/**
 * The screen that hosts WebViewFragment: it shows the page given as the "url" extra under the
 * title bar. When the fragment reaches a page that offers sharing it calls showShareMenu, which
 * puts "分享" in the title bar; a tap shares the page's address through the system's share sheet.
 */
public class WebActivity extends BaseActivity {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mUrl = getIntent().getStringExtra("url");
        if (savedInstanceState == null) {
            // This screen's own title bar stands in for the fragment's.
            showFragment(WebViewFragment.newInstance(mUrl, false), R.id.fl_web);
        }
    }

    public void showShareMenu() {
        if (mTitle != null) {
            mTitle.setRightText("分享");
        }
    }

    @Override
    public void fClick(int id) {
        if (id == R.id.tv_right) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mUrl);
            startActivity(Intent.createChooser(intent, "分享"));
        } else {
            super.fClick(id);
        }
    }
}
