package com.amap.api.location;

import android.location.Location;

/**
 * STAND-IN for the AMap location SDK (a location service that can't be had here): a location from Android's LocationManager with the address Android's Geocoder found for it,
 * or, with no location, the error: getErrorCode() is 0 for a location, 12 without the location
 * permission, 13 with no location source on. Called members only.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    String locationDetail = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";
    String adCode = "";
    String cityCode = "";
    int locationType;
    AMapLocationQualityReport qualityReport = new AMapLocationQualityReport();

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** 1: from the GPS; 5: from the network; 4: a last known location. */
    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return qualityReport.gpsSatellites;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    /** The location as one line of text, for a log. */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
