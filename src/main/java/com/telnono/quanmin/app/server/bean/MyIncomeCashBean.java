/*
 * Models a response with status, action, a List<?> msg and a DataBean whose fields mix numeric and
 * text amounts. All members are getter/setter pairs with no logic, so nothing converts between
 * these amounts. Unset ints and the double read 0, and unset strings and lists read null.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

import java.util.List;

public class MyIncomeCashBean extends Basebean {

    private int status;
    private String action;
    private DataBean data;
    private List<?> msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<?> getMsg() {
        return msg;
    }

    public void setMsg(List<?> msg) {
        this.msg = msg;
    }

    /**
     * cash, coin, profitOfCoin, lastProfitOfCash and coinEqMoney are Strings, while
     * lastProfitOfCoin and settleCondition are ints and lastExchangeRateOfCoin is a double.
     * Nothing here links the rate to the amounts, so any conversion is left to callers.
     */
    public static class DataBean extends Basebean {

        private String descUrl;
        private String desc;
        private String cash;
        private String coin;
        /**
         * settleCondition is an int with no range check here, and it reads 0 when unset.
         */
        private int settleCondition;
        private int lastProfitOfCoin;
        private String lastProfitOfCash;
        /**
         * A double can't represent every decimal exactly: 0.1 is stored as the nearest binary
         * value, so 3 * 0.1 yields 0.30000000000000004.
         */
        private double lastExchangeRateOfCoin;
        /**
         * profitOfCoin is a String here while lastProfitOfCoin is an int, so comparing the two
         * needs parsing first.
         */
        private String profitOfCoin;
        private String exchangeDesc;
        private String coinEqMoney;
        private List<String> broadCast;

        public String getCoinEqMoney() {
            return coinEqMoney;
        }

        public void setCoinEqMoney(String coinEqMoney) {
            this.coinEqMoney = coinEqMoney;
        }

        public String getExchangeDesc() {
            return exchangeDesc;
        }

        public void setExchangeDesc(String exchangeDesc) {
            this.exchangeDesc = exchangeDesc;
        }

        public String getProfitOfCoin() {
            return profitOfCoin;
        }

        public void setProfitOfCoin(String profitOfCoin) {
            this.profitOfCoin = profitOfCoin;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public int getSettleCondition() {
            return settleCondition;
        }

        public void setSettleCondition(int settleCondition) {
            this.settleCondition = settleCondition;
        }

        public int getLastProfitOfCoin() {
            return lastProfitOfCoin;
        }

        public void setLastProfitOfCoin(int lastProfitOfCoin) {
            this.lastProfitOfCoin = lastProfitOfCoin;
        }

        public String getLastProfitOfCash() {
            return lastProfitOfCash;
        }

        public void setLastProfitOfCash(String lastProfitOfCash) {
            this.lastProfitOfCash = lastProfitOfCash;
        }

        public double getLastExchangeRateOfCoin() {
            return lastExchangeRateOfCoin;
        }

        public void setLastExchangeRateOfCoin(double lastExchangeRateOfCoin) {
            this.lastExchangeRateOfCoin = lastExchangeRateOfCoin;
        }

        /**
         * Returns the stored list reference, so changes a caller makes are visible here; null
         * until setBroadCast is called.
         */
        public List<String> getBroadCast() {
            return broadCast;
        }

        public void setBroadCast(List<String> broadCast) {
            this.broadCast = broadCast;
        }
    }
}
