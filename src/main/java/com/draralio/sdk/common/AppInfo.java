/*
 * Holds one process-wide ad configuration: a type string and a Request carrying three URLs for
 * normal, skippable and monitored playback. init stores the pair only on its first call, while the
 * setters can overwrite either value at any time.
 */
package com.draralio.sdk.common;

/**
 *
 * 后台配置列表的信息，供其他业务使用
 */
public class AppInfo {
    /**
     * Created on the first instance call and shared by every caller afterwards.
     */
    private static AppInfo _instance;
    private boolean mInited;
    private String mType;
    private Request mRequest;   //常规 常规可跳过 记录

    private AppInfo() {
    }

    public static AppInfo instance() {
        if (_instance == null) {
            synchronized (AppInfo.class) {
                if (_instance == null) {
                    _instance = new AppInfo();
                }
            }
        }
        return _instance;
    }

    //初始化一次
    public void init(String type, Request request) {
        // Only the first call takes effect, and later calls with different arguments are silently
        // ignored. setType and setRequest are not bound by this flag.
        if (mInited == false) {
            mInited = true;

            mType = type;
            mRequest = request;
        }
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request mRequest) {
        this.mRequest = mRequest;
    }


    /**
     * 广告请求
     */
    public static class Request {

        private String normalUrl;    //常规
        private String impUrl;       //常规可跳过
        private String checkUrl;     //监播

        public String getNormalUrl() {
            return normalUrl;
        }

        public void setNormalUrl(String normalUrl) {
            this.normalUrl = normalUrl;
        }

        public String getImpUrl() {
            return impUrl;
        }

        public void setImpUrl(String impUrl) {
            this.impUrl = impUrl;
        }

        public String getCheckUrl() {
            return checkUrl;
        }

        public void setCheckUrl(String checkUrl) {
            this.checkUrl = checkUrl;
        }
    }
}
