/*
 * Describes one payment choice: name and id are fixed by the constructor, and only selected can
 * change, through setSelected, to mark which choice is picked in a list.
 */
package com.telnono.quanmin.app.server.bean;

public class PayTypeListBean {

    private String pay_name;
    private String pay_id;
    private boolean selected;

    public PayTypeListBean(String pay_name, String pay_id, boolean selected) {
        this.pay_name = pay_name;
        this.pay_id = pay_id;
        this.selected = selected;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
