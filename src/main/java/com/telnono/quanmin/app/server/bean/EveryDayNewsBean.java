/*
 * Three-level holder: the outer object wraps one DataBean, which carries the todaytime and zong
 * strings plus a list of DatalistBean entries. Each entry is a news_id, a title and a jump_url.
 * Every field starts null, so a reader must null-check data, then datalist, before walking the
 * entries.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class EveryDayNewsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String todaytime;
        private String zong;
        private List<DatalistBean> datalist;

        public String getTodaytime() {
            return todaytime;
        }

        public void setTodaytime(String todaytime) {
            this.todaytime = todaytime;
        }

        public String getZong() {
            return zong;
        }

        public void setZong(String zong) {
            this.zong = zong;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
         * every later reader of this DataBean.
         */
        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<DatalistBean> datalist) {
            this.datalist = datalist;
        }

        public static class DatalistBean {

            private String news_id;
            private String title;
            private String jump_url;

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }
        }
    }
}
