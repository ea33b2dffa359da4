package com.draralio.sdk.entity;

/**
 * The status every answer of the video API carries: code 0 is success, anything else an error
 * with its message.
 */
public class BaseEntity {
    private int code = -1;
    private String msg;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
