package com.youth.banner.listener;

/** REPLACEMENT for youth Banner's click listener (not served): told the index of the clicked image. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
