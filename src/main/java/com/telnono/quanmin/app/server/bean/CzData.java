/*
 * Holds one mutable string, czValue, which stays null until setCzValue is called.
 */
package com.telnono.quanmin.app.server.bean;

public class CzData {

    private String czValue;

    public String getCzValue() {
        return czValue;
    }

    public void setCzValue(String czValue) {
        this.czValue = czValue;
    }
}
