/*
 * Holds the search bar's keyword list and its two icon addresses.
 */
package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * 搜索框的轮播关键词和奖励图标（icon 有奖励，icon2 无奖励）
 */
public class SdkSearchBarWordsEntity {
    public String icon;
    public String icon2;
    public List<KeyWordEntity> words;
}
