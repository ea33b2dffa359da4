/*
 * Holds a cash-out page's data under one object: a list of cash options, the linked WeChat and
 * Alipay accounts, the coin balance with its money equivalent, a description, and task progress in
 * two forms (a single TaskZ summary and a list of tasks). Nested beans are plain holders, and
 * every absent object or list stays null, so each level needs a null check.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CashRecordNewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Options in the order received; each carries its own selected flag, and nothing here
         * keeps only one selected.
         */
        private List<ConfigListBean> configList;
        private UserAccountBean userAccount;
        /**
         * coin and coinEqMoney are both strings; this class does no conversion between them.
         */
        private String coin;
        private String coinEqMoney;
        private String cashDesc;
        /**
         * taskZ is a single summary, while taskList holds the individual tasks; the two share the
         * names zong, desc and isOk.
         */
        private TaskZBean taskZ;
        private List<TaskListBean> taskList;

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(UserAccountBean userAccount) {
            this.userAccount = userAccount;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getCoinEqMoney() {
            return coinEqMoney;
        }

        public void setCoinEqMoney(String coinEqMoney) {
            this.coinEqMoney = coinEqMoney;
        }

        public String getCashDesc() {
            return cashDesc;
        }

        public void setCashDesc(String cashDesc) {
            this.cashDesc = cashDesc;
        }

        public TaskZBean getTaskZ() {
            return taskZ;
        }

        public void setTaskZ(TaskZBean taskZ) {
            this.taskZ = taskZ;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * One cash option: price, money and coin as strings, cashId naming the option, and a
         * boolean selected that has a setter like the rest.
         */
        public static class ConfigListBean {

            /**
             * The only boolean in these beans; it defaults to false unless set.
             */
            private boolean selected;
            private String price;
            private String money;
            /**
             * Its getter and setter are declared before the others, but this does not change
             * behaviour.
             */
            private String cashId;
            private String coin;

            public String getCashId() {
                return cashId;
            }

            public void setCashId(String cashId) {
                this.cashId = cashId;
            }

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }

        /**
         * One task row. Every field is a string, including complete, zong and isOk, so any
         * progress ratio or yes-no check compares or parses text.
         */
        public static class TaskListBean {

            private String taskTitle;
            private String desc;
            private String button;
            /**
             * complete and zong are kept as separate strings; nothing here relates them.
             */
            private String complete;
            private String zong;
            private String isOk;
            /**
             * jump is stored as given and used by whatever reads the row.
             */
            private String jump;

            public String getTaskTitle() {
                return taskTitle;
            }

            public void setTaskTitle(String taskTitle) {
                this.taskTitle = taskTitle;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getComplete() {
                return complete;
            }

            public void setComplete(String complete) {
                this.complete = complete;
            }

            public String getZong() {
                return zong;
            }

            public void setZong(String zong) {
                this.zong = zong;
            }

            public String getIsOk() {
                return isOk;
            }

            public void setIsOk(String isOk) {
                this.isOk = isOk;
            }

            public String getJump() {
                return jump;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }
        }

        /**
         * Holds up to two linked payout accounts, either of which is null when absent.
         */
        public static class UserAccountBean {

            private WechatBean wechat;
            private AliBean ali;

            public WechatBean getWechat() {
                return wechat;
            }

            public void setWechat(WechatBean wechat) {
                this.wechat = wechat;
            }

            public AliBean getAli() {
                return ali;
            }

            public void setAli(AliBean ali) {
                this.ali = ali;
            }

            /**
             * A WeChat account: alias, realName, headPortrait and openId, all strings.
             */
            public static class WechatBean {

                private String alias;
                private String realName;
                private String headPortrait;
                private String openId;

                public String getAlias() {
                    return alias;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
                }

                public String getOpenId() {
                    return openId;
                }

                public void setOpenId(String openId) {
                    this.openId = openId;
                }
            }

            /**
             * An Alipay account, given by realName and account strings.
             */
            public static class AliBean {

                private String realName;
                private String account;

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }
            }
        }

        /**
         * The single task summary: speed, zong, desc, bigTitle and isOk, all strings and null when
         * absent.
         */
        public static class TaskZBean {

            /**
             * speed is kept as text, so any numeric use must parse it first.
             */
            private String speed;
            private String zong;
            private String desc;
            private String bigTitle;
            private String isOk;

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public String getZong() {
                return zong;
            }

            public void setZong(String zong) {
                this.zong = zong;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getBigTitle() {
                return bigTitle;
            }

            public void setBigTitle(String bigTitle) {
                this.bigTitle = bigTitle;
            }

            public String getIsOk() {
                return isOk;
            }

            public void setIsOk(String isOk) {
                this.isOk = isOk;
            }
        }
    }
}
