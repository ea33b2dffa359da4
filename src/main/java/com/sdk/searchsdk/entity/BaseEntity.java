package com.sdk.searchsdk.entity;

/**
 * 接口返回的外层结构：code 为 0 表示成功，data 为内容
 */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;
    public long timeStamp;
}
