/*
 * Holds, inside one DataBean, coin and diamond amounts as strings and desc as text, with limit,
 * condition and serviceCharge as numbers. There is no logic beyond the getters and setters.
 */
package com.telnono.quanmin.app.server.bean;

public class CoinTransferBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin;
        private String diamond;
        private String desc;
        /**
         * limit and condition are int, so an unset value reads as 0 rather than null, and callers
         * cannot tell a missing value from zero.
         */
        private int limit;
        private int condition;
        /**
         * Stored as a double, so a value like 0.1 has no exact binary form: 3 * 0.1 gives
         * 0.30000000000000004, and results may need rounding before display.
         */
        private double serviceCharge;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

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

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }
    }
}
