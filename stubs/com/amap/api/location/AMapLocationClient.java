/*
 * Answers through Android's LocationManager and Geocoder rather than AMap's own positioning. Each
 * startLocation gives at most one location: a cached last known one first, or else the first fix,
 * after which it stops listening.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * STAND-IN for the AMap location SDK (a location service that can't be had here): hands on to Android's LocationManager. startLocation asks the first location source that is
 * on (the network first, then GPS) for one location (a last known location will do), looks up its
 * address with Android's Geocoder, and tells the listener on the main thread; without the location
 * permission or with no source on, the listener gets an AMapLocation that carries the error. Every
 * caller's option asks for just that (once, with the address, cache allowed, network first), so the
 * option is taken and not read. Called members only.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopLocation();
            deliver(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The option is dropped here, unlike AMap's client, which applies it, so interval, GPS-first
     * and continuous-location settings change nothing.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String provider = pickProvider();
        if (provider == null) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "没有可用的定位来源"));
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                AMapLocation location = toAMapLocation(last);
                location.locationType = 4;
                deliver(location);
                return;
            }
            locationManager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private String pickProvider() {
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private AMapLocation toAMapLocation(Location from) {
        AMapLocation location = new AMapLocation(from);
        location.locationType = LocationManager.GPS_PROVIDER.equals(from.getProvider()) ? 1 : 5;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(from.getLatitude(), from.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.country = text(a.getCountryName());
                    location.province = text(a.getAdminArea());
                    location.city = text(a.getLocality());
                    location.district = text(a.getSubLocality());
                    location.poiName = text(a.getFeatureName());
                    location.address = text(a.getAddressLine(0));
                }
            } catch (Exception e) {
                location.locationDetail = "address: " + e.getMessage();
            }
        }
        AMapLocationQualityReport report = location.qualityReport;
        report.gpsSatellites = from.getExtras() != null ? from.getExtras().getInt("satellites") : 0;
        if (!locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            report.gpsStatus = AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER;
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            report.gpsStatus = AMapLocationQualityReport.GPS_STATUS_OFF;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        report.wifiAble = wifi != null && wifi.isWifiEnabled();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        report.networkType = network == null ? "" : network.getTypeName();
        return location;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = code;
        location.errorInfo = info;
        location.locationDetail = info;
        if (code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            location.qualityReport.gpsStatus = AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION;
        }
        return location;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
