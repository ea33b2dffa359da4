/*
 * Signs a user in through WeChat authorization via UMShare and then routes them onward. The
 * confirm button calls getPlatformInfo, authListener stores the returned tokens, and postLogin
 * sends them with device flags to the member server. On success the response is saved, and the
 * intent extras read in onCreate choose the follow-up actions and RxBus events. A one-shot
 * location lookup may upload the address, and getUserData decides whether to open the
 * phone-binding or location page before the activity finishes. The loading dialog from onStart
 * stays up until a failure path or getUserData's callback dismisses it.
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.LoginWxBean;
import com.telnono.quanmin.app.server.bean.UserPhoneJudgeBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.CameraProvider;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.UserLoginOut;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginWxActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlLoginClose;
    private Button mBtSure;
    private TextView mTvPrivacy;
    /**
     * Holds the most recent ServerControlNew; positioning reassigns it, replacing the login
     * request's reference.
     */
    private ServerControlNew sc;
    /**
     * Preference store named config; getUserData keeps the day of its last redirect check under
     * wxLoginBindPhone.
     */
    private SharedPreferences config;

    /**
     * Intent extras read once in onCreate. Each stays null when the launcher did not set it, and
     * the success branch of postLogin tests them to pick follow-up actions.
     */
    private String readAward;
    private String newsId;
    private String sort;
    private String isExitDialog;//是否是弹框邀请
    private String userCenterTo;//个人中心-跳转到邀请有奖
    private String isNovelFragmentLogin;//阅读页面登录

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);//微信登陆页面

        Intent intent = getIntent();
        isExitDialog = intent.getStringExtra("isExitDialog");
        readAward = intent.getStringExtra("readAward");
        newsId = intent.getStringExtra("newsId");
        sort = intent.getStringExtra("sort");
        userCenterTo = intent.getStringExtra("userCenterTo");
        isNovelFragmentLogin = intent.getStringExtra("isNovelFragmentLogin");//阅读页面登录
        initView();
        initData();
    }

    public void initData() {
        // The field is assigned first, because the local UMShareConfig declared next shadows the
        // name config for the rest of the method.
        config = getSharedPreferences("config", Context.MODE_PRIVATE);
        UMShareConfig config = new UMShareConfig();
        // Applied to the shared UMShareAPI instance, so fetching user info requires authorization
        // and authListener receives the tokens.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);
        // The second argument marks the part of the text drawn in tvRedNoChange; a click anywhere
        // on the TextView opens the privacy page.
        mTvPrivacy.setText(ToolsUtils.textFount("我已阅读用户 隐私政策",
                " 隐私政策", getResources().getColor(R.color.tvRedNoChange)));
    }

    @Override
    public void initView() {
        mLlLoginClose = (LinearLayout) findViewById(R.id.ll_login_close);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mTvPrivacy = (TextView) findViewById(R.id.tv_privacy);

        mBtSure.setOnClickListener(this);
        mLlLoginClose.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
    }


    /***
     * --------------资讯页面的x进入登录页面-----------
     */
    public static void startLoginQuickActivity(Context context, String readAward, String newsId, String sort) {
        // Only readAward, newsId and sort are set, so the dialog, user-centre and reading-page
        // branches after login stay off. A non-empty readAward makes a successful login call
        // FunctionManage.addGold with newsId and sort.
        Intent in = new Intent(context, LoginWxActivity.class);
        in.putExtra("readAward", readAward);
        in.putExtra("newsId", newsId);//当前资讯的id
        in.putExtra("sort", sort);//当前资讯的sort值
        context.startActivity(in);
    }

