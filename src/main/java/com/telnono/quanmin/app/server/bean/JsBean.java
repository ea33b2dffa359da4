/*
 * Stores the five strings passed to its constructor; the class has no getters or setters, and the
 * no-argument constructor leaves every field null.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

public class JsBean extends Basebean{
    private String uid;
    private String token;
    private String device_id;
    private String type;
    private String appId;

    public JsBean(String uid, String token, String device_id, String type,String appId) {
        this.uid = uid;
        this.token = token;
        this.device_id = device_id;
        this.type = type;
        this.appId = appId;
    }
    public JsBean() {

    }
}
