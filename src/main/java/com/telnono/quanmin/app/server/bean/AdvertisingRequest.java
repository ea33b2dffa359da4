/*
 * Describes an ad request built whole through constructors: a version and id, plus nested device
 * and site objects. The request has no getters or setters, so its values are fixed once
 * constructed.
 */
package com.telnono.quanmin.app.server.bean;

public class AdvertisingRequest {

    private String version;
    private String id;
    private DeviceBean device;
    private SiteBean site;

    public AdvertisingRequest(String version, String id, DeviceBean device, SiteBean site) {
        this.version = version;
        this.id = id;
        this.device = device;
        this.site = site;
    }

    public static class DeviceBean {

        /**
         * devicetype and os are int codes; ip and ua are the device's address and user-agent
         * strings.
         */
        private int devicetype;
        private int os;
        private String ip;
        private String ua;

        public DeviceBean(int devicetype, int os, String ip, String ua) {
            this.devicetype = devicetype;
            this.os = os;
            this.ip = ip;
            this.ua = ua;
        }
    }

    /**
     * The site that will show the ad, given by name, id and domain.
     */
    public static class SiteBean {

        private String name;
        private String id;
        private String domain;

        public SiteBean(String name, String id, String domain) {
            this.name = name;
            this.id = id;
            this.domain = domain;
        }
    }
}
