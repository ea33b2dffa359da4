/*
 * The interval fields are int arrays so that one field can hold either a single value or a pair.
 */
package com.sdk.searchsdk.entity;

/**
 * 基础设置：阅读与奖励的间隔秒数（一个值或一个区间）、奖励次数和倒计时
 */
public class SettingEntity {
    public int[] readInterval;
    public int[] rewardInterval;
    public int rewardTimes;
    public int countdownTime;
    public int remainderTimes;
}
