/*
 * Groups a single nested DataBean record and declares no field of that type itself.
 */
package com.telnono.quanmin.app.server.bean;

public class CashBean {

    /**
     * One balance change: the amount before and after, a type and a createTime, all kept as
     * strings.
     */
    public static class DataBean {

        /**
         * Amounts are strings, so the change between beforeAmont and afterAmont has to be parsed
         * before it can be computed.
         */
        private String afterAmont;
        private String beforeAmont;
        private String type;
        private String createTime;

        public String getAfterAmont() {
            return afterAmont;
        }

        public void setAfterAmont(String afterAmont) {
            this.afterAmont = afterAmont;
        }

        public String getBeforeAmont() {
            return beforeAmont;
        }

        public void setBeforeAmont(String beforeAmont) {
            this.beforeAmont = beforeAmont;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
