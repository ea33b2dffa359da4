/*
 * Receives the keyword list that KeyWordRequestTask or PageRewardRequestTask produced, called from
 * their onPostExecute.
 */
package com.sdk.searchsdk.interfaces;

import com.sdk.searchsdk.entity.KeyWordEntity;

import java.util.List;

public interface KeyWordCallback {
    void onResult(List<KeyWordEntity> keyWordEntities);
}
