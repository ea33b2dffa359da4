/*
 * Holds data with an int state and a string novelUrl; getData is null until set.
 */
package com.telnono.quanmin.app.server.bean;

public class UserNovelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when never set rather than null.
         */
        private int state;
        private String novelUrl;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getNovelUrl() {
            return novelUrl;
        }

        public void setNovelUrl(String novelUrl) {
            this.novelUrl = novelUrl;
        }
    }
}
