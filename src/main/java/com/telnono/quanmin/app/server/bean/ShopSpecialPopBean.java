/*
 * Wraps one DataBean whose cates list holds category entries, each with an id, a name and a select
 * flag. Callers reach an entry through getData().getCates(), and either level is null until its
 * setter runs.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ShopSpecialPopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CatesBean> cates;

        public List<CatesBean> getCates() {
            return cates;
        }

        public void setCates(List<CatesBean> cates) {
            this.cates = cates;
        }

        public static class CatesBean {

            /**
             * Defaults to false on a new entry and changes only through setSelect, so marking one
             * category does nothing to the flags of the others.
             */
            private boolean select;
            private String cat_id;
            private String cat_name;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }
        }
    }
}
