/*
 * Plain fields filled from the server settings: counts, versions and times as ints and strings,
 * feature switches such as isOpenAd as int flags, and the pid and asid ids.
 */
package com.sdk.searchsdk.entity;

/**
 * 应用设置：热词、奖励与广告开关
 */
public class AppSettingEntity {
    public int appHotWordsCount;
    public String appHotWordsVersion;
    public int isReward;
    public int showAppHotWords;
    public int isShowLogo;
    public int countdownTime;
    public int remainderTimes;
    public int isOpenAd;
    public String pid;
    public String asid;
    public int isShowHotPageAd;
    public int isShowResultPageAd;
    public String dailyLimitIntro;
}
