/*
 * Read-only view of one returned ad, plus two actions. One reports an exposure by requesting the
 * pv URLs; the other handles a click by opening the landing page and requesting the click URLs.
 */
package com.android.adsdk.flowinfo;

import java.util.List;

public interface PCNativeAd {
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImgUrl();
    String getJumpUrl();
    List<String> getImgList();
    List<String> getPvUrl();
    List<String> getCliUrl();
    void onAdExposure(List<String> pvUrl);
    void onAdClicked(List<String> cliUrl, String jumpUrl);
}
