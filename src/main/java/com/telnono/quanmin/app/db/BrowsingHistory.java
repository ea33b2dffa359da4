package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An article the user has opened in a list, kept by its id so the list can mark it as read.
 */
@Entity
public class BrowsingHistory {
    @Id
    private String articleId;

    public BrowsingHistory() {
    }

    public BrowsingHistory(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
