/*
 * Describes a coin-to-cash exchange screen under data. It holds balances and descriptions as
 * strings, rules as numbers (int condition and limit, double rate and serviceCharge), and a list
 * of banner entries.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CashChangeCoinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * coin and money are strings, unlike the numeric rule fields below, so they must be parsed
         * before being combined with rate.
         */
        private String coin;
        private String money;
        private String exchangeDesc;
        private String desc;
        /**
         * condition and limit are ints, left at 0 when the response omits them.
         */
        private int condition;
        /**
         * rate and serviceCharge are doubles, left at 0.0 when omitted; binary doubles cannot hold
         * every decimal exactly.
         */
        private double rate;
        private int limit;
        private double serviceCharge;
        /**
         * Null when the response has no sowingMap list, and possibly empty.
         */
        private List<SowingMapBean> sowingMap;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getExchangeDesc() {
            return exchangeDesc;
        }

        public void setExchangeDesc(String exchangeDesc) {
            this.exchangeDesc = exchangeDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public List<SowingMapBean> getSowingMap() {
            return sowingMap;
        }

        public void setSowingMap(List<SowingMapBean> sowingMap) {
            this.sowingMap = sowingMap;
        }

        /**
         * Each entry pairs an image address with an address to jump to, plus an id.
         */
        public static class SowingMapBean {

            private String id;
            private String imgUrl;
            private String jumpUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}
