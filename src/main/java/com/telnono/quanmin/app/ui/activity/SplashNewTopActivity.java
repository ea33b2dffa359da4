/*
 * Shows a launch screen that either plays a splash ad or, after a timeout, leaves for the app,
 * while it also fetches remote settings and a device query ID into SetData. onCreate starts the
 * no-ad countdown (handler message 2), then loadAd picks an ad source: either the SdkDirector
 * native ad, whose image this activity draws and counts down itself (message 1), or a SplashAD
 * that draws into the container and drives the skip text through onADTick. Exits go through
 * goHomeActivity or next, which both end in startActivityBoolean. The flags isJump, touTiaoAD and
 * isAdvertising stop a countdown once another path has taken over, and onPause and onResume gate
 * the SplashAD exit through canJump.
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewSplashListener;
import com.alldk.juhe_sdk.manager.AdViewSplashManager;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.splash.PCNativeSplashInfo;
import com.bumptech.glide.Glide;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AppChannelBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.update.UpdateService;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements three ad listener interfaces and the click callback, so this one instance receives
 * the outcome of whichever ad source was requested.
 */
public class SplashNewTopActivity extends BaseActivity implements SdkDirector.pcAdListener, OnCheckDoubleClick, AdViewSplashListener, SplashADListener {
    /**
     * Caller name passed in by goSplashNewTopActivity; the value "HomeActivity" means the home
     * screen already exists, so leaving only finishes this activity.
     */
    private String startType;

    /**
     * The type argument is stored as the startType extra and read back in onCreate.
     */
    public static void goSplashNewTopActivity(Context mContext, String type) {
        Intent intentStart = new Intent(mContext, SplashNewTopActivity.class);
        intentStart.putExtra("startType", type);
        mContext.startActivity(intentStart);
    }

