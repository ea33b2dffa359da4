package com.amap.api.location;

/** STAND-IN for the AMap location SDK (a location service that can't be had here): told each location, or the error, that AMapLocationClient gets. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
