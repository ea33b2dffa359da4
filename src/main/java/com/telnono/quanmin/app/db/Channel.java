/*
 * greenDAO entity holding one row per user id, with the selected and unselected channel lists
 * stored as JSON text. The constructor order uid, selectJson, unSelectJson matches the column
 * order that ChannelDao reads.
 */
package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user's news channels: the selected and the unselected ChannelBean lists as JSON, kept by user id.
 */
@Entity
public class Channel {
    @Id
    private String uid;
    /**
     * JSON text stored as given; nothing here parses or checks it, and it may be null.
     */
    private String selectJson;
    private String unSelectJson;

    public Channel() {
    }

    public Channel(String uid, String selectJson, String unSelectJson) {
        this.uid = uid;
        this.selectJson = selectJson;
        this.unSelectJson = unSelectJson;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSelectJson() {
        return selectJson;
    }

    public void setSelectJson(String selectJson) {
        this.selectJson = selectJson;
    }

    public String getUnSelectJson() {
        return unSelectJson;
    }

    public void setUnSelectJson(String unSelectJson) {
        this.unSelectJson = unSelectJson;
    }
}
