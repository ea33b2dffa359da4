/*
 * Holds nothing: its only member is an empty nested DataBean class.
 */
package com.telnono.quanmin.app.server.bean;

public class UserReadTimeCoinBean {

    public static class DataBean {
    }
}
