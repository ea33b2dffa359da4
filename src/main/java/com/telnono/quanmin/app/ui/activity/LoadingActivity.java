/*
 * Shows a full-screen splash that cannot be swiped away. It logs manifest metadata and any
 * incoming VIEW link, and starts a fetch of remote settings into SetData. After two seconds it
 * opens the home screen and finishes itself. The settings fetch runs alongside the delay, and its
 * callback writes SetData whenever the reply arrives. onDestroy clears pending posts so the
 * delayed launch cannot run after the splash is gone.
 */
package com.telnono.quanmin.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AppChannelBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so its delayed runnables run on that thread's
     * looper.
     */
    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        // 设置Activity在任何情况下不能滑动删除
        setSwipeBackEnable(false);
        try {
            // The manifest meta-data is read only to log it. A missing package is caught and
            // skipped.
            ApplicationInfo appInfo = LoadingActivity.this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            String appkey = appInfo.metaData.getString("UMENG_APPKEY");
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            String jpushAppKey = appInfo.metaData.getString("JPUSH_APPKEY");
            String packageName = "com.melvarel";
            Log.e("APP_INFO", " app key : " + appkey + "\n" + channel + "\n" + jpushAppKey + "\n" + packageName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        showFromMessage();
        getAppChannel();
        SharedPreferences userSharedPreferences = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // The flag defaults to true when the key is absent. Both branches post the same 2000 ms
        // delayed launch of the home screen.
        boolean isShowGuid = userSharedPreferences.getBoolean("isShowGuide", true);
        if (isShowGuid) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainActivity();
                }
            }, 2000);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainActivity();
                }
            }, 2000);
        }
    }

    /**
     * 显示主页面
     */
    private void showMainActivity() {
        showMainActivity(null);
    }

    /**
     * 显示主页面
     *
     * @param from
     */
    private void showMainActivity(Intent from) {
        // The no-argument overload passes null here. finish() removes the splash, so Back from the
        // home screen does not return to it.
        HomeActivity.start(this, from);

        finish();
    }

    //第三方跳转到App
    private void showFromMessage() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only ACTION_VIEW intents with a data Uri are examined. Their parts, including the newsId
        // query parameter, are logged and not forwarded.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData(); //获取通过Uri方式传递的数据
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String dataString = intent.getDataString();
                String newsId = uri.getQueryParameter("newsId");
                String path = uri.getPath();
                String path1 = uri.getEncodedPath();
                String queryString = uri.getQuery();
                Log.d("Robin", "scheme:" + scheme);
                Log.d("Robin", "host:" + host);
                Log.d("Robin", "dataString:" + dataString);
                Log.d("Robin", "newsId:" + newsId);

                Log.d("Robin", "path:" + path);
                Log.d("Robin", "path1:" + path1);
                Log.d("Robin", "queryString:" + queryString);
            }
        }
    }

    /**
     * 获取app渠道信息
     */
    public void getAppChannel() {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Policy/show", new Object[]{});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        // The share defaults of "1" are written before parsing, so they stay set
                        // when data is null or a later step throws.
                        SetData.setShareType("1");
                        SetData.setShareShowForm("1");
                        AppChannelBean appChannelBean = JSON.parseObject(sr.bodyData.toString(), AppChannelBean.class);
                        AppChannelBean.DataBean dataBean = appChannelBean.getData();
                        if (dataBean != null) {
                            SetData.setAppChannel("" + dataBean.getIsShow());
                            SetData.setIsShowTask("" + dataBean.getIsShowTask());
                            SetData.setNewsStyle(dataBean.getNewsStyle());
                            // getBjTimeVideo and getShowLoginType are dereferenced directly. If
                            // either is null, the throw is caught below, the settings already
                            // written are kept and the rest are skipped.
                            SetData.setBJVideoKey(dataBean.getBjTimeVideo().getKey());
                            SetData.setPhoneLogin("" + dataBean.getShowLoginType().getPhone());
                            SetData.setWXLogin("" + dataBean.getShowLoginType().getWechat());
                            SetData.setQQLogin("" + dataBean.getShowLoginType().getQq());
                            SetData.setShareType("" + dataBean.getShareType());
                            SetData.setShareShowForm("" + dataBean.getShareShowForm());
                            // Every setting is stored as a string, with "" + used to convert the
                            // values.
                            SetData.setBaiduContent("" + dataBean.getBaiduContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics records the time this page is visible.
        MobclickAgent.onPageStart("欢迎页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("欢迎页");
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, including the delayed home-screen launch,
        // before the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
