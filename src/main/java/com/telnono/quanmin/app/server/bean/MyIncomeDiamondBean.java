/*
 * Wraps one DataBean with diamond, desc and rechargeDesc strings and a double radio.
 */
package com.telnono.quanmin.app.server.bean;

public class MyIncomeDiamondBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * diamond is a String and radio a double; the class does no arithmetic between them, so
         * any value derived from both is computed by the caller after parsing diamond.
         */
        private String diamond;
        private String desc;
        private String rechargeDesc;
        /**
         * Starts at 0.0 until set, and an unset value reads the same as an explicit 0.0.
         */
        private double radio;

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getRechargeDesc() {
            return rechargeDesc;
        }

        public void setRechargeDesc(String rechargeDesc) {
            this.rechargeDesc = rechargeDesc;
        }

        public double getRadio() {
            return radio;
        }

        public void setRadio(double radio) {
            this.radio = radio;
        }
    }
}
