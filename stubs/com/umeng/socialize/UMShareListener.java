package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): told how a share went. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
