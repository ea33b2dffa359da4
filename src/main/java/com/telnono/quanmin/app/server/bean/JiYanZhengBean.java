/*
 * Read-only wrapper around a DataBean with an int validateType and a randomId string; no setters
 * exist, so validateType reads 0 and randomId null unless assigned from outside the class.
 */
package com.telnono.quanmin.app.server.bean;

public class JiYanZhengBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int validateType;
        private String randomId;

        public int getValidateType() {
            return validateType;
        }

        public String getRandomId() {
            return randomId;
        }
    }
}
