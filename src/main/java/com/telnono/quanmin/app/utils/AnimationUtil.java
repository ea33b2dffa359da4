package com.telnono.quanmin.app.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class AnimationUtil {

    /**
     * Fades a view out over 500 ms; it stays hidden at the end.
     */
    public static Animation alphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Shakes a view sideways by 10 px, the given number of times within one second.
     */
    public static Animation shakeAnimation(int counts) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }
}
