/*
 * Wraps one DataBean whose single field is the domaiName string; getData and getDomaiName each
 * return null until their setters run.
 */
package com.telnono.quanmin.app.server.bean;

public class InvitationFriendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String domaiName;

        public String getDomaiName() {
            return domaiName;
        }

        public void setDomaiName(String domaiName) {
            this.domaiName = domaiName;
        }
    }
}
