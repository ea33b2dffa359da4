/*
 * Holds one DataBean with a list of message strings; the setter stores the given list reference,
 * so later changes to that list show through getMessage().
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class TaskUserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> message;

        public List<String> getMessage() {
            return message;
        }

        public void setMessage(List<String> message) {
            this.message = message;
        }
    }
}
