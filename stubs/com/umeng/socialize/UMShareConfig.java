package com.umeng.socialize;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): whether each user-info call signs in anew (the stand-in always answers at once). */
public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
