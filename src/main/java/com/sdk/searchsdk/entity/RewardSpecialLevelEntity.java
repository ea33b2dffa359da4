package com.sdk.searchsdk.entity;

/**
 * 特殊奖励层级：url 含 domain 时按 level 计算
 */
public class RewardSpecialLevelEntity {
    public String domain;
    public int level;
}
