/*
 * Fills the about screen in initView and opens the privacy page on a tap; onClick routes by view
 * id and acts only on views that initView registered.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.WebActivity;

/**
 * 关于我们: the app's label and version, and its privacy terms (Constant.PRIVACY_URL) in the web
 * page screen.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于我们");
    }

    /**
     * Takes the label from the package manager and shows SystemConfig.version as stored after the
     * 版本号 prefix; it then makes this activity tv_privacy's click listener, which onClick depends
     * on.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_app_version)).setText("版本号 " + SystemConfig.getInstance().version);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the privacy view is handled; any other click is ignored.
        if (v.getId() == R.id.tv_privacy) {
            Intent intent = new Intent(mContext, WebActivity.class);
            // "url" is the extra the web page screen loads, the same key AdWebViewActivity fills
            // before starting it.
            intent.putExtra("url", Constant.PRIVACY_URL);
            startActivity(intent);
        }
    }
}
