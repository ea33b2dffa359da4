package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A collected article, kept by its article id.
 */
@Entity
public class Collect {
    @Id
    private String articleId;
    private String uid;
    private String time;

    public Collect() {
    }

    public Collect(String articleId, String uid, String time) {
        this.articleId = articleId;
        this.uid = uid;
        this.time = time;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
