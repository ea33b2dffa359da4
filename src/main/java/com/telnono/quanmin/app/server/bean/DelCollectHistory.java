/*
 * Pairs a time string with a TitleBean; both start null, and setBean stores the given bean by
 * reference without a copy.
 */
package com.telnono.quanmin.app.server.bean;

public class DelCollectHistory {

    private String time;
    private TitleBean bean;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public TitleBean getBean() {
        return bean;
    }

    public void setBean(TitleBean bean) {
        this.bean = bean;
    }
}
