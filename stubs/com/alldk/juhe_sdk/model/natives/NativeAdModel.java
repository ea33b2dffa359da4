package com.alldk.juhe_sdk.model.natives;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the alldk juhe ad SDK (an ad service that can't be had here): one plain native ad built from its key: a title, no image; shows and clicks go nowhere.
 * Called members only.
 */
public class NativeAdModel {
    private final String key;

    public NativeAdModel(String key) {
        this.key = key;
    }

    public String getTitle() {
        return "广告 " + key;
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public void onDisplay(View view) {
    }

    public void onClick(View view) {
    }
}