//-----------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure://确认
                // The outcome arrives in authListener, which depends on onActivityResult
                // forwarding the authorization screen's result to UMShare.
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);//发起微信登录
                break;
            case R.id.ll_login_close://关闭
                finish();
                break;
            case R.id.tv_privacy://用户协议+隐私政策
                FoundWebViewActivity.goFoundWebView(mContext, Constant.PRIVACY_URL, "");
                break;
        }
    }

    /**
     * Written by authListener.onComplete and read by postLogin. A QQ result does not set
     * refresh_token, so it keeps its earlier value, which is null if no WeChat result came before.
     */
    private String access_token;
    private String refresh_token;
    private String openId;
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shown for the whole login flow; onError, onCancel, a failed login response or the
            // getUserData callback dismisses it.
            LoadDialog.show(mContext, "请稍后");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int code, Map<String, String> data) {
            // Only WeChat and QQ results reach postLogin. The values are read from UMShare's map
            // under the keys accessToken, refreshToken and openid.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                access_token = data.get("accessToken");//access_token是调用授权关系接口的调用凭证
                refresh_token = data.get("refreshToken");
                openId = data.get("openid");// 授权用户唯一标识
                postLogin();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                access_token = data.get("accessToken");//accessToken
                openId = data.get("openid");// openid
                postLogin();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int errorCode, Throwable throwable) {
            LoadDialog.dismiss(mContext);
            // Moments and QZone errors are grouped with their parent apps, so the toast names the
            // app that failed to open.
            if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                NToast.shortToast(mContext, "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
                NToast.shortToast(mContext, "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int errorCode) {
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, "登录取消");
        }
    };

    private void postLogin() {
        try {
            // The request body holds openId, the push registration id and the tokens, plus tid
            // only when a channel code is stored. Device facts are sent as strings; for example, a
            // device with a camera but no gyroscope sends camera "1" and gyro "0".
            Map<String, Object> map = new HashMap<>();
            map.put("openId", openId);//openId
            map.put("jpushRegistrationId", SetData.getRegistrationId());//极光的值
            map.put("access_token", access_token);//accessToken
            map.put("refresh_token", refresh_token);
            if (!TextUtils.isEmpty(SetData.getKeycodeTid()))
                map.put("tid", SetData.getKeycodeTid());//渠道
            map.put("camera", CameraProvider.hasCamera() ? "1" : "0");
            map.put("gyro", getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE) ? "1" : "0");
            map.put("storage", ToolsUtils.getInternalMemorySize(mContext));
            sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Wechat/login", map);
            // Runs when the login request returns; an exception thrown in here is printed and
            // reported to MobclickAgent.
            sc.serverListener = (ServerResult sr) -> {
                try {
                    if (sr.isContinue) {
                        // Location is tried only when fine-location permission is already granted,
                        // and no permission request is made here; getUserData may open
                        // LoginWxLocationActivity instead.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            initLocations();
                        }
                        LoginWxBean loginWxBean = JSON.parseObject(sr.bodyData.toString(), LoginWxBean.class);
                        LoginWxBean.DataBean data = loginWxBean.getData();
                        SetData.setIsNoNewUser(data.getNewUser() + "");
                        SetData.setNewUserReward(data.getNewUserReward());
                        // Stores the raw data object of the response, the same object parsed into
                        // LoginWxBean above, before the sync and invitation-code calls run.
                        UserLoginOut.getInstance().SaveData(sr.bodyData.optJSONObject("data"));
                        FunctionManage.syncDb(mContext);//拉取数据
                        /**
                         * 绑定邀请码
                         */
                        if (!TextUtils.isEmpty(SetData.getKeyCode()))
                            FunctionManage.setInvitationCode(mContext);

                        // Posted on every successful login; subscribers elsewhere react to the
                        // edLogin string.
                        RxBus.getDefault().post("edLogin");
                        // The two invitation checks are independent, so an intent that carries
                        // both matching extras starts the invitation page twice.
                        if (isExitDialog != null && isExitDialog.equals("yesDialog")) {
                            StartIntentUtils.startInvitationFriends(mContext, "");//跳转邀请
                        }
                        if (userCenterTo != null && userCenterTo.equals("userCenterTo")) {
                            StartIntentUtils.startInvitationFriends(mContext, "");//跳转邀请
                        }
                        if (readAward != null && !TextUtils.isEmpty(readAward)) {
                            FunctionManage.addGold(mContext, newsId, sort,"");
                        }
                        /**
                         * 阅读页面登录
                         */
                        if (isNovelFragmentLogin != null)
                            RxBus.getDefault().post("isNovelFragmentLogin");
                        // The dialog stays up through this second request; its callback dismisses
                        // the dialog and finishes the activity.
                        getUserData();
                    } else {
                        // Shows the message contained in the server's response body.
                        LoadDialog.dismiss(mContext);
                        NetWorkUtils.showToastTips(mContext, sr.bodyData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            };
            // The outer catch covers only building and sending the request, not the callback.
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传定位信息
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * The finally block destroys the client whatever the result, so each initLocations call yields
     * at most one upload.
     */
    AMapLocationListener locationListener = location -> {
        try {
            if (null != location) {
                // Error code 0 marks a successful fix, and only then is the address sent.
                if (location.getErrorCode() == 0) {
                    positioning(location.getAddress());
                    Log.e("location", "地址:" + location.getAddress());
                } else {
                    Log.e("location", "定位失败" + "-错误信息:" + location.getErrorInfo() + "错误描述:" + location.getLocationDetail());
                }
            } else {
                Log.e("location", "定位失败，loc is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != locationClient) {
                locationClient.onDestroy();
                locationClient = null;
                locationOption = null;
            }
        }
    };

    /**
     * @param location 提交定位信息
     */
    private void positioning(String location) {
        Map<String, Object> map = new HashMap<>();
        map.put("location", location);
        // The listener is empty, so the response is ignored and a failed upload shows nothing.
        sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Wechat/openLocation", map);
        sc.serverListener = (ServerResult sr) -> {
        };
        sc.startVolley();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the WeChat authorization result back to UMShare so that authListener is called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted every time this page is destroyed, whether or not login succeeded.
        RxBus.getDefault().post("picketClose");
        UMShareAPI.get(this).release();

        // locationClient exists only if initLocations ran, meaning login succeeded with permission
        // granted. It is released by locationListener after its first result, so it outlives this
        // activity until then.
    }

    /**
     * 获取用户手机号状态判断，mobile 为 "0" 表示未绑定手机号
     */
    private void getUserData() {
        // A local ServerControl, separate from the sc field; this request carries no body map.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "userinfo/judge/");
        sc.serverListener = (ServerResult sr) -> {
            try {
                LoadDialog.dismiss(mContext);
                if (sr.isContinue) {
                    UserPhoneJudgeBean userPhoneJudgeBean = JSON.parseObject(sr.bodyData.toString(), UserPhoneJudgeBean.class);
                    UserPhoneJudgeBean.DataBean data = userPhoneJudgeBean.getData();
                    if (data != null) {
                        // Gates the redirects to once per calendar day. Today's date is formatted
                        // as yyyy-MM-dd and compared with the stored string, and when they match
                        // no page is opened. The stored value is written only when the response
                        // carried data and this check ran.
                        String isnoToday = config.getString("wxLoginBindPhone", "");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date day = new Date();
                        String time1 = format.format(day);
                        if (!time1.equals(isnoToday)) {
                            // Mobile "0" means no bound phone, so binding comes first. Otherwise
                            // the phone number is saved, and the location page opens only if fine
                            // location is still not granted.
                            if (data.getMobile().equals("0")) {
                                this.startActivity(LoginWxBindPhoneActivity.class);
                            } else {//已绑定
                                SetData.setUserPhone(data.getMobile());
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    this.startActivity(LoginWxLocationActivity.class);//跳转定位页面
                                }
                            }
                            config.edit().putString("wxLoginBindPhone", time1).apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            } finally {
                // Runs on every path through the callback, including server failure and
                // exceptions, so the page closes once this response arrives.
                finish();
            }
        };
        sc.startVolley();
    }

    private void initLocations() {
        // The application context keeps the client from holding this activity. locationListener
        // releases the client after its first result.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = FunctionManage.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the page resumes, using mBtSure as the anchor view.
        ToolsUtils.hiddenKeyboard(mContext, mBtSure);
    }
}
