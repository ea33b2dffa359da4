package com.amap.api.location;

/** STAND-IN for the AMap location SDK (a location service that can't be had here): the state of the GPS and the network when a location was taken. */
public class AMapLocationQualityReport {
    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_NOGPSPROVIDER = 1;
    public static final int GPS_STATUS_OFF = 2;
    public static final int GPS_STATUS_MODE_SAVING = 3;
    public static final int GPS_STATUS_NOGPSPERMISSION = 4;

    int gpsStatus = GPS_STATUS_OK;
    int gpsSatellites;
    boolean wifiAble;
    String networkType = "";
    long netUseTime;

    public int getGPSStatus() {
        return gpsStatus;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getNetUseTime() {
        return netUseTime;
    }
}
