/*
 * Carries red-packet main-screen data: a coin value, a rule URL and a list of groups. Each group
 * has an id, a name, minimum and maximum numbers, a block status, an envelope count and a list of
 * rule lines. The outer class wraps one DataBean, and everything below is getters and setters with
 * no validation. Numeric-looking fields are kept as Strings, so callers parse them themselves
 * before comparing or adding.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class RedPacketMainBean {

    /**
     * Null until setData runs, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin;
        private String ruleUrl;
        /**
         * Stored as given and null when never set, so loops over getGroupList need a null check.
         */
        private List<GroupListBean> groupList;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        /**
         * Extends Basebean, so each group also carries whatever fields or behaviour Basebean
         * defines, in addition to those declared here.
         */
        public static class GroupListBean extends Basebean {

            private String groupId;
            private String groupName;
            /**
             * minNum and maxNum are both Strings. Nothing here checks that minNum is not larger
             * than maxNum, so a caller comparing them must parse both and handle a pair that does
             * not fit.
             */
            private String minNum;
            private String maxNum;
            private String blockStatus;
            private String envelopeNum;
            /**
             * One String per rule line, kept in the order of the stored list.
             */
            private List<String> rule;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getMinNum() {
                return minNum;
            }

            public void setMinNum(String minNum) {
                this.minNum = minNum;
            }

            public String getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(String maxNum) {
                this.maxNum = maxNum;
            }

            public String getBlockStatus() {
                return blockStatus;
            }

            public void setBlockStatus(String blockStatus) {
                this.blockStatus = blockStatus;
            }

            public String getEnvelopeNum() {
                return envelopeNum;
            }

            public void setEnvelopeNum(String envelopeNum) {
                this.envelopeNum = envelopeNum;
            }

            public List<String> getRule() {
                return rule;
            }

            public void setRule(List<String> rule) {
                this.rule = rule;
            }
        }
    }
}
