/*
 * Common base for the app's activities, tying each one to shared services over its lifecycle.
 * onCreate pushes the activity onto the ActivityManagers stack, configures Umeng analytics, the
 * status bar, the video player's orientations and the ad action-bar theme, then registers a
 * connectivity receiver and a package-change receiver. onDestroy unregisters both receivers, pops
 * the stack and clears RxBus sticky events. Both setContentView overloads look up the title
 * fragment and then call the initView and initClick hooks, so subclasses override those hooks
 * rather than doing the setup in onCreate. onResume and onPause toggle isActive and report page
 * time under the title string, and pausing also releases every video.
 */
package com.telnono.quanmin.app.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.jzvd.JZVideoPlayer;

import com.baidu.mobads.AppActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.net.control.BaseNetActivity;
import com.telnono.quanmin.app.server.receiver.AppStateReceiver;
import com.telnono.quanmin.app.server.receiver.NetWorkStateReceiver;
import com.telnono.quanmin.app.ui.fragment.TitleFragment;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("Registered")
public class BaseActivity extends BaseNetActivity implements BaseFragmentClick, View.OnClickListener {

    /**
     * True only between onResume and onPause.
     */
    public boolean isActive;
    protected TitleFragment mTitle;
    /**
     * Holds the class's toString, for example "class com.telnono.quanmin.app.ui.SomeActivity".
     */
    protected String tag;
    protected AppStateReceiver appStateReceiver;
    protected NetWorkStateReceiver netWorkStateReceiver;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The push happens before super.onCreate, so the stack already holds this activity while
        // the superclass sets it up.
        ActivityManagers.getInstance().pushStack(this);
        super.onCreate(savedInstanceState);
        tag = this.getClass().toString();

        // Turning off automatic activity tracking leaves page timing to the manual onPageStart and
        // onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext,MobclickAgent.EScenarioType.E_UM_NORMAL);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Runs after the optional initImmersionBar and even when isImmersionBarEnabled returns
        // false, so a dark status-bar font is applied to every subclass.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // These are static fields shared by all activities; onPause resets them, so a screen that
        // changes them affects others only until it pauses.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);

        //注册监听网络状态的广播
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);

        //注册监听应用安装状态变化的广播
        if (appStateReceiver == null) {
            appStateReceiver = new AppStateReceiver();
        }
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("android.intent.action.PACKAGE_ADDED");
        filter1.addAction("android.intent.action.PACKAGE_CHANGED");
        filter1.addAction("android.intent.action.PACKAGE_REMOVED");
        filter1.addAction("android.intent.action.PACKAGE_REPLACED");
        filter1.addAction("android.intent.action.PACKAGE_RESTARTED");
        filter1.addAction("android.intent.action.PACKAGE_INSTALL");
        // Package broadcasts carry a package: URI, and a filter without this data scheme would not
        // match them.
        filter1.addDataScheme("package");
        registerReceiver(appStateReceiver, filter1);
    }

    /**
     * 是否可以使用沉浸式
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // getTitleStr returns "" when the layout has no title fragment, so such pages are all
        // reported under an empty name.
        MobclickAgent.onPageStart(getTitleStr());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        MobclickAgent.onPageEnd(getTitleStr());
        MobclickAgent.onPause(this);
        // Playback does not continue after the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when the video player reports that it did not consume the
        // press.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * mTitle is null if the layout has no R.id.title_fragment, and initView and initClick run
     * after inflation so subclasses can find their views there.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
        mTitle = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        initView();
        initClick();
    }

    /**
     * set contentview  by view
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContext = this;
        mTitle = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        initView();
        initClick();
    }

    /**
     * init view
     */
    public void initView() {
    }

    /**
     * init click
     */
    public void initClick() {
    }


    /**
     * Like the other title helpers, this does nothing when there is no title fragment.
     */
    public void setTitle(String title) {
        if (mTitle != null)
            mTitle.setTitle(title);
    }

    public void setLeftImg(int id) {
        if (mTitle != null)
            mTitle.setLeftImg(id);
    }

    public void setTitle(int title) {
        if (mTitle != null)
            mTitle.setTitle(getString(title));
    }

    public String getTitleStr() {
        return (mTitle != null) ? mTitle.getTitleStr() : "";
    }

    protected void showFragment(Fragment fg, int contaner) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment not yet added replaces the container's content; an added one is only shown,
        // and other fragments in that container are not hidden.
        if (!fg.isAdded()) {
            transaction.replace(contaner, fg);
        } else {
            transaction.show(fg);
        }
        // Allowing state loss lets the commit run after onSaveInstanceState without throwing, at
        // the cost of possibly losing this transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    protected void showFragmentreplace(Fragment fg, int contaner) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(contaner, fg);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 可以回退到上个页面
     */
    protected void showFragmentBack(Fragment fg, int id, int contaner) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The id becomes the tag; when a fragment with that tag exists, the fragment passed in
        // (fg) is shown, not the one that was found.
        String tag = String.valueOf(id);
        if (fm.findFragmentByTag(tag) == null) {
            transaction.replace(contaner, fg, tag);
            // Adding to the back stack lets Back undo this replace.
            transaction.addToBackStack(null);
        } else {
            transaction.show(fg);
        }
        transaction.commitAllowingStateLoss();
    }

    public void startActivity(Class<? extends BaseActivity> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    @Override
    public void fClick(int id) {
        switch (id) {
            // The title's left button hides the keyboard before closing the screen.
            case R.id.title_left:
                hideSoftInputFromWindow();
                finish();
                break;
        }
    }


    /**
     * 显示键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, outside views that consume it, hides the
        // keyboard first.
        hideSoftInputFromWindow();
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Popping here and again in onDestroy means an activity destroyed without finish() is
        // still removed from the stack.
        ActivityManagers.getInstance().popStack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消监听
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        //取消监听
        if (appStateReceiver != null) {
            unregisterReceiver(appStateReceiver);
        }
        ActivityManagers.getInstance().popStack(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // This clears every sticky event on the default bus, including events posted for other
        // screens.
        RxBus.getDefault().removeAllStickyEvents();
    }

    public void jump(Class target) {
        startActivity(new Intent(this, target));
    }

    public void jump(Intent intent) {
        startActivity(intent);
    }

    /**
     * 标题白色模式
     */
    public void setTitleWhitStyle() {
        // Unlike the other title helpers this has no null check, so it needs a title fragment in
        // the layout.
        mTitle.setTitleWhitStyle();
    }


}
