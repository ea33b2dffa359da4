/*
 * Plain fields of one reward result: the hour, the remaining reward time and the text to show.
 */
package com.sdk.searchsdk.entity;

/**
 * 阅读奖励结果
 */
public class RewardEntity {
    public int hour;
    public int rewardRemainTime;
    public String rewardText;
}
