package com.telnono.quanmin.app.server.bean;

public class OrderFormBean {

    private String orderType;
    private String orderId;

    public OrderFormBean(String orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
