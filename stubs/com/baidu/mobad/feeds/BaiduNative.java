package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the Baidu ad SDK (an ad service that can't be had here): makeRequest hands the listener one plain ad built from the slot (a title naming it, no
 * image; shows and clicks go nowhere), on the main thread. Called members only.
 */
public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        final List<NativeResponse> ads = new ArrayList<>();
        ads.add(new NativeResponse() {
            @Override
            public String getTitle() {
                return "广告 " + adPlaceId;
            }

            @Override
            public String getImageUrl() {
                return "";
            }

            @Override
            public List<String> getMultiPicUrls() {
                return Collections.emptyList();
            }

            @Override
            public void recordImpression(View view) {
            }

            @Override
            public void handleClick(View view) {
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(ads);
            }
        });
    }
}
