/*
 * Splash screen that requests a splash ad, loads app settings from two server endpoints into
 * SetData, starts a device-ID lookup on a background thread, and then opens HomeActivity. Three
 * routes lead home: a five-second countdown on MyHandler that runs only while no ad is displayed,
 * the ad's close callback, and a later onResume after the screen was paused. The flags
 * isAdvertising, isJump and isDestory are shared between the ad callbacks and the handler; isJump
 * keeps the countdown and the close callback from starting HomeActivity twice.
 */
package com.telnono.quanmin.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewSplashListener;
import com.alldk.juhe_sdk.manager.AdViewSplashManager;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AppChannelBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SplashNewActivity extends BaseActivity implements AdViewSplashListener {

    // 是否跳转到首页
    private boolean canJumpImmediately = false,isDestory=false,isAdvertising,isJump;

    private MyHandler myHandler;

    private ImageView mImgSplash;

    /**
     * Seconds left on the countdown, decremented once per handler tick.
     */
    private int TIME=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        setSwipeBackEnable(false);
        mImgSplash=(ImageView) findViewById(R.id.img_splash);
        // Results come back through this activity's AdViewSplashListener callbacks, and the ad is
        // drawn into the splash_bd_container view.
        AdViewSplashManager.getInstance(this).requestAd(this,AdConstant.getSplashKey(), (ViewGroup) findViewById(R.id.splash_bd_container),this);
        getAppChannel();
        getSzlmDeviceId();
        myHandler=new MyHandler(this);
        Message message=myHandler.obtainMessage(1);
        // First tick after 1 s; each tick reschedules itself until TIME reaches 0 or an ad is
        // shown.
        myHandler.sendMessageDelayed(message,1000);
    }

    /**
     * 初始化数盟数据
     */
    private void getSzlmDeviceId() {
        // Runs off the UI thread; failures are only printed, and an empty query ID leaves the
        // stored value untouched.
        new Thread() {
            @Override
            public void run() {
                try {
                    Main.setConfig("apikey", TopAction.SZLM_APIKEY);
                    String queryID = Main.getQueryID(mContext, AnalyticsConfig.getChannel(BaseApplication.mApplication), "");
                    if (!TextUtils.isEmpty(queryID)) {
                        SetData.setQueryID(queryID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 禁用返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back or Home it returns true without calling super, so those keys are consumed;
        // other keys get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

    /**
     * 获取app渠道配置和高分享规则
     */
    public void getAppChannel() {

        // Two requests are started back to back, each writing its own SetData keys, so neither
        // depends on the other's response.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Policy/show", new Object[0]);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {

                        // Share defaults are written first, so they stay at "1" when data is null
                        // or parsing throws before the share fields are read.
                        SetData.setShareType("1");
                        SetData.setShareShowForm("1");
                        AppChannelBean appChannelBean = JSON.parseObject(result.bodyData.toString(), AppChannelBean.class);
                        AppChannelBean.DataBean dataBean = appChannelBean.getData();

                        if (dataBean != null) {
                            SetData.setAppChannel(dataBean.getIsShow() + "");
                            SetData.setIsShowTask(dataBean.getIsShowTask() + "");
                            SetData.setNewsStyle(dataBean.getNewsStyle());
                            // If getBjTimeVideo or getShowLoginType returns null, the exception is
                            // caught below and the remaining fields are skipped, keeping the
                            // writes made so far.
                            SetData.setBJVideoKey(dataBean.getBjTimeVideo().getKey());

                            SetData.setPhoneLogin(dataBean.getShowLoginType().getPhone() + "");
                            SetData.setWXLogin(dataBean.getShowLoginType().getWechat() + "");
                            SetData.setQQLogin(dataBean.getShowLoginType().getQq() + "");

                            SetData.setShareType(dataBean.getShareType() + "");
                            SetData.setShareShowForm(dataBean.getShareShowForm() + "");
                            SetData.setBaiduContent(dataBean.getBaiduContent()+"");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are both printed and sent to Umeng's error reporting.
                    MobclickAgent.reportError(mContext, e);

                }
            }
        };
        sc.startVolley();

        ServerControl sc1 = new ServerControl(1, TopAction.getTaskUrl() + "Rul/ru", new Object[0]);
        sc1.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    try {
                        // optJSONObject yields null when "data" is absent or not an object, so the
                        // stored rule text is then left unchanged.
                        JSONObject jsonObject = result.bodyData.optJSONObject("data");
                        if (jsonObject != null) {
                            String highShareDes = jsonObject.optString("HighShareDes");
                            SetData.setHsRulers(highShareDes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
            }
        };
        sc1.startVolley();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume only sets the flag; a later one, such as on returning after an ad
        // click, goes home through jumpWhenCanClick.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    public void onAdDisplay(String s) {
        isAdvertising=true;
        // Removing the pending tick, together with isAdvertising, ends the countdown, so after
        // display only onAdClose or a resume leads home.
        myHandler.removeMessages(1);
        mImgSplash.setVisibility(View.GONE);
        FunctionManage.foundBuriedPoint(mContext,"plat","曝光","OpenScreen");
        Log.i("SplashNewActivity","展示=="+s);
    }

    @Override
    public void onAdClose(String s) {
        // Skips the launch if the countdown or jumpMain already opened the home screen.
        if (!isJump){
            goHomeActivity();
        }
        isJump=true;
        Log.i("SplashNewActivity","关闭=="+s);
    }

    @Override
    public void onAdRecieved(String s) {
        // An ad that arrives after onDestroy or jumpMain is reported to the ad manager as a
        // timeout.
        if (isDestory){
            AdViewSplashManager.getInstance(this).timeoutReport(s);
        }

        Log.i("SplashNewActivity","接收到\u2f34告广数据=="+s);
    }

    @Override
    public void onAdFailed(String s) {
        Log.i("SplashNewActivity","加载失败=="+s);
    }

    @Override
    public void onAdClick(String s) {
        FunctionManage.foundBuriedPoint(mContext,"plat","点击","OpenScreen");
        Log.i("SplashNewActivity","onAdClick=="+s);
    }

    @Override
    public void onAdSplashNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory=true;
        // Releases the ad manager's splash state as the screen is torn down.
        AdViewSplashManager.getInstance(this).destory();
    }

    private void jumpMain() {
        goHomeActivity();
        // Marks the screen as gone, so any ad received later is reported as a timeout; the
        // countdown and onAdClose, which check isJump, then open no second home screen.
        isDestory = true;
        isJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set so that the next onResume counts as a return and triggers the jump.
        canJumpImmediately = true;
    }

    /**
     * 如果可以立刻跳转则直接跳转到首页，否则设置立刻跳转标志位
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            this.jumpMain();
        } else {
            canJumpImmediately = true;
        }
    }


    /**
     * 跳转首页
     */
    private void goHomeActivity() {
        startActivity(HomeActivity.class);
        // finish() removes the splash, so Back from the home screen does not return here.
        finish();
    }


    /**
     * Runs the once-per-second countdown on the thread that created it; message 1 is the only one
     * acted on.
     */
    class MyHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public MyHandler (Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            try {
                final Activity activity = mWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            // While an ad is showing the tick neither counts nor reschedules, so
                            // the countdown stops for good.
                            if (!isAdvertising){
                                TIME--;
                                // TIME starts at 5: ticks at 1 to 4 s leave 4, 3, 2, 1 and
                                // reschedule; the fifth tick, about 5 s in, reaches 0 and goes
                                // home.
                                if (TIME>0){
                                    Message message = myHandler.obtainMessage(1);
                                    myHandler.sendMessageDelayed(message, 1000);
                                }else {
                                    if (!isJump){
                                        goHomeActivity();
                                    }
                                    // Set even when already true, so the close callback later
                                    // skips its own launch.
                                    isJump=true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
