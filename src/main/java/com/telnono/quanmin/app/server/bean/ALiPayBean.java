/*
 * Holds a single string taken from the response's data field.
 */
package com.telnono.quanmin.app.server.bean;

public class ALiPayBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
