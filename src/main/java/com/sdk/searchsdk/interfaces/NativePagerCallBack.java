package com.sdk.searchsdk.interfaces;

/**
 * 宿主应用实现：打开关键词对应的原生页面（关键词 url 为 native://）
 */
public interface NativePagerCallBack {
    void openPager(String word);
}
