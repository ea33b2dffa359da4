/*
 * Holds a list of DataBean entries, each with an int id and type, desc and num strings.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class MyIncomeNewBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is a primitive int starting at 0, so entries never set all share id 0; num is a
         * String, so summing it across entries needs each value parsed first.
         */
        private int id;
        private String type;
        private String desc;
        private String num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
