package com.telnono.quanmin.app.server.bean;

import com.google.gson.Gson;

public class RechargeBean {

    private int rechargeId;
    private int money;
    private int payFlag;

    public RechargeBean(int rechargeId, int money, int payFlag) {
        this.rechargeId = rechargeId;
        this.money = money;
        this.payFlag = payFlag;
    }

    /** ServerControlNew sends each map value as String.valueOf(value), so this bean writes itself as JSON. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
