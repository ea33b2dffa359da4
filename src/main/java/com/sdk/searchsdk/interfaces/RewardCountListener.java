/*
 * Single-method hook, called with no arguments when the reward count should be refreshed.
 */
package com.sdk.searchsdk.interfaces;

/**
 * 全局倒计时结束、奖励次数恢复时回调
 */
public interface RewardCountListener {
    void updateRewardCount();
}
