/*
 * Pairs a name, fixed by the constructor and with no setter, with the flag isnoSelect, which
 * setIsnoSelect may change later.
 */
package com.telnono.quanmin.app.server.bean;

public class UserBobbyBean {

    private String name;
    private boolean isnoSelect;

    public UserBobbyBean(String name, boolean isnoSelect) {
        this.name = name;
        this.isnoSelect = isnoSelect;
    }

    public String getName() {
        return name;
    }

    public boolean isIsnoSelect() {
        return isnoSelect;
    }

    public void setIsnoSelect(boolean isnoSelect) {
        this.isnoSelect = isnoSelect;
    }
}
