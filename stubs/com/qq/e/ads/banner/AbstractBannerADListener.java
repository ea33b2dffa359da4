package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): told whether a BannerView got its ad. */
public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
