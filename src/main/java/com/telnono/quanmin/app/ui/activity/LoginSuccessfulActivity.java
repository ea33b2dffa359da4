/*
 * Shows the page after a successful login, with a red status bar, an animated wave view, a back
 * button that closes the page and a button that opens TaskTopNewActivity and then closes this
 * page. Page-view analytics open in onResume and close in onPause under one page name.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.MyWaveView;
import com.umeng.analytics.MobclickAgent;

public class LoginSuccessfulActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_go;
    private ImageView title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_login);//登录成功页面

        // statusBarDarkFont(false) keeps the status-bar icons light so they stay readable on the
        // tvRed background.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.tvRed).init();

        initFindView();
    }

    private void initFindView() {
        MyWaveView mMyWaveView = (MyWaveView) findViewById(R.id.waveView);
        // The wave animation starts as soon as the view is found, and nothing in this class stops
        // it.
        mMyWaveView.startMove();

        title_left = (ImageView) findViewById(R.id.title_left);
        bt_go = (Button) findViewById(R.id.bt_go);

        title_left.setOnClickListener(this);
        bt_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles the two ids registered in
        // initFindView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left://左上角退回
                finish();
                break;
            case R.id.bt_go://我已领过拜师红包，开启宝箱
                startActivity(TaskTopNewActivity.class);
                // Finishing right after the start drops this page from the back stack, so Back
                // from the task page does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("领过拜师红包");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("领过拜师红包");
    }
}
