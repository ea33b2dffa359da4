package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/** STAND-IN for the Baidu ad SDK (an ad service that can't be had here): one native ad, which the app lays out itself. Called members only. */
public interface NativeResponse {
    String getTitle();

    String getImageUrl();

    List<String> getMultiPicUrls();

    void recordImpression(View view);

    void handleClick(View view);
}
