/*
 * Wraps one DataBean with an int newUser and a newUserReward string.
 */
package com.telnono.quanmin.app.server.bean;

public class LoginWxBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so it reads 0 until set, and an unset value looks the same as an
         * explicit 0; newUserReward starts null instead.
         */
        private int newUser;
        private String newUserReward;

        public int getNewUser() {
            return newUser;
        }

        public void setNewUser(int newUser) {
            this.newUser = newUser;
        }

        public String getNewUserReward() {
            return newUserReward;
        }

        public void setNewUserReward(String newUserReward) {
            this.newUserReward = newUserReward;
        }
    }
}
