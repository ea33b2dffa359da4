package com.telnono.quanmin.app.server.bean;

import com.google.gson.Gson;

public class VideoReportChannel {

    private String video_id;
    private String title;

    public VideoReportChannel(String video_id, String title) {
        this.video_id = video_id;
        this.title = title;
    }

    /** ServerControlNew sends each map value as String.valueOf(value), so this bean writes itself as JSON. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
