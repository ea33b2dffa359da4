/*
 * Holds a nested set of values with getters and setters and no other logic. The outer object
 * carries one DataBean, which holds two amounts and three prompt texts as strings, plus two lists
 * of options, RechargeBean and TypeBean. Each option has an integer id and a selected flag, and
 * the flag can be changed in place on the objects inside the returned lists.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ChangeMoneyNewBean {

    /**
     * Null until setData is called, so callers must check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * diamond and cash are kept as text, so any arithmetic on them needs a parse, and that
         * parse can fail on empty or non-numeric values.
         */
        private String diamond;
        private String cash;
        private String prompt;
        private String promptBlue;
        private String promptBlueUrl;
        /**
         * getRecharge and getType return these exact list references, so adding, removing or
         * reselecting through them changes this bean's state, and both are null until set.
         */
        private List<RechargeBean> recharge;
        private List<TypeBean> type;

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getPromptBlue() {
            return promptBlue;
        }

        public void setPromptBlue(String promptBlue) {
            this.promptBlue = promptBlue;
        }

        public String getPromptBlueUrl() {
            return promptBlueUrl;
        }

        public void setPromptBlueUrl(String promptBlueUrl) {
            this.promptBlueUrl = promptBlueUrl;
        }

        public List<RechargeBean> getRecharge() {
            return recharge;
        }

        public void setRecharge(List<RechargeBean> recharge) {
            this.recharge = recharge;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public static class RechargeBean {

            /**
             * Zero when never set, which callers cannot tell apart from a real id of 0.
             */
            private int rechargeId;
            private String detail;
            private String title;
            /**
             * Defaults to false, and nothing in these classes keeps at most one RechargeBean
             * selected, so a caller that wants a single choice must clear the others itself.
             */
            private boolean selected;

            public int getRechargeId() {
                return rechargeId;
            }

            public void setRechargeId(int rechargeId) {
                this.rechargeId = rechargeId;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class TypeBean {

            private int typeId;
            private boolean selected;

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
