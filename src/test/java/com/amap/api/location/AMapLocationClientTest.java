package com.amap.api.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** The AMap stand-in hands on to Android's LocationManager: a fix comes through, a missing source is an error. */
@RunWith(RobolectricTestRunner.class)
public class AMapLocationClientTest {

    @Test
    public void passesOnTheLocationAndReportsNoSource() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        final List<AMapLocation> got = new ArrayList<>();
        AMapLocationClient client = new AMapLocationClient(app);
        AMapLocationClientOption option = new AMapLocationClientOption().setNeedAddress(false).setInterval(1000);
        client.setLocationOption(option);
        client.setLocationListener(got::add);
        client.startLocation();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(0, got.get(0).getErrorCode());
        assertEquals(30.27, got.get(0).getLatitude(), 1e-9);
        assertEquals(5, got.get(0).getLocationType());
        client.onDestroy();

        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AMapLocationClient off = new AMapLocationClient(app);
        off.setLocationListener(got::add);
        off.startLocation();
        assertEquals(2, got.size());
        assertEquals(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, got.get(1).getErrorCode());
    }
}
