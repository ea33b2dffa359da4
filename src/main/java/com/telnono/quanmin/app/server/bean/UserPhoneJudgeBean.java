/*
 * Holds data whose only value is the string mobile; getData returns null until setData is called.
 */
package com.telnono.quanmin.app.server.bean;

public class UserPhoneJudgeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
