/*
 * Collects the app and device facts reported to the server, and keeps a generated device id and
 * the server's cookie in the private "systemConfig" preferences. One shared instance starts from
 * BuildConfig values, then its constructor overwrites version, network type and screen size with
 * live readings when BaseApplication.mApplication is already set. The instance methods read
 * Android services or preferences afresh through that same mApplication on each call, so it must
 * be set before any of them runs.
 */
package com.telnono.quanmin.app.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telnono.quanmin.app.BuildConfig;
import com.telnono.quanmin.app.ui.base.BaseApplication;

import java.util.UUID;

/**
 * What the app tells the server about itself and the device: app id, version, device id, network
 * type, and the session cookie the server last set.
 */
public class SystemConfig {
    /**
     * Built by the first getInstance call and returned unchanged by every later one.
     */
    private static SystemConfig sInstance;

    public String appId = BuildConfig.APP_ID;
    public String os = "android";
    public String version = BuildConfig.VERSION_NAME;
    public int versionCode = BuildConfig.VERSION_CODE;
    public String device_system_version = android.os.Build.VERSION.RELEASE;
    public String device_name = android.os.Build.MODEL;
    /** Network type, as GetNetworkType gives it; screen size as "width*height" in pixels. */
    public String network_type;
    /**
     * Both stay null when the instance is built before BaseApplication.mApplication is set.
     */
    public String screenRate;

    /**
     * The instance is never rebuilt, so values the constructor captures, such as network_type,
     * keep whatever they were at the first call for the rest of the process.
     */
    public static SystemConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SystemConfig();
        }
        return sInstance;
    }

    public SystemConfig() {
        Context context = BaseApplication.mApplication;
        if (context != null) {
            network_type = GetNetworkType();
            // A display reporting 1080 by 1920 pixels gives "1080*1920".
            screenRate = context.getResources().getDisplayMetrics().widthPixels + "*"
                    + context.getResources().getDisplayMetrics().heightPixels;
            // On NameNotFoundException the version fields keep their BuildConfig values.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    private static SharedPreferences prefs() {
        return BaseApplication.mApplication.getSharedPreferences("systemConfig", Context.MODE_PRIVATE);
    }

    /**
     * The device id sent as device_id: Android's id for this app, or one made once and kept.
     */
    @SuppressLint("HardwareIds")
    public String getAppID() {
        // When ANDROID_ID is null or empty, the id falls back to one stored in preferences.
        String id = Settings.Secure.getString(BaseApplication.mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = prefs().getString("deviceId", null);
            // The first time there is no ANDROID_ID, a random UUID with its dashes removed (32 hex
            // characters) is stored under deviceId, so later calls return the same value while the
            // app's data lasts.
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("deviceId", id).apply();
            }
        }
        return id;
    }

    /**
     * The IMEI, or "" where the phone permission withholds it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        // Any exception, such as a SecurityException when the phone permission is missing, yields
        // "" instead of propagating.
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.mApplication.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "WIFI", "2G", "3G", "4G", or "" without a connection.
     */
    public String GetNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // The network type is tested for Wi-Fi before the mobile subtype is looked at.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the listed subtypes are named 2G or 4G. Every other subtype value, including ones
        // not known here, reports "3G", and a connected network that is neither Wi-Fi nor mobile
        // also lands in this switch.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    /**
     * Unlike the network_type field, which is fixed when the instance is built, this reads the
     * current network.
     */
    public boolean isWifi() {
        return "WIFI".equals(GetNetworkType());
    }

    /**
     * The name of the Wi-Fi network, or "" where it can't be read.
     */
    @SuppressLint("MissingPermission")
    public String getWifiSid() {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) BaseApplication.mApplication
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifi.getConnectionInfo().getSSID();
            // Android wraps an SSID that reads as UTF-8 in double quotes; removing them returns
            // just the name.
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" until setCooke has stored a value.
     */
    public String getCooke() {
        return prefs().getString("cookie", "");
    }

    /**
     * Replaces the stored cookie. SharedPreferences treats a null value as removing the key, after
     * which getCooke gives "" again.
     */
    public void setCooke(String cookie) {
        prefs().edit().putString("cookie", cookie).apply();
    }

    /**
     * A meta-data value of the manifest's application, or "" when there is none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data, such as a number from the manifest,
                // into its text form.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
        }
        return "";
    }
}
