package com.umeng.socialize.media;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): what a shared item has in common: a title, a description and a thumbnail. */
public abstract class BaseMediaObject {
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
