/*
 * Holds the high-income share listing: a total count, a piece count, a blank-image URL and a list
 * of share items. Each item carries a news id, a title, a state with its description, a quota, a
 * tuijian value, jump URL, source and title, an i_type and a request id. Every field, including
 * those that look numeric, is a String, so callers parse them before any arithmetic or comparison.
 * These are plain getter/setter holders with no defaults, so unset fields read as null.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ShareHighIncomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * countTotal and countPiece are Strings and are not derived from the list, so they can
         * differ from shareIncome's size; code showing a count should pick one source.
         */
        private String countTotal;
        private String countPiece;
        /**
         * Null when never set, so a caller loading the image should check for null or empty first.
         */
        private String blankImageUrl;
        /**
         * Null until set, and the setter keeps the given list reference rather than a copy, so
         * later changes made through that list show up here.
         */
        private List<ShareIncomeBean> shareIncome;

        public String getCountTotal() {
            return countTotal;
        }

        public void setCountTotal(String countTotal) {
            this.countTotal = countTotal;
        }

        public String getCountPiece() {
            return countPiece;
        }

        public void setCountPiece(String countPiece) {
            this.countPiece = countPiece;
        }

        public String getBlankImageUrl() {
            return blankImageUrl;
        }

        public void setBlankImageUrl(String blankImageUrl) {
            this.blankImageUrl = blankImageUrl;
        }

        public List<ShareIncomeBean> getShareIncome() {
            return shareIncome;
        }

        public void setShareIncome(List<ShareIncomeBean> shareIncome) {
            this.shareIncome = shareIncome;
        }

        public static class ShareIncomeBean {

            private String news_id;
            private String title;
            /**
             * state and stateDescrip are separate Strings that nothing here keeps in step, so
             * setting one does not update the other.
             */
            private String state;
            private String stateDescrip;
            private String quota;
            private String tuijian;
            /**
             * jump_url, jump_src and jump_title are three independent Strings, none derived from
             * another, so each must be set on its own.
             */
            private String jump_url;
            private String jump_src;
            private String jump_title;
            /**
             * i_type is a String here, while ReplyDetailBean.DataBean keeps an i_type as an int,
             * so values moved between the two need converting.
             */
            private String i_type;
            /**
             * Kept as a String with no format check; it is stored and returned exactly as set.
             */
            private String request_id;

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getStateDescrip() {
                return stateDescrip;
            }

            public void setStateDescrip(String stateDescrip) {
                this.stateDescrip = stateDescrip;
            }

            public String getQuota() {
                return quota;
            }

            public void setQuota(String quota) {
                this.quota = quota;
            }

            public String getTuijian() {
                return tuijian;
            }

            public void setTuijian(String tuijian) {
                this.tuijian = tuijian;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getJump_src() {
                return jump_src;
            }

            public void setJump_src(String jump_src) {
                this.jump_src = jump_src;
            }

            public String getJump_title() {
                return jump_title;
            }

            public void setJump_title(String jump_title) {
                this.jump_title = jump_title;
            }

            public String getI_type() {
                return i_type;
            }

            public void setI_type(String i_type) {
                this.i_type = i_type;
            }

            public String getRequest_id() {
                return request_id;
            }

            public void setRequest_id(String request_id) {
                this.request_id = request_id;
            }
        }
    }
}
