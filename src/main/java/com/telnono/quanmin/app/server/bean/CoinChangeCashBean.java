package com.telnono.quanmin.app.server.bean;

/**
 * The coin-to-cash page's answer: the same shape as CashChangeCoinBean's (DataBean, SowingMapBean).
 */
public class CoinChangeCashBean extends CashChangeCoinBean {
}
