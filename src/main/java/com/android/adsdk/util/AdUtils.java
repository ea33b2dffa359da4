/*
 * Collects the device, network and app values that ad requests carry, querying Android's system
 * services on every call, with nothing cached. One shared instance holds the application context,
 * so getInstance must run with a context before any getter. Getters that need a permission test it
 * through granted first and return "" (or NET_UNKNOWN) without it. Exceptions from system services
 * also collapse to "". The public constants are the numeric codes that the int getters return.
 */
package com.android.adsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * The device and app data that the ad request builders send, read from Android's own APIs each
 * time it is asked for. What a permission withholds (IMEI and ICCID without READ_PHONE_STATE, the
 * location without a location permission, Wi-Fi names without ACCESS_WIFI_STATE or that Android
 * hides) stays an empty string, as does anything the device can't tell.
 */
public class AdUtils {
    /** Version of the bid protocol this SDK speaks, sent as pv. */
    public static final String PROTOCOL_VERSION = "1.0";
    /** pf: the platform, 1 = Android. */
    public static final int PF_ANDROID = 1;
    /** clienttype: 1 = a native app. */
    public static final int CLIENT_APP = 1;
    /** devt: 1 = phone, 2 = tablet. */
    public static final int DEVICE_PHONE = 1, DEVICE_TABLET = 2;
    /** nws: 0 = none or unknown, 1 = Wi-Fi, 2..5 = 2G..5G, 6 = Ethernet. */
    public static final int NET_UNKNOWN = 0, NET_WIFI = 1, NET_2G = 2, NET_3G = 3, NET_4G = 4, NET_5G = 5, NET_ETHERNET = 6;
    /** operators: 0 = unknown, 1 = China Mobile, 2 = China Unicom, 3 = China Telecom. */
    public static final int OP_UNKNOWN = 0, OP_MOBILE = 1, OP_UNICOM = 2, OP_TELECOM = 3;

    /**
     * Set on the first getInstance call; contexts passed to later calls are ignored.
     */
    private static AdUtils instance;
    private final Context context;

    private AdUtils(Context context) {
        // Keeping the application context stops the shared instance from holding an Activity; the
        // given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one instance, made with the first context given (its application context). */
    public static synchronized AdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AdUtils(context);
        }
        return instance;
    }

    /**
     * Checks this process's pid and uid, so a runtime permission revoked later reads as not
     * granted on the next call.
     */
    private boolean granted(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getPv() {
        return PROTOCOL_VERSION;
    }

    /** A new id for each request. */
    public String getReqId() {
        // A UUID's 36 characters minus its four hyphens gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        // The label comes from PackageManager; missing ApplicationInfo or a null label gives "".
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** The device's own IPv4 address on its active network (not loopback). */
    public String getCip() {
        try {
            // Walks the interfaces in enumeration order, skipping those that are down or loopback.
            // The first IPv4 address found wins and IPv6 addresses are passed over; any exception
            // while enumerating leaves "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public int getClientType() {
        return CLIENT_APP;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getPf() {
        return PF_ANDROID;
    }

    public String getUseragent() {
        try {
            // Uses WebView's default user agent; if that throws a RuntimeException, the http.agent
            // system property is used instead.
            return orEmpty(WebSettings.getDefaultUserAgent(context));
        } catch (RuntimeException e) {
            return orEmpty(System.getProperty("http.agent"));
        }
    }

    public String getAndroidId() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @SuppressLint("MissingPermission")
    private WifiInfo wifiInfo() {
        // Without ACCESS_WIFI_STATE both getWifiSSID and getWifiBSSID read as "".
        if (!granted(Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The Wi-Fi network's name without quotes; empty when hidden or not on Wi-Fi. */
    public String getWifiSSID() {
        WifiInfo info = wifiInfo();
        String ssid = info == null ? null : info.getSSID();
        // Checks both the platform constant and its literal form, so either spelling of the
        // unknown SSID gives "".
        if (ssid == null || ssid.contains(WifiManager.UNKNOWN_SSID) || ssid.equals("<unknown ssid>")) {
            return "";
        }
        // Strips one leading and one trailing quote: "\"Home\"" becomes Home, while an unquoted
        // name passes unchanged.
        return ssid.replaceAll("^\"|\"$", "");
    }

    public String getWifiBSSID() {
        WifiInfo info = wifiInfo();
        String bssid = info == null ? null : info.getBSSID();
        // That fixed address counts as no BSSID and gives "".
        return bssid == null || bssid.equals("02:00:00:00:00:00") ? "" : bssid;
    }

    public String getDensity() {
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    public int getDeviceType() {
        // Masks out the size bits: LARGE and XLARGE count as a tablet, while SMALL, NORMAL and
        // undefined count as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /** The screen's rotation from its natural orientation, in degrees (0, 90, 180 or 270). */
    public String getIncludedAngle() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window manager, the rotation counts as 0 degrees.
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return "90";
            case Surface.ROTATION_180:
                return "180";
            case Surface.ROTATION_270:
                return "270";
            default:
                return "0";
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        TelephonyManager tm = telephony();
        // A missing service or permission returns "" before the telephony call is made.
        if (tm == null || !granted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            // API 26 and later read getImei, older versions getDeviceId; a null result becomes "".
            return orEmpty(Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
        } catch (RuntimeException e) { // Android 10 keeps it from ordinary apps
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSimIccId() {
        TelephonyManager tm = telephony();
        if (tm == null || !granted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            return orEmpty(tm.getSimSerialNumber());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 1 when an su binary is on the device, else 0. */
    public int getIsRoot() {
        // Only these six directories are searched; an existing file named su in any of them gives
        // 1.
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/", "/su/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return 1;
            }
        }
        return 0;
    }

    /** The last known position as "latitude,longitude"; empty without a location permission or fix. */
    @SuppressLint("MissingPermission")
    public String getLocation() {
        // Fine location alone also passes the check below, since coarse is tested only when fine
        // is missing.
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return "";
        }
        Location best = null;
        try {
            // Only enabled providers are read, and GPS is skipped when only coarse location is
            // granted. The newest fix by getTime wins: a fix at time 1000 loses to one at time
            // 2000.
            for (String provider : lm.getProviders(true)) {
                if (!fine && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        // Joins the two doubles with a comma, for example "12.5,-3.25".
        return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
    }

    @SuppressWarnings("deprecation")
    public int getNetworkType() {
        // Reading the active network needs ACCESS_NETWORK_STATE; without it the type is
        // NET_UNKNOWN.
        if (!granted(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return NET_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NET_ETHERNET;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NET_UNKNOWN;
        }
        // The listed subtypes map to 2G, LTE and IWLAN map to 4G, NR maps to 5G and UNKNOWN maps
        // to 0. Every other mobile subtype, such as HSPA, counts as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NET_UNKNOWN;
            default:
                return NET_3G;
        }
    }

    /** The SIM's operator, from its MCC+MNC (no permission needed). */
    public int getOperators() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getSimOperator();
        // A null or empty operator string, as when no SIM is ready, gives OP_UNKNOWN.
        if (TextUtils.isEmpty(op)) {
            return OP_UNKNOWN;
        }
        // Only the listed five-digit codes map to an operator; any other code gives OP_UNKNOWN.
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OP_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OP_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OP_TELECOM;
            default:
                return OP_UNKNOWN;
        }
    }

    public String getMobileVersion() {
        // The Android release string, with null read as "".
        return orEmpty(Build.VERSION.RELEASE);
    }
}
