/*
 * Holds one red-packet detail as a single data object: a portrait, alias, desc and number, plus a
 * receiveList with one entry per receiver. Each receiver entry carries its own portrait, alias and
 * number. The outer class only wraps the data object. Every value is read and written through
 * plain getters and setters, with no checks or conversions.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class RedPacketDetailBean {

    /**
     * Null until setData is called, so callers of getData must check for null before reading the
     * nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headPortrait;
        private String alias;
        private String desc;
        private String number;
        /**
         * Null until set, and the setter stores the reference it is given without copying it, so
         * later changes to that list show through getReceiveList.
         */
        private List<ReceiveListBean> receiveList;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<ReceiveListBean> getReceiveList() {
            return receiveList;
        }

        public void setReceiveList(List<ReceiveListBean> receiveList) {
            this.receiveList = receiveList;
        }

        /**
         * Receiver entry whose number is a String like the outer number, so any arithmetic on it
         * needs parsing first.
         */
        public static class ReceiveListBean {

            private String headPortrait;
            private String alias;
            private String number;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
