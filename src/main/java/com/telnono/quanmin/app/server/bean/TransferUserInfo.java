/*
 * Carries one nested object, data, whose only value is the string alias; getData returns null
 * until setData is called, so read alias behind a null check.
 */
package com.telnono.quanmin.app.server.bean;

public class TransferUserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
