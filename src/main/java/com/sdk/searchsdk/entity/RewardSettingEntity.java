/*
 * Holds the default reward level and the list of domain-specific levels.
 */
package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * 奖励层级设置
 */
public class RewardSettingEntity {
    public int rewardDefaultLevel;
    public List<RewardSpecialLevelEntity> rewardSpecialLevel;
}
