/*
 * The outer class holds no state and only serves as a namespace for DataBean, a flat record of six
 * string fields and one int, redDot.
 */
package com.telnono.quanmin.app.server.bean;

public class FoundBean {

    /**
     * Static nested, so instances are made without any FoundBean instance.
     */
    public static class DataBean {

        private String picture_state;
        private String picture;
        private String importX;
        private String id;
        private String name;
        private String tip;
        /**
         * A primitive int, so it reads 0 until set, and an unset value can't be told from an
         * explicit 0, unlike the string fields, which start null.
         */
        private int redDot;

        public String getPicture_state() {
            return picture_state;
        }

        public void setPicture_state(String picture_state) {
            this.picture_state = picture_state;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getImportX() {
            return importX;
        }

        public void setImportX(String importX) {
            this.importX = importX;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getRedDot() {
            return redDot;
        }

        public void setRedDot(int redDot) {
            this.redDot = redDot;
        }
    }
}
