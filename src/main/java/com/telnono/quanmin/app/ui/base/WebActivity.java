package com.telnono.quanmin.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnono.quanmin.app.R;

/**
 * The screen that hosts WebViewFragment: it shows the page given as the "url" extra under the
 * title bar. When the fragment reaches a page that offers sharing it calls showShareMenu, which
 * puts "分享" in the title bar; a tap shares the page's address through the system's share sheet.
 */
public class WebActivity extends BaseActivity {

    /**
     * The fragment is created by its class name, the way a layout's fragment tag creates one.
     */
    private static final String WEB_FRAGMENT = "com.telnono.quanmin.app.ui.base.WebViewFragment";

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mUrl = getIntent().getStringExtra("url");
        if (savedInstanceState == null) {
            // The same arguments as WebViewFragment.newInstance(url, false): this screen's own
            // title bar stands in for the fragment's.
            Bundle args = new Bundle();
            args.putString("url", mUrl);
            args.putBoolean("show_title", false);
            showFragment(Fragment.instantiate(this, WEB_FRAGMENT, args), R.id.fl_web);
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
