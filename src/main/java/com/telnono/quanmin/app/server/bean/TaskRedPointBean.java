/*
 * Holds one DataBean with an int tips count, which reads 0 when never set, while getData() is null
 * until setData runs.
 */
package com.telnono.quanmin.app.server.bean;

public class TaskRedPointBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int tips;

        public int getTips() {
            return tips;
        }

        public void setTips(int tips) {
            this.tips = tips;
        }
    }
}
