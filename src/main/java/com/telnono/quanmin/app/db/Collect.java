/*
 * Holds one collected article as a greenDAO entity. The article id is the key, and uid and time
 * are kept as text. The article's list item comes along as a TitleBean, which CollectDao writes as
 * JSON text and parses back when reading.
 */
package com.telnono.quanmin.app.db;

import com.telnono.quanmin.app.server.bean.TitleBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A collected article, kept by its article id, with the article's list item (stored as JSON).
 */
@Entity
public class Collect {
    /**
     * Becomes the ARTICLE_ID primary key column, so two rows can never share an id.
     */
    @Id
    private String articleId;
    private String uid;
    private String time;
    private TitleBean bean;

    public Collect() {
    }

    public Collect(String articleId, String uid, String time, TitleBean bean) {
        this.articleId = articleId;
        this.uid = uid;
        this.time = time;
        this.bean = bean;
    }

    public TitleBean getBean() {
        return bean;
    }

    public void setBean(TitleBean bean) {
        this.bean = bean;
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
