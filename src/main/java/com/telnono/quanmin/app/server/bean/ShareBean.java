/*
 * Holds share content: a title, a description, an image URL, a web URL and another URL, plus an
 * int id and an int type. It is a plain holder with getters and setters and no checks. The String
 * fields read as null until set.
 */
package com.telnono.quanmin.app.server.bean;

public class ShareBean {

    private String title;
    private String description;
    private String imgUrl;
    private String wwwUrl;
    private String otherUrl;
    /**
     * tid and isType are ints that read as 0 when never set, so a 0 cannot be told apart from an
     * unset value; callers needing that distinction must track it themselves.
     */
    private int tid;
    private int isType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWwwUrl() {
        return wwwUrl;
    }

    public void setWwwUrl(String wwwUrl) {
        this.wwwUrl = wwwUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }
}
