/*
 * Plain string fields: two image addresses, the intro, the reward text and the rule.
 */
package com.sdk.searchsdk.entity;

/**
 * 奖励提示：图片、说明、提示文字和规则
 */
public class RewardTipsEntity {
    public String disablePic;
    public String enablePic;
    public String intro;
    public String rewardtext;
    public String rule;
}
