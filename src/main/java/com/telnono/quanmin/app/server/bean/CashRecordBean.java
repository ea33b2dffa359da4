/*
 * Holds a response with a msg object, whose int code is the status, and a data object with a
 * title, content, a list of mark strings and a paymentMoney string.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CashRecordBean {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * code is an int and defaults to 0 when absent, so a missing code reads the same as a sent 0.
     */
    public static class MsgBean {

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Every value here is text except mark, which is a list.
     */
    public static class DataBean {

        private String title;
        private String content;
        /**
         * Null when absent; otherwise holds the strings in the order received.
         */
        private List<String> mark;
        /**
         * Kept as a string, so it needs parsing before any sum.
         */
        private String paymentMoney;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getMark() {
            return mark;
        }

        public void setMark(List<String> mark) {
            this.mark = mark;
        }

        public String getPaymentMoney() {
            return paymentMoney;
        }

        public void setPaymentMoney(String paymentMoney) {
            this.paymentMoney = paymentMoney;
        }
    }
}
