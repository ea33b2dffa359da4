/*
 * Has three private strings (keycode, plat, tid) with getters but no setters or constructor, so
 * only reflection can fill them.
 */
package com.telnono.quanmin.app.server.bean;

public class BindDataBean {

    private String keycode;
    private String plat;
    private String tid;

    public String getKeycode() {
        return keycode;
    }

    public String getPlat() {
        return plat;
    }

    public String getTid() {
        return tid;
    }
}
