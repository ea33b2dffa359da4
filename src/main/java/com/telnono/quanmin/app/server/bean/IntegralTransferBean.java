/*
 * Wraps one DataBean holding pec and desc strings and an int condition.
 */
package com.telnono.quanmin.app.server.bean;

public class IntegralTransferBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pec;
        private String desc;
        /**
         * A primitive int, so it reads 0 until set, and an unset value can't be told from an
         * explicit 0; pec and desc start null instead.
         */
        private int condition;

        public String getPec() {
            return pec;
        }

        public void setPec(String pec) {
            this.pec = pec;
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
    }
}
