package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** STAND-IN for Tencent GDT ads (an ad service that can't be had here): the stages of a splash ad. */
public interface SplashADListener {
    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