    /**
     * 倒计时
     */
    private MyHandler myHandler;
    /**
     * Set once a jump home has begun, so countdown ends and ad-close callbacks don't start a
     * second one.
     */
    private boolean isJump;
    /**
     * True after the aggregated splash ad reports display; message 1 ticks then stop counting.
     */
    private boolean touTiaoAD;
    /**
     * True once a SdkDirector ad has loaded; message 2 ticks then stop rescheduling, so the no-ad
     * timeout can't fire.
     */
    private boolean isAdvertising;
    private ImageView mImgSplash, mIvAdPic, mIvBottomAd;
    private TextView mSkipView;
    private RelativeLayout mSplashBdContainer;
    private ViewGroup container;
    private SdkDirector sdkDirector;
    private PCAdSlotBean pcAdSlotBean;
    /**
     * Ad returned by SdkDirector; null until onADSuccess, and the ad-image click handler reads its
     * jump URL and reports the click through it.
     */
    private PCNativeAd splashResponse;
    /**
     * 开屏广告业务点
     */
    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_top_new);
        setSwipeBackEnable(false);
        startType = getIntent().getStringExtra("startType");
        // 得到渠道号，和是否显示发现页，以及是否显示积分赚钱 1 显示
        getAppChannel();
        //获取数字联盟ID
        getSzlmDeviceId();
        // Message 2 is the no-ad timeout: NO_AD_TIME starts at 5 and drops by one each second,
        // reaching 0 on the fifth tick, about 5 s after creation, when it goes home unless an ad
        // has taken over.
        myHandler = new MyHandler(this);
        Message message = myHandler.obtainMessage(2);
        myHandler.sendMessageDelayed(message, 1000);
        // Views must be bound before loadAd, which hands container and mSkipView to the ad SDKs.
        findView();
        loadAd();
    }

    private void findView() {
        mImgSplash = (ImageView) findViewById(R.id.img_splash);
        mIvAdPic = (ImageView) findViewById(R.id.iv_ad_pic);
        mSkipView = (TextView) findViewById(R.id.skip_view);
        mSplashBdContainer = (RelativeLayout) findViewById(R.id.splash_bd_container);
        mIvBottomAd = (ImageView) findViewById(R.id.iv_bottom_ad);
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mIvAdPic.setOnClickListener(listener);
        mSkipView.setOnClickListener(listener);
    }

    private void loadAd() {
        List<Integer> list = new ArrayList<>();
        //定义想要的广告类型（可传多个）
        list.add(13);
        pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "2753F09B04286A545322", list, 1, 3, 4, 1080, 1920, 1);
        SdkBuilder sdkBuilder = new PCNativeSplashInfo();
        //通过单例方法获得SdkDirector实例
        sdkDirector = SdkDirector.getInstance(SplashNewTopActivity.this, sdkBuilder);
        // 权限齐全时随机选择广告来源，否则只用腾讯开屏广告
        if (ContextCompat.checkSelfPermission(SplashNewTopActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SplashNewTopActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SplashNewTopActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Math.random() is in [0,1), so 1 + r*10 cast to int gives 1..10; values 7 to 10 (4 of
            // 10, about 40%) use SplashAD and 1 to 6 (about 60%) use SdkDirector.
            int rondom = (int) (1 + Math.random() * (10 - 1 + 1));
            if (rondom > 6) {
                fetchSplashAD(this, container, mSkipView, AdConstant.getAPPADID(), AdConstant.getSplashPosID(), this, 0);
            } else {
                sendAdRequest();
            }
        } else {
            fetchSplashAD(this, container, mSkipView, AdConstant.getAPPADID(), AdConstant.getSplashPosID(), this, 0);
        }
    }

    private void getSzlmDeviceId() {
        // Runs on its own thread so the query does not hold up the splash UI; any exception is
        // only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    //设置数字联盟apikey
                    Main.setConfig("apikey", TopAction.SZLM_APIKEY);
                    //获取数据ID
                    String qQueryID = Main.getQueryID(mContext, AnalyticsConfig.getChannel(BaseApplication.mApplication), "");
                    // A null or empty result is not stored, so a previously stored ID stays in
                    // place.
                    if (!TextUtils.isEmpty(qQueryID)) {
                        SetData.setQueryID(qQueryID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void getAppChannel() {
        // First request: policy settings for channel, task display, login options, share form and
        // content flags.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Policy/show", new Object[]{});
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    // Defaults are written before parsing, so share type and share form are "1"
                    // even when the body can't be parsed or has no data.
                    SetData.setShareType("1");
                    SetData.setShareShowForm("1");
                    // Any exception while parsing or while reading the nested video and login-type
                    // objects is caught below and reported; values already stored before it stay
                    // stored.
                    AppChannelBean appChannelBean = JSON.parseObject(sr.bodyData.toString(), AppChannelBean.class);
                    AppChannelBean.DataBean dataBean = appChannelBean.getData();
                    if (dataBean != null) {
                        SetData.setAppChannel("" + dataBean.getIsShow());
                        SetData.setIsShowTask("" + dataBean.getIsShowTask());
                        SetData.setNewsStyle(dataBean.getNewsStyle());
                        SetData.setBJVideoKey(dataBean.getBjTimeVideo().getKey());
                        SetData.setPhoneLogin("" + dataBean.getShowLoginType().getPhone());
                        SetData.setWXLogin("" + dataBean.getShowLoginType().getWechat());
                        SetData.setQQLogin("" + dataBean.getShowLoginType().getQq());
                        SetData.setShareType("" + dataBean.getShareType());
                        SetData.setShareShowForm("" + dataBean.getShareShowForm());
                        SetData.setBaiduContent("" + dataBean.getBaiduContent());
                        SetData.setAgainOpenTime(dataBean.getAgainOpenTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
        //得到任务规则
        ServerControl sc1 = new ServerControl(1, TopAction.getTaskUrl() + "Rul/ru", new Object[]{});
        sc1.serverListener = sr -> {
            if (sr.isContinue) {
                try {
                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                    if (jsonObject != null) {
                        String highShareDes = jsonObject.optString("HighShareDes");
                        SetData.setHsRulers(highShareDes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc1.startVolley();
    }

    /**
     * 向聚合AD SDK提交开屏广告请求，结果通过回调方法返回。
     */
    private void sendAdRequest() {
        // onNoAD and onADFailure both fall back to SplashAD, so a failed request still leads to a
        // second ad attempt.
        sdkDirector.getAd(SplashNewTopActivity.this, pcAdSlotBean, this);
    }

    private void sendTaoTouTiao() {
        // The outcome of this request arrives in onAdDisplay, onAdClose, onAdRecieved and
        // onAdFailed.
        AdViewSplashManager.getInstance(SplashNewTopActivity.this).requestAd(SplashNewTopActivity.this, AdConstant.getSplashKey(), (ViewGroup) findViewById(R.id.splash_bd_container),
                SplashNewTopActivity.this);
        mSplashBdContainer.setVisibility(View.VISIBLE);
    }

    private void goHomeActivity() {
        // Shared exit for skip, timeouts and ad close: isJump blocks further countdown jumps, and
        // isDestory makes a late onAdRecieved report a timeout.
        isJump = true;
        isDestory = true;
        startActivityBoolean();
    }

    @Override
    public void onADSuccess(PCNativeAd response) {
        // Switches from the no-ad timeout (message 2 removed) to the ad countdown (message 1),
        // then shows the ad image and reports exposure.
        Message message = myHandler.obtainMessage(1);
        myHandler.sendMessageDelayed(message, 1000);
        myHandler.removeMessages(2);
        isAdvertising = true;
        mSkipView.setVisibility(View.VISIBLE);
        // Starts at "5 跳过"; each message 1 tick lowers the number, and the fifth tick calls
        // goHomeActivity.
        mSkipView.setText(AD_TIME + " 跳过");
        mIvBottomAd.setVisibility(View.GONE);
        splashResponse = response;
        // Skips loading the image once the activity is finishing, for example after a quick skip.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            Glide.with(mContext).load(splashResponse.getImgUrl()).into(mIvAdPic);
        }
        mImgSplash.setVisibility(View.GONE);
        // The impression is reported to the ad's pv URL as soon as the image load is started, not
        // when it finishes.
        splashResponse.onAdExposure(splashResponse.getPvUrl());
    }

    @Override
    public void onNoAD(PCNativeAdError error) {
        Log.e("error", "onNoAD---------" + error.toString());
        // Falls back to SplashAD; the no-ad countdown keeps running until SplashAD presents.
        fetchSplashAD(this, container, mSkipView, AdConstant.getAPPADID(), AdConstant.getSplashPosID(), this, 0);
    }

    @Override
    public void onADFailure(PCNativeAdError error) {
        Log.e("error", "onADFailure---------" + error.toString());
        fetchSplashAD(this, container, mSkipView, AdConstant.getAPPADID(), AdConstant.getSplashPosID(), this, 0);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.skip_view:
                goHomeActivity();

                break;
            case R.id.iv_ad_pic:
                if (splashResponse != null) {
                    // URLs containing PIN_APP.COM open inside the app, through ShopAdClickUtils
                    // when started from HomeActivity and otherwise by starting HomeActivity with
                    // the URL; this activity then finishes itself instead of going through
                    // goHomeActivity.
                    if (splashResponse.getJumpUrl().contains("PIN_APP.COM")) {
                        isJump = true;
                        isDestory = true;
                        if (startType != null && startType.equals("HomeActivity")) {
                            ShopAdClickUtils.adClick(this, splashResponse.getJumpUrl());
                        } else {
                            HomeActivity.startAdHomeActivity(mContext, splashResponse.getJumpUrl());
                        }
                        finish();
                    } else if (splashResponse.getJumpUrl().endsWith("apk")) {
                        // A URL ending in apk starts a download through UpdateService into
                        // update/flag, with both notification flags set to -1, then goes home.
                        UpdateService.Builder.create(splashResponse.getJumpUrl(), splashResponse.getTitle()).setStoreDir("update/flag")
                                .setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1).build(mContext);
                        goHomeActivity();
                    } else {
                        goHomeActivity();
                    }
                    // The click is reported after navigation has started, for all three URL kinds.
                    splashResponse.onAdClicked(splashResponse.getCliUrl(), splashResponse.getJumpUrl());
                }
                break;
        }
    }

    /**
     * 腾讯广告
     */

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADPresent() {
        mSkipView.setVisibility(View.VISIBLE);
        mImgSplash.setVisibility(View.GONE);
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds the time left to whole seconds: 4600 ms gives 4.6, then 5, shown as "跳过 5".
        mSkipView.setText(String.format(SKIP_TEXT,
                Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        // Goes through next so that a dismissal while paused is held back until onResume.
        next();
    }

    private void next() {
        // Jumps only if canJump is set; otherwise it arms canJump so the next onResume jumps.
        // Example: paused (canJump false), dismissed (canJump becomes true), resumed, then next
        // runs and leaves.
        if (canJump) {
            startActivityBoolean();
        } else {
            canJump = true;
        }
    }

    private void startActivityBoolean() {
        // Started from HomeActivity, finishing reveals the existing home screen; otherwise a new
        // HomeActivity is started.
        if (startType != null && startType.equals("HomeActivity")) {
            finish();
        } else {
            startActivity(new Intent(SplashNewTopActivity.this, HomeActivity.class));
        }
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
                               SplashADListener adListener, int fetchDelay) {
        // Creating SplashAD with the container and skip view starts the request with no delay;
        // results come back through this activity's SplashADListener callbacks.
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
        // Shows the SDK container and hides the ad image used only by the SdkDirector path.
        mSplashBdContainer.setVisibility(View.VISIBLE);
        mIvAdPic.setVisibility(View.GONE);
    }

    /**
     * Seconds left on the SdkDirector ad countdown (message 1); decremented in place and never
     * reset.
     */
    private int AD_TIME = 5;
    /**
     * Seconds left on the no-ad timeout (message 2), also decremented in place.
     */
    private int NO_AD_TIME = 5;
    /**
     * Format used by onADTick; %d takes the whole seconds left.
     */
    private static final String SKIP_TEXT = "跳过 %d";

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Activity activity = mWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        // Ad countdown; it stops silently once the aggregated ad is showing, since
                        // that ad leaves through onAdClose.
                        case 1:
                            if (!touTiaoAD) {
                                AD_TIME--;
                                if (AD_TIME > 0) {
                                    mSkipView.setText(AD_TIME + " 跳过");
                                    Message message = myHandler.obtainMessage(1);
                                    myHandler.sendMessageDelayed(message, 1000);
                                } else {
                                    if (!isJump) {
                                        goHomeActivity();
                                    }
                                }
                            }
                            break;
                        // No-ad timeout; it stops silently once a SdkDirector ad is showing, and
                        // onADSuccess also removes it.
                        case 2:
                            if (!isAdvertising) {
                                NO_AD_TIME--;
                                if (NO_AD_TIME > 0) {
                                    Message message = myHandler.obtainMessage(2);
                                    myHandler.sendMessageDelayed(message, 1000);
                                } else {
                                    if (!isJump) {
                                        goHomeActivity();
                                    }
                                }
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // The exception is only printed; if it happens before a message is resent, that
                // countdown stops.
                e.printStackTrace();
            }
        }
    }


    /**
     * Armed by onResume and cleared by onPause; jumpWhenCanClick goes home only when it is already
     * armed.
     */
    private boolean canJumpImmediately = false;
    /**
     * Set on every exit and in onDestroy; onAdRecieved uses it to report ads that arrive after the
     * screen has been left.
     */
    private boolean isDestory = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both flags while paused keeps next and jumpWhenCanClick from navigating in the
        // background.
        canJumpImmediately = false;
        canJump = false;
    }

    private void jumpWhenCanClick() {
        // Goes home if already armed; otherwise only arms canJumpImmediately for the next call.
        if (canJumpImmediately) {
            goHomeActivity();

        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Gate shared by onADDismissed and the lifecycle methods; see next.
     */
    public boolean canJump = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
        if (canJump) {
            next();
        }
        // Set after the check, so a resume with no pending dismissal leaves the gate open and a
        // later onADDismissed jumps at once.
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages would otherwise still call goHomeActivity after the activity
        // is destroyed.
        myHandler.removeMessages(1);
        myHandler.removeMessages(2);
        isDestory = true;
        /**
         * 销毁
         */
        AdViewSplashManager.getInstance(SplashNewTopActivity.this).destory();
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_HOME) {
            return true;//禁用返回键和Home键
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onAdClick(String s) {
        // Records a click analytics point for the aggregated splash.
        FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "OpenScreen");
        Log.i("SplashNewActivity", "onAdClick==" + s);
    }

    @Override
    public void onAdDisplay(String s) {
        myHandler.removeMessages(2);
        // touTiaoAD stops the message 1 countdown and removing message 2 cancels the no-ad
        // timeout; the SDK's own view replaces the local images and skip text.
        touTiaoAD = true;
        mIvAdPic.setVisibility(View.GONE);
        mSkipView.setVisibility(View.GONE);
        mImgSplash.setVisibility(View.GONE);
        FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "OpenScreen");
        Log.i("SplashNewActivity", "展示==" + s);
    }

    @Override
    public void onAdClose(String s) {
        // isJump keeps a close that comes after a timeout or skip from starting home twice.
        if (!isJump) {
            goHomeActivity();
        }
        Log.i("SplashNewActivity", "关闭==" + s);
    }

    @Override
    public void onAdRecieved(String s) {
        // isDestory is true once this screen has been left, so a response that arrives late is
        // reported to the SDK as a timeout.
        if (isDestory) {
            AdViewSplashManager.getInstance(SplashNewTopActivity.this).timeoutReport(s);
        }
        Log.i("SplashNewActivity", "接收到\u2f34告广数据==" + s);
    }

    @Override
    public void onAdFailed(String s) {
        // Failure is only logged; the no-ad countdown, if still pending, leads home.
        Log.i("SplashNewActivity", "加载失败==" + s);
    }

    @Override
    public void onAdSplashNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {
    }
}
