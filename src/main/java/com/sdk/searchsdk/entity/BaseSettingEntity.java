/*
 * Groups each settings block under one object; dailyGetRewardTime is a list of int arrays and
 * platform is the list of search platforms.
 */
package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * 初始化接口返回的全部设置
 */
public class BaseSettingEntity {
    public AppSettingEntity app;
    public RewardTipsEntity rewardTips;
    public SettingEntity base;
    public int sdkSearchBarWordsGlobal;
    public SdkSearchBarWordsEntity sdkSearchBarWords;
    public List<PlatformEntity> platform;
    public List<int[]> dailyGetRewardTime;
    public RewardSettingEntity rewardSetting;
}
