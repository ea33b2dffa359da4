/*
 * Wraps a MsgBean whose only field is a msg string, so reading the text takes getMsg().getMsg(),
 * and the outer call returns null until setMsg runs.
 */
package com.telnono.quanmin.app.server.bean;

public class InvitationNumAddBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
