/*
 * Pairs a name with a phone string; both are set once by the constructor and only read afterwards,
 * as no setter exists.
 */
package com.telnono.quanmin.app.server.bean;

public class ContactVo {

    private String name;
    private String phone;

    public ContactVo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
