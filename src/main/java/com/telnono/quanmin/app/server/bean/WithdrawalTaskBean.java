package com.telnono.quanmin.app.server.bean;

/**
 * The withdrawal task page's answer: the same shape as CashRecordNewBean's (DataBean with its taskZ and taskList).
 */
public class WithdrawalTaskBean extends CashRecordNewBean {
}
