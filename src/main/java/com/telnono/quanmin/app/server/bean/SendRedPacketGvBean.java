/*
 * Holds one selectable number choice: the number text is fixed at construction, while the select
 * flag can be changed later through setSelect.
 */
package com.telnono.quanmin.app.server.bean;

public class SendRedPacketGvBean {

    private String number;
    private boolean select;

    public SendRedPacketGvBean(String number, boolean select) {
        this.number = number;
        this.select = select;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
