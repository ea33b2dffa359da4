/*
 * greenDAO entity for one followed author row, keyed by mediaId as a String primary key.
 * AttentionDao.readEntity calls the all-field constructor, so its parameter order must match the
 * column order mediaId, uid, headimg, alias, time. The other fields are plain strings with no
 * checks.
 */
package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A followed author (media), kept by its media id.
 */
@Entity
public class Attention {
    /**
     * Must be non-null before an insert, because the table declares this column NOT NULL.
     */
    @Id
    private String mediaId;
    private String uid;
    private String headimg;
    private String alias;
    private String time;

    public Attention() {
    }

    public Attention(String mediaId, String uid, String headimg, String alias, String time) {
        this.mediaId = mediaId;
        this.uid = uid;
        this.headimg = headimg;
        this.alias = alias;
        this.time = time;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
