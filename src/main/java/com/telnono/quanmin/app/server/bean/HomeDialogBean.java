/*
 * Wraps one DataBean that describes a dialog entry: a pop_id, an ac_url/ac_type pair, an img_url,
 * a small image with its type, and a big image with its own ac URL. DataBean extends Basebean and
 * can be built empty or from the id, URL and type alone.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

public class HomeDialogBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends Basebean, so it also carries whatever that base class declares.
     */
    public static class DataBean extends Basebean {

        private String pop_id;
        private String ac_url;
        private String ac_type;
        private String img_url;
        private String small_img_url;
        private String small_img_type;
        private String big_img_url;
        private String big_ac_url;

        /**
         * No-argument constructor: every field starts null until its setter is called.
         */
        public DataBean() {
        }

        /**
         * Sets only pop_id, ac_url and ac_type; img_url and the small and big image fields stay
         * null until their setters run, so an entry built this way carries no image.
         */
        public DataBean(String pop_id, String ac_url, String ac_type) {
            this.pop_id = pop_id;
            this.ac_url = ac_url;
            this.ac_type = ac_type;
        }

        public String getPop_id() {
            return pop_id;
        }

        public void setPop_id(String pop_id) {
            this.pop_id = pop_id;
        }

        public String getAc_url() {
            return ac_url;
        }

        public void setAc_url(String ac_url) {
            this.ac_url = ac_url;
        }

        public String getAc_type() {
            return ac_type;
        }

        public void setAc_type(String ac_type) {
            this.ac_type = ac_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getSmall_img_url() {
            return small_img_url;
        }

        public void setSmall_img_url(String small_img_url) {
            this.small_img_url = small_img_url;
        }

        public String getSmall_img_type() {
            return small_img_type;
        }

        public void setSmall_img_type(String small_img_type) {
            this.small_img_type = small_img_type;
        }

        public String getBig_img_url() {
            return big_img_url;
        }

        public void setBig_img_url(String big_img_url) {
            this.big_img_url = big_img_url;
        }

        public String getBig_ac_url() {
            return big_ac_url;
        }

        public void setBig_ac_url(String big_ac_url) {
            this.big_ac_url = big_ac_url;
        }
    }
}
