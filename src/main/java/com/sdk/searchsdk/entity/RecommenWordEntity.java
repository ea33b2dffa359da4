/*
 * Plain fields of one recommended word: text, icon, target and report addresses, attribute,
 * platform and pkey.
 */
package com.sdk.searchsdk.entity;

/**
 * 推荐词（实时热词）
 */
public class RecommenWordEntity {
    public String word;
    public String icon;
    public String url;
    public String report;
    public int attribute;
    public String platform;
    public String pkey;
}
