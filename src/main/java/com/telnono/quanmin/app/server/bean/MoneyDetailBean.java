/*
 * Holds a list of DataBean entries, each with amont, type, createTime and extra strings and two
 * double fields, beforeAmont and afterAmont.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class MoneyDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * amont is a String while beforeAmont and afterAmont are doubles, so comparing them needs
         * parsing first; e.g. Double.parseDouble turns the text "2.5" into 2.5, and throws on null
         * or non-numeric text.
         */
        private String amont;
        private String type;
        private String createTime;
        /**
         * Primitive doubles start at 0.0, so an entry whose values were never set reads 0.0 for
         * both rather than null.
         */
        private double afterAmont;
        private double beforeAmont;
        private String extra;

        public String getAmont() {
            return amont;
        }

        public void setAmont(String amont) {
            this.amont = amont;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getAfterAmont() {
            return afterAmont;
        }

        public void setAfterAmont(double afterAmont) {
            this.afterAmont = afterAmont;
        }

        public double getBeforeAmont() {
            return beforeAmont;
        }

        public void setBeforeAmont(double beforeAmont) {
            this.beforeAmont = beforeAmont;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
