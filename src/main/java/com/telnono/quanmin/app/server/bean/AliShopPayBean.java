/*
 * Carries an order's payment data: inside data, an alipay string and the orderId it belongs to.
 */
package com.telnono.quanmin.app.server.bean;

public class AliShopPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both values are strings and stay null if the response omits them.
     */
    public static class DataBean {

        private String alipay;
        private String orderId;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
