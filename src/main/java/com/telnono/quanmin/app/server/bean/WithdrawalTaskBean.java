package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class WithdrawalTaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String cashDesc;
        private TaskZBean taskZ;
        private List<TaskListBean> taskList;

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

        public static class TaskZBean {

            private String bigTitle;
            private String desc;
            private String speed;
            private String zong;
            private String isOk;

            public String getBigTitle() {
                return bigTitle;
            }

            public void setBigTitle(String bigTitle) {
                this.bigTitle = bigTitle;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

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

            public String getIsOk() {
                return isOk;
            }

            public void setIsOk(String isOk) {
                this.isOk = isOk;
            }
        }

        public static class TaskListBean {

            private String taskTitle;
            private String desc;
            private String button;
            private String complete;
            private String zong;
            private String isOk;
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
    }
}
