/*
 * Holds an order type and id as Strings, set once by the constructor; with no setters, they stay
 * fixed afterwards.
 */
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

    public String getOrderId() {
        return orderId;
    }
}
