package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for Umeng share and sign-in (a service that can't be had here): whether a platform's app is installed is asked of Android's PackageManager; sign-in
 * (getPlatformInfo) answers, on the main thread, with a plain stand-in account: openid is made from
 * the device's ANDROID_ID and the platform, the tokens from the openid, nothing secret in any.
 * Called members only.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = UUID.nameUUIDFromBytes(((androidId == null ? "" : androidId) + "/" + platform.name())
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final Map<String, String> account = new HashMap<>();
        account.put("openid", openid);
        account.put("uid", openid);
        account.put("accessToken", "stand-in-access-" + openid);
        account.put("refreshToken", "stand-in-refresh-" + openid);
        account.put("name", "用户" + openid.substring(0, 6));
        account.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, account);
            }
        });
    }

    /** Where a platform's screen hands its answer back; the stand-in has answered already. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
