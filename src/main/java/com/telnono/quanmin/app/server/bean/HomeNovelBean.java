/*
 * Wraps one DataBean of four URL strings: a general url, a base_url, and separate female and male
 * URLs. All start null, and getData returns null until setData runs, so check it before reading
 * any URL.
 */
package com.telnono.quanmin.app.server.bean;

public class HomeNovelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String base_url;
        private String female_url;
        private String male_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * base_url is held apart from the other three; nothing here joins it to them, so any
         * combining happens in the caller.
         */
        public String getBase_url() {
            return base_url;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public String getFemale_url() {
            return female_url;
        }

        public void setFemale_url(String female_url) {
            this.female_url = female_url;
        }

        public String getMale_url() {
            return male_url;
        }

        public void setMale_url(String male_url) {
            this.male_url = male_url;
        }
    }
}
