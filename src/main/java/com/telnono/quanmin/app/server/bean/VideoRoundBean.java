/*
 * Holds data with two strings, status and acUrl; getData is null until set.
 */
package com.telnono.quanmin.app.server.bean;

public class VideoRoundBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * status is text, so tests on it compare strings and must allow for null.
         */
        private String status;
        private String acUrl;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAcUrl() {
            return acUrl;
        }

        public void setAcUrl(String acUrl) {
            this.acUrl = acUrl;
        }
    }
}
