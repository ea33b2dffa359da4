/*
 * Builder-style settings read by LocationTracker. Each setter returns this so calls can chain, and
 * the fields are package-private so the tracker reads them directly.
 */
package com.sdk.searchsdk.location;

/**
 * 定位选项：使用哪些定位来源及更新间隔（毫秒）
 */
public class LocationOptions {
    /**
     * All sources start disabled and interval starts at 0, so options left unset give the tracker
     * no providers and it reports onFailed.
     */
    boolean gpsEnabled;
    boolean networkEnabled;
    boolean passiveEnabled;
    long interval;

    public LocationOptions setGpsEnabled(boolean enabled) {
        gpsEnabled = enabled;
        return this;
    }

    public LocationOptions setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
        return this;
    }

    public LocationOptions setPassiveEnabled(boolean enabled) {
        passiveEnabled = enabled;
        return this;
    }

    public LocationOptions setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
