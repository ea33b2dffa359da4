/*
 * Collects SDK settings through chained setters on one shared instance. build then checks them
 * and, only if the application, access key, access token and sid are all non-empty, hands them to
 * the common utilities, the network client and the reporting module. The setters only store
 * fields, so a value set after build does not reach FSDevice.Client until build runs again. The
 * static hasInit flag turns true only after a build whose check passes.
 */
package com.draralio.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.net.Net;
import com.draralio.sdk.report.YLReport;

public class YLInit {
    private static final String TAG = "YLSDK.YLInit";
    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller configures the
     * same object.
     */
    private static YLInit mInstance;
    private Application mApplication;
    private String mAccessKey;            //签名验证
    private String mAccessToken;          //签名验证
    private String mSid;                  //AppSid
    private String mUid;                  //用户标识
    private int mWebStyle;                //页面样式
    /**
     * Fixed version string returned by getSdkVersion; no setter changes it.
     */
    private String mSDKVersion = "1.0.2";
    /**
     * Public and static so other code can test it without the instance; set only at the end of a
     * successful build and never reset here.
     */
    public static boolean hasInit = false; //是否已经初始化


    private YLInit() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static YLInit getInstance() {
        if (mInstance == null) {
            synchronized (YLInit.class) {
                if (mInstance == null) {
                    mInstance = new YLInit();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置签名验证
     *
     * @param accessKey
     * @return
     */
    public YLInit setAccessKey(String accessKey) {
        this.mAccessKey = accessKey;
        return this;
    }

    /**
     * 设置签名验证
     *
     * @param accessToken
     * @return
     */
    public YLInit setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
        return this;
    }

    /**
     * 设置应用上下文
     *
     * @param application
     * @return
     */
    public YLInit setApplication(Application application) {
        this.mApplication = application;
        return this;
    }

    /**
     * 设置AppID
     *
     * @param sid
     * @return
     */
    public YLInit setSid(String sid) {
        this.mSid = sid;
        return this;
    }

    /**
     * 设置用户标识
     *
     * @param uid
     * @return
     */
    public YLInit setUid(String uid) {
        this.mUid = uid;
        return this;
    }

    /**
     * 设置页面样式
     * @param webStyle
     * @return
     */
    public YLInit setWebStyle(int webStyle) {
        this.mWebStyle = webStyle;
        return this;
    }


    /**
     * When check fails, build only logs an error, and hasInit stays false. On success the order
     * matters: BaseApp, FSUdid and Preference receive the application first, then the values are
     * pushed to FSDevice.Client. Net.init runs after that because it reads the web style from
     * FSDevice.Client to build the feed URL.
     */
    public void build() {
        if (!check()) {
            FSLogcat.e(TAG, "draralio sdk init fail，please set all params !");
            return;
        } else {
            BaseApp.init(mApplication);
            FSUdid.getInstance().init(mApplication);
            Preference.instance().init(mApplication);
            FSDevice.Client.setAccessKey(mAccessKey);
            FSDevice.Client.setAccessTokey(mAccessToken);
            FSDevice.Client.setSid(mSid);
            FSDevice.Client.setUid(mUid);
            FSDevice.Client.setWebSttyle(mWebStyle);
            Net.getInstance().init();
            YLReport.instance().init(mApplication);
            FSLogcat.e(TAG, "draralio sdk init success !");
            hasInit = true;
        }


    }

    /**
     * 获取SDK版本号
     *
     * @return
     */
    public String getSdkVersion() {
        return mSDKVersion;
    }


    /**
     * SDK初始化检查
     */
    private boolean check() {
        if (mApplication == null) {
            FSLogcat.e(TAG, "draralio sdk must set application context");
            return false;
        } else if (TextUtils.isEmpty(mAccessKey)) {
            FSLogcat.e(TAG, "draralio sdk must set mAccessKey");
            return false;
        } else if (TextUtils.isEmpty(mAccessToken)) {
            FSLogcat.e(TAG, "draralio sdk must set accessToken");
            return false;
        } else if (TextUtils.isEmpty(mSid)) {
            FSLogcat.e(TAG, "draralio sdk must set sid ");
            return false;
        } else {
            return true;
        }
    }

}
