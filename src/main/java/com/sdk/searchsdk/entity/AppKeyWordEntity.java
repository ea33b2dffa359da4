/*
 * Holds the app hot words with the version they belong to, plus the app search keywords, both as
 * KeyWordEntity lists.
 */
package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * 应用热词与应用搜索关键词
 */
public class AppKeyWordEntity {
    public String appHotWordsVersion;
    public List<KeyWordEntity> appHotWords;
    public List<KeyWordEntity> appSearchWords;
}
