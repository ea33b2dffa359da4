package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): one native ad, which the app lays out itself. Called members only. */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getImgUrl();

    List<String> getImgList();

    /** 1: one image with text. */
    int getAdPatternType();

    void onExposured(View view);

    void onClicked(View view);
}
