/*
 * Holds a list of entries, each three strings named acceptStation, acceptTime and acceptStatus.
 * They are stored and read back through plain getters and setters with no checks, so null or any
 * text passes through unchanged.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class TraceInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data; acceptTime is a String, so sorting entries by it sorts text unless it is
     * parsed first.
     */
    public static class DataBean {

        private String acceptStation;
        private String acceptTime;
        private String acceptStatus;

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptStatus() {
            return acceptStatus;
        }

        public void setAcceptStatus(String acceptStatus) {
            this.acceptStatus = acceptStatus;
        }
    }
}
