/*
 * Holds conversion data under DataBean: the coin and coinEqMoney amounts and a desc as Strings,
 * and rate and multi as ints.
 */
package com.telnono.quanmin.app.server.bean;

public class PecChangeCoinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin;
        private String coinEqMoney;
        private String desc;
        /**
         * rate and multi read 0 when unset, so integer division by either throws
         * ArithmeticException unless it is checked first; nothing in this class combines them with
         * the other fields.
         */
        private int rate;
        private int multi;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getCoinEqMoney() {
            return coinEqMoney;
        }

        public void setCoinEqMoney(String coinEqMoney) {
            this.coinEqMoney = coinEqMoney;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getMulti() {
            return multi;
        }

        public void setMulti(int multi) {
            this.multi = multi;
        }
    }
}
