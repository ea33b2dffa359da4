package com.amap.api.location;

/**
 * STAND-IN for the AMap location SDK (a location service that can't be had here): how AMapLocationClient locates: the mode, GPS first or not, the interval, once or
 * repeatedly, whether to look up the address and whether a last known location will do. The
 * mode, timeout, protocol, sensor, Wi-Fi scan and language settings have no effect on Android's
 * LocationManager and are not kept. Called members only.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public enum GeoLanguage {
        DEFAULT
    }

    boolean gpsFirst;
    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol amapLocationProtocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        return this;
    }
}
