/*
 * Mutable pair of a url string and a type string; neither setter checks its value.
 */
package com.telnono.quanmin.app.server.bean;

public class SweepstakesNovelBean {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
