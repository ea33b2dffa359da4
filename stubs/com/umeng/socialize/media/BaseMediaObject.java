package com.umeng.socialize.media;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): what a shared item has in common: a title, a description and a thumbnail (with no platform to share to, none is kept). */
public abstract class BaseMediaObject {
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
