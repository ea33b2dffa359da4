/*
 * Receives one reward result as a RewardEntity.
 */
package com.sdk.searchsdk.interfaces;

import com.sdk.searchsdk.entity.RewardEntity;

public interface RewardCallback {
    void onReward(RewardEntity rewardEntity);
}
