/*
 * Holds a response made of status, action, msg and a nested DataBean, and every member is a plain
 * getter/setter pair with no checks. Nothing is validated or derived, so unset ints read 0 and
 * unset objects read null. Callers reach the nested values only through getData(), which returns
 * null until setData is called.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

import java.util.List;

public class IncomeIntegralBean extends Basebean {

    private int status;
    private String action;
    private DataBean data;
    /**
     * msg is typed List<?>, unlike the MsgBean object used for msg in MyAwakenDiscipleBean and
     * MyDiscipleBean, so its elements can only be read as Object here.
     */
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
     * Keeps the counts pec, lastProfitOfPec and profitOfPec as int but keeps pecEqMoney as a
     * String, so any arithmetic on pecEqMoney needs parsing first.
     */
    public static class DataBean extends Basebean {

        private String useDescUrl;
        private int pec;
        private String pecEqMoney;
        private int lastProfitOfPec;
        private int profitOfPec;
        private String exchangeDesc;
        private List<String> broadCast;

        public String getUseDescUrl() {
            return useDescUrl;
        }

        public void setUseDescUrl(String useDescUrl) {
            this.useDescUrl = useDescUrl;
        }

        public int getPec() {
            return pec;
        }

        public void setPec(int pec) {
            this.pec = pec;
        }

        public String getPecEqMoney() {
            return pecEqMoney;
        }

        public void setPecEqMoney(String pecEqMoney) {
            this.pecEqMoney = pecEqMoney;
        }

        public int getLastProfitOfPec() {
            return lastProfitOfPec;
        }

        public void setLastProfitOfPec(int lastProfitOfPec) {
            this.lastProfitOfPec = lastProfitOfPec;
        }

        public int getProfitOfPec() {
            return profitOfPec;
        }

        public void setProfitOfPec(int profitOfPec) {
            this.profitOfPec = profitOfPec;
        }

        public String getExchangeDesc() {
            return exchangeDesc;
        }

        public void setExchangeDesc(String exchangeDesc) {
            this.exchangeDesc = exchangeDesc;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up in this
         * bean; null when never set.
         */
        public List<String> getBroadCast() {
            return broadCast;
        }

        public void setBroadCast(List<String> broadCast) {
            this.broadCast = broadCast;
        }
    }
}
