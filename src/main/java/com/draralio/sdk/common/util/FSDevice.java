/*
 * Static helpers that hold or read host and device data. Client keeps values set through its
 * setters in static fields, which stay null or 0 until set, and reads the host version through
 * BaseApp. OS returns Build fields, while Wifi and Network query system services from a Context
 * passed in. Unlike AdUtils, none of them tests a permission first; any exception is caught and
 * gives null, UNKNOWN or NONE.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.draralio.sdk.common.BaseApp;

/**
 * What the SDK knows of the host app and the device: the values YLInit sets, and Android's own
 * device data (what a permission withholds stays empty).
 */
public class FSDevice {

    /**
     * Process-wide static fields with no locking; each setter overwrites its value for every later
     * reader.
     */
    public static class Client {
        private static String sAccessKey;
        private static String sAccessToken;
        private static String sSid;
        private static String sUid;
        private static int sWebStyle;

        public static void setAccessKey(String accessKey) {
            sAccessKey = accessKey;
        }

        public static void setAccessTokey(String accessToken) {
            sAccessToken = accessToken;
        }

        public static void setSid(String sid) {
            sSid = sid;
        }

        public static void setUid(String uid) {
            sUid = uid;
        }

        public static void setWebSttyle(int webStyle) {
            sWebStyle = webStyle;
        }

        public static String getAccessKey() {
            return sAccessKey;
        }

        public static String getAccessToken() {
            return sAccessToken;
        }

        public static String getSid() {
            return sSid;
        }

        public static String getUid() {
            return sUid;
        }

        public static int getWebStyle() {
            return sWebStyle;
        }

        /**
         * The host app's version name, "" before BaseApp has a context.
         */
        public static String getVersion() {
            // Any failure, including a null context from BaseApp or a missing package entry, gives
            // ""; a package that has no versionName returns null.
            try {
                Context context = BaseApp.get();
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static class OS {
        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getModel() {
            return Build.MODEL;
        }
    }

    public static class Wifi {
        public static String getMacAddress(Context context) {
            try {
                // Any exception, including a null WifiManager or a denied permission, gives null.
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                return info == null ? null : info.getMacAddress();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static class Network {

        /**
         * The SIM's operator, from its MCC+MNC.
         */
        public enum Operation {
            /**
             * The ids 0 to 3 match AdUtils' OP_ codes.
             */
            UNKNOWN(0), CMCC(1), UNICOM(2), TELECOM(3);
            private final int id;

            Operation(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        public enum DetailType {
            /**
             * OTHER covers connected networks that are neither Wi-Fi nor mobile; here 5 means
             * OTHER, whereas AdUtils uses 5 for 5G.
             */
            NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), OTHER(5);
            private final int id;

            DetailType(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        public static Operation getOperation(Context context) {
            // Starting from "" means a failed lookup still reaches the switch and yields UNKNOWN;
            // a null result is returned early because switching on a null String throws.
            String op = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                op = tm.getSimOperator();
            } catch (Exception e) {
            }
            if (op == null) {
                return Operation.UNKNOWN;
            }
            switch (op) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    return Operation.CMCC;
                case "46001": case "46006": case "46009":
                    return Operation.UNICOM;
                case "46003": case "46005": case "46011":
                    return Operation.TELECOM;
                default:
                    return Operation.UNKNOWN;
            }
        }

        public static DetailType getDetailType(Context context) {
            NetworkInfo info = null;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A failed lookup leaves info null, which reads as NONE below.
                info = cm.getActiveNetworkInfo();
            } catch (Exception e) {
            }
            if (info == null || !info.isConnected()) {
                return DetailType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return DetailType.WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return DetailType.OTHER;
            }
            // Only the four listed subtypes count as 2G and only LTE counts as 4G; every other
            // subtype, NR and UNKNOWN included, gives MOBILE_3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return DetailType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return DetailType.MOBILE_4G;
                default:
                    return DetailType.MOBILE_3G;
            }
        }
    }
}
