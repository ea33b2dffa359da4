package com.sdk.searchsdk.entity;

/**
 * 搜索平台：url 中的 {keyword} 替换为搜索词，pr 为权重
 */
public class PlatformEntity {
    public String url;
    public String pid;
    public int pr;
    public String pkey;
}
