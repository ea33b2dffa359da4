/*
 * Receives a whole list of recommended words in one call.
 */
package com.sdk.searchsdk.interfaces;

import com.sdk.searchsdk.entity.RecommenWordEntity;

import java.util.List;

public interface RecommendWordCallback {
    void onResult(List<RecommenWordEntity> recommenWordEntities);
}
