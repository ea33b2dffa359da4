/*
 * Holds one DataBean with an int state and three strings (img, url, ivityurl), reached through
 * getData(), which is null until setData runs.
 */
package com.telnono.quanmin.app.server.bean;

public class SilkByBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset state reads as 0 and looks the same as an explicit 0.
         */
        private int state;
        private String img;
        private String url;
        private String ivityurl;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIvityurl() {
            return ivityurl;
        }

        public void setIvityurl(String ivityurl) {
            this.ivityurl = ivityurl;
        }
    }
}
