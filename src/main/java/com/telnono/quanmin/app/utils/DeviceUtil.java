/*
 * Works out the device's IPv4 address for ad requests as dotted text. It returns "" unless a
 * network is connected. On Wi-Fi it uses the address the Wi-Fi manager reports. On any other
 * network, or when Wi-Fi reports 0, it walks the network interfaces instead.
 */
package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Facts about the device for ad requests.
 */
public class DeviceUtil {

    /**
     * The device's IPv4 address: the Wi-Fi address on Wi-Fi, else the first non-loopback address
     * of the network interfaces; "" when there is none or no connection.
     */
    public static String getIPAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                // 0 means Wi-Fi has no address yet, so the code falls through to the interface
                // scan.
                if (ip != 0) {
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
        }
        try {
            // A null enumeration makes Collections.list throw NullPointerException, which the
            // catch turns into an empty result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, and the first match in interface order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
