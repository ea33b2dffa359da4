/*
 * Gson source for the bid request body. Each private field name becomes a JSON key, and the nested
 * static classes become the nested objects app, slot, client and device. PCNativeBannerInfo
 * creates one instance per request, fills every section through the setters and serializes it
 * once. Nothing here validates or copies values. Fields never set stay null and are left out by
 * Gson's default settings, while int fields are always sent, as 0 if unset.
 */
package com.android.adsdk.flowinfo;

import java.util.List;

public class PCNativeAdRequestBean {


    /**
     * pv and reqid are both taken from AdUtils at request time.
     */
    private String pv;
    private String reqid;
    private AppBean app;
    private SlotBean slot;
    private ClientBean client;
    private DeviceBean device;

    public String getPv() {
        return this.pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getReqid() {
        return this.reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public AppBean getApp() {
        return this.app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public SlotBean getSlot() {
        return this.slot;
    }

    public void setSlot(SlotBean slot) {
        this.slot = slot;
    }

    public ClientBean getClient() {
        return this.client;
    }

    public void setClient(ClientBean client) {
        this.client = client;
    }

    public DeviceBean getDevice() {
        return this.device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * Device identifiers and state read from AdUtils. PCNativeBannerInfo sets every field here
     * except mac and idfa.
     */
    public static class DeviceBean {
        private String andid;
        private String bssid;
        private String density;
        private int devt;
        /**
         * Filled from AdUtils.getIncludedAngle and kept as a string.
         */
        private String hor;
        private String imei;
        /**
         * Filled from AdUtils.getIsRoot and carried as an int, not a boolean.
         */
        private int isbroken;
        private String loc;
        /**
         * nws and operators are ints from getNetworkType and getOperators, sent as numbers.
         */
        private int nws;
        private int operators;
        private String osv;
        private String simid;
        private String ssid;
        private String mac;
        private String idfa;

        public String getIdfa() {
            return this.idfa;
        }

        public void setIdfa(String idfa) {
            this.idfa = idfa;
        }

        public String getMac() {
            return this.mac;
        }

        /**
         * Spelled with a lowercase m, unlike the other setters, so any caller must use exactly
         * this name.
         */
        public void setmac(String mac) {
            this.mac = mac;
        }

        public String getImei() {
            return this.imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getAndid() {
            return this.andid;
        }

        public void setAndid(String andid) {
            this.andid = andid;
        }

        public String getSimid() {
            return this.simid;
        }

        public void setSimid(String simid) {
            this.simid = simid;
        }

        public String getSsid() {
            return this.ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getBssid() {
            return this.bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public int getDevt() {
            return this.devt;
        }

        public void setDevt(int devt) {
            this.devt = devt;
        }

        public String getOsv() {
            return this.osv;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public int getIsbroken() {
            return this.isbroken;
        }

        public void setIsbroken(int isbroken) {
            this.isbroken = isbroken;
        }

        public String getLoc() {
            return this.loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public int getOperators() {
            return this.operators;
        }

        public void setOperators(int operators) {
            this.operators = operators;
        }

        public int getNws() {
            return this.nws;
        }

        public void setNws(int nws) {
            this.nws = nws;
        }

        public String getHor() {
            return this.hor;
        }

        public void setHor(String hor) {
            this.hor = hor;
        }

        public String getDensity() {
            return this.density;
        }

        public void setDensity(String density) {
            this.density = density;
        }
    }

    /**
     * Client values, all filled from AdUtils by PCNativeBannerInfo.
     */
    public static class ClientBean {
        private String cip;
        private String language;
        /**
         * pf and clienttype are ints, so unset values go out as 0.
         */
        private int pf;
        private int clienttype;
        private String useragent;

        public String getCip() {
            return this.cip;
        }

        public void setCip(String cip) {
            this.cip = cip;
        }

        public String getLanguage() {
            return this.language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getPf() {
            return this.pf;
        }

        public void setPf(int pf) {
            this.pf = pf;
        }

        public int getClienttype() {
            return this.clienttype;
        }

        public void setClienttype(int clienttype) {
            this.clienttype = clienttype;
        }

        public String getUseragent() {
            return this.useragent;
        }

        public void setUseragent(String useragent) {
            this.useragent = useragent;
        }
    }

    /**
     * Describes the placement being requested. Every field except Imgtype and dtype is copied from
     * the caller's PCAdSlotBean.
     */
    public static class SlotBean {
        private int Imgtype;
        /**
         * Carries the caller's adId.
         */
        private String stoken;
        private int w;
        private int h;
        /**
         * PCNativeBannerInfo always sets this to 0.
         */
        private int dtype;
        private int screeno;
        private int adcount;
        private int act;
        private int cont;

        public int getImgtype() {
            return this.Imgtype;
        }

        public void setImgtype(int Imgtype) {
            this.Imgtype = Imgtype;
        }

        public String getStoken() {
            return this.stoken;
        }

        public void setStoken(String stoken) {
            this.stoken = stoken;
        }

        public int getW() {
            return this.w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return this.h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getDtype() {
            return this.dtype;
        }

        public void setDtype(int dtype) {
            this.dtype = dtype;
        }

        public int getScreeno() {
            return this.screeno;
        }

        public void setScreeno(int screeno) {
            this.screeno = screeno;
        }

        public int getAdcount() {
            return this.adcount;
        }

        public void setAdcount(int adcount) {
            this.adcount = adcount;
        }

        public int getAct() {
            return this.act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public int getCont() {
            return this.cont;
        }

        public void setCont(int cont) {
            this.cont = cont;
        }
    }

    /**
     * aname comes from AdUtils; pid and atype come from the caller's PCAdSlotBean.
     */
    public static class AppBean {
        private String aname;
        private String pid;
        /**
         * The same list object the caller put in PCAdSlotBean, serialized as a JSON array.
         */
        private List<Integer> atype;
        /**
         * Always the list [1] when built by PCNativeBannerInfo.
         */
        private List<Integer> trctype;

        public String getAname() {
            return this.aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getPid() {
            return this.pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public List<Integer> getAtype() {
            return this.atype;
        }

        public void setAtype(List<Integer> atype) {
            this.atype = atype;
        }

        public List<Integer> getTrctype() {
            return this.trctype;
        }

        public void setTrctype(List<Integer> trctype) {
            this.trctype = trctype;
        }
    }
}
