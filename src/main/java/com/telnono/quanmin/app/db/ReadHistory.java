package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An article in the user's reading history, kept by its article id.
 */
@Entity
public class ReadHistory {
    @Id
    private String articleId;

    public ReadHistory() {
    }

    public ReadHistory(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
