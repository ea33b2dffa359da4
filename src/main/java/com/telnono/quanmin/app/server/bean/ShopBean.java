/*
 * Holds a list of shop categories, each with an id, a type and a name, all kept as Strings.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ShopBean {

    /**
     * Null until setData is called, and the stored list is the reference passed in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String cat_id;
        /**
         * A String, so checks against a type value are string comparisons unless the caller parses
         * it first.
         */
        private String cat_type;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_type() {
            return cat_type;
        }

        public void setCat_type(String cat_type) {
            this.cat_type = cat_type;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
