package com.telnono.quanmin.app.server.bean;

public class JiYanZhengBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int validateType;
        private String randomId;

        public int getValidateType() {
            return validateType;
        }

        public void setValidateType(int validateType) {
            this.validateType = validateType;
        }

        public String getRandomId() {
            return randomId;
        }

        public void setRandomId(String randomId) {
            this.randomId = randomId;
        }
    }
}
