/*
 * Gets device positions from LocationManager for the sources that LocationOptions allows and the
 * system has enabled. start registers this object for updates on each such source, then reports
 * the newest last known fix through refresh; later fixes arrive through onLocationChanged.
 * Subclasses implement onLocation and onFailed, and updates are delivered on the main looper.
 */
package com.sdk.searchsdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：交给 Android 的 LocationManager，从选项里开启的来源取位置
 */
public abstract class LocationTracker implements LocationListener {

    private final LocationManager manager;
    private final LocationOptions options;

    public LocationTracker(Context context, LocationOptions options) {
        // getSystemService may return null, which both providers() and start check.
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.options = options;
    }

    public abstract void onLocation(Location location);

    public abstract void onFailed();

    /**
     * 先回报最近已知的位置，再按间隔持续更新；没有可用来源时回调 onFailed
     */
    @SuppressLint("MissingPermission")
    public void start() {
        List<String> providers = providers();
        // Ends here, before any request is made, when there is no manager or when every allowed
        // source is off in the options or disabled on the device.
        if (manager == null || providers.isEmpty()) {
            onFailed();
            return;
        }
        try {
            for (String provider : providers) {
                // A minimum distance of 0 means updates come by time alone, every options.interval
                // milliseconds.
                manager.requestLocationUpdates(provider, options.interval, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A SecurityException means location permission is missing; refresh is skipped so that
            // no old fix follows the failure.
            onFailed();
            return;
        }
        refresh();
    }

    @SuppressLint("MissingPermission")
    public void refresh() {
        Location best = null;
        try {
            for (String provider : providers()) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp; on a tie, the earlier source in gps,
                // network, passive order wins. Example: gps at time 1000 and network at 2000 gives
                // the network fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException ignored) {
        }
        // With no last known fix nothing is reported, and onFailed is not called either.
        if (best != null) {
            onLocation(best);
        }
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        if (manager != null) {
            List<String> enabled = manager.getProviders(true);
            // A source counts only if its option is on and it appears in the enabled list.
            if (options.gpsEnabled && enabled.contains(LocationManager.GPS_PROVIDER)) list.add(LocationManager.GPS_PROVIDER);
            if (options.networkEnabled && enabled.contains(LocationManager.NETWORK_PROVIDER)) list.add(LocationManager.NETWORK_PROVIDER);
            if (options.passiveEnabled && enabled.contains(LocationManager.PASSIVE_PROVIDER)) list.add(LocationManager.PASSIVE_PROVIDER);
        }
        return list;
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocation(location);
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
}
