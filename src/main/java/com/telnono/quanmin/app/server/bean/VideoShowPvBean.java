/*
 * Holds a video id, a showPv string and an int position as plain fields with no checks; an unset
 * position reads as 0.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

public class VideoShowPvBean extends Basebean{
    private String videoId;
    /**
     * showPv is a String, so any numeric use needs the caller to parse it first.
     */
    private String showPv;
    private int position;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getShowPv() {
        return showPv;
    }

    public void setShowPv(String showPv) {
        this.showPv = showPv;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
