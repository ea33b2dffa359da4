/*
 * Bundles four strings that are reported together, set by the constructor and changeable through
 * setters. toString renders them in a brace-wrapped form, and compareTo ranks every pair as equal.
 */
package com.telnono.quanmin.app.server.bean;

import android.support.annotation.NonNull;

import com.telnono.quanmin.app.ui.base.Basebean;

/**
 * @describe: 上报行为bean
 */

public class ReportBean extends Basebean implements Comparable{

    private String itemid;
    private String action_type;
    private String itemSetId;
    private String sceneId;

    public ReportBean(String itemid, String action_type, String itemSetId, String sceneId) {
        this.itemid = itemid;
        this.action_type = action_type;
        this.itemSetId = itemSetId;
        this.sceneId = sceneId;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getItemSetId() {
        return itemSetId;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        // For new ReportBean("7", "click", null, "3") this builds {itemid='7',
        // action_type='click', itemSetId='null', sceneId='3'}, since a null field concatenates as
        // the word null.
        return "{" +
                "itemid='" + itemid + '\'' +
                ", action_type='" + action_type + '\'' +
                ", itemSetId='" + itemSetId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                '}';
    }

    /**
     * Returns 0 for every argument, so any two beans compare equal; a stable sort such as
     * List.sort leaves their order unchanged.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }
}
