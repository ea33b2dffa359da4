/*
 * Mutable holder for one ad-slot request supplied by the caller. PCNativeBannerInfo copies appId
 * and atype into the request's app section. It copies adId, act, adcount, cont, w, h and screeno
 * into the slot section, where adId is sent under the key stoken.
 */
package com.android.adsdk.admin;

import java.util.List;

public class PCAdSlotBean {
    private String appId;
    private String adId;
    /**
     * Passed on to the request's app section as the same list object, not a copy.
     */
    private List<Integer> atype;
    private int act;
    //广告数量
    private int adcount;
    //素材支持类型
    private int cont;
    //广告宽度
    private int w;
    //广告高度
    private int h;
    private int screeno;

    public PCAdSlotBean() {
    }

    /**
     * Assigns every field as given, with no checks or defaults, so nulls and zeros reach the
     * request unchanged. The atype list is stored by reference, so later changes to the caller's
     * list appear in any request built afterwards.
     */
    public PCAdSlotBean(String appId, String adId, List<Integer> atype, int act, int
            adcount, int cont, int w, int h, int screeno) {
        this.appId = appId;
        this.adId = adId;
        this.atype = atype;
        this.act = act;
        this.adcount = adcount;
        this.cont = cont;
        this.w = w;
        this.h = h;
        this.screeno = screeno;
    }

    public List<Integer> getAtype() {
        return atype;
    }

    public void setAtype(List<Integer> atype) {
        this.atype = atype;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getAdcount() {
        return adcount;
    }

    public void setAdcount(int adcount) {
        this.adcount = adcount;
    }

    public int getCont() {
        return cont;
    }

    public void setCont(int cont) {
        this.cont = cont;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getScreeno() {
        return screeno;
    }

    public void setScreeno(int screeno) {
        this.screeno = screeno;
    }
}
