package com.umeng.socialize.bean;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): the platforms, each with the package of its app. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the platform's app. */
    public String getAppPackage() {
        return appPackage;
    }
}
