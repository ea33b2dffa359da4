/*
 * Holds a list of lists of DataBean entries, a two-level grouping in which the outer index picks a
 * group and the inner index an entry within it. Each DataBean is a flat record of nine strings:
 * id, title and tip, each of the last two with its own image string, a tip_state, a spot value and
 * an ac_type/ac_url pair. All fields start null.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class FoundNewBean {

    private List<List<DataBean>> data;

    /**
     * Returns the stored nested list itself; the outer list and any inner list may be null or
     * empty, so check each level before indexing, e.g. getData().get(0).get(1) needs at least one
     * group holding at least two entries.
     */
    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String title_img;
        private String tip;
        private String tip_img;
        private String tip_state;
        private String spot;
        private String ac_type;
        private String ac_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTip_img() {
            return tip_img;
        }

        public void setTip_img(String tip_img) {
            this.tip_img = tip_img;
        }

        public String getTip_state() {
            return tip_state;
        }

        public void setTip_state(String tip_state) {
            this.tip_state = tip_state;
        }

        public String getSpot() {
            return spot;
        }

        public void setSpot(String spot) {
            this.spot = spot;
        }

        public String getAc_type() {
            return ac_type;
        }

        public void setAc_type(String ac_type) {
            this.ac_type = ac_type;
        }

        public String getAc_url() {
            return ac_url;
        }

        public void setAc_url(String ac_url) {
            this.ac_url = ac_url;
        }
    }
}
