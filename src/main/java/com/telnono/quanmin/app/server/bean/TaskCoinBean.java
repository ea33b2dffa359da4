/*
 * Holds one DataBean with a single coin value stored as a string; getData() returns null until
 * setData runs.
 */
package com.telnono.quanmin.app.server.bean;

public class TaskCoinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
