/*
 * Holds a list of records, each five strings: accountType, changeAmountType, tradeAmount,
 * tradeTime and status. The getter returns the stored list itself, which is null until setData
 * runs; no field is checked or converted.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class WithdrawalRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String accountType;
        private String changeAmountType;
        /**
         * tradeAmount is text, so any sum or comparison of amounts needs it parsed first, with
         * null and non-numeric text handled.
         */
        private String tradeAmount;
        private String tradeTime;
        /**
         * status is text too, so tests on it compare strings.
         */
        private String status;

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getChangeAmountType() {
            return changeAmountType;
        }

        public void setChangeAmountType(String changeAmountType) {
            this.changeAmountType = changeAmountType;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
