/*
 * Holds an error reply as a nested pair of an int code and a message, reached through getMsg; both
 * stay at their defaults (0 and null) until set.
 */
package com.telnono.quanmin.app.server.bean;

public class NetWorkErrorBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
