/*
 * Collects device, app, network and session values into one PlanformBean, which is filled field by
 * field and then attached with setPlanform. Neither class has getters, so nothing in this file
 * reads the values back, and each setter only replaces its own field.
 */
package com.telnono.quanmin.app.server.bean;

public class PublicParameter {

    /**
     * Null until setPlanform is called; setting a new bean replaces the old one rather than
     * merging their fields.
     */
    private PlanformBean planform;

    public void setPlanform(PlanformBean planform) {
        this.planform = planform;
    }

    /**
     * Every field starts null except versionCode, which starts at 0, so any field not set before
     * use is left empty.
     */
    public static class PlanformBean {

        private String appId;
        private String appVersion;
        private String channel;
        private String deviceId;
        private String deviceVersion;
        private String deviceName;
        private String mobileType;
        /**
         * versionCode is the one int field; all other values, including screenRate, are Strings.
         */
        private int versionCode;
        private String uid;
        private String token;
        private String netWorkType;
        private String wifiName;
        /**
         * IDEI and CDID keep their capitalized names in both the fields and the setters.
         */
        private String IDEI;
        private String CDID;
        private String screenRate;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setMobileType(String mobileType) {
            this.mobileType = mobileType;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setNetWorkType(String netWorkType) {
            this.netWorkType = netWorkType;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public void setIDEI(String IDEI) {
            this.IDEI = IDEI;
        }

        public void setCDID(String CDID) {
            this.CDID = CDID;
        }

        public void setScreenRate(String screenRate) {
            this.screenRate = screenRate;
        }
    }
}
