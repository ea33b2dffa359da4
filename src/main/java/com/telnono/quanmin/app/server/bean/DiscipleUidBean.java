/*
 * Read-only pair of a flag string and a uid string, both fixed by the constructor, since no setter
 * exists to change them.
 */
package com.telnono.quanmin.app.server.bean;

public class DiscipleUidBean {

    private String flag;
    private String uid;

    public DiscipleUidBean(String flag, String uid) {
        this.flag = flag;
        this.uid = uid;
    }

    public String getFlag() {
        return flag;
    }

    public String getUid() {
        return uid;
    }
}
