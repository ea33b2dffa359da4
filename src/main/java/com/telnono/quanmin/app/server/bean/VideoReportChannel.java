/*
 * Pairs a video_id with a title, both set once by the constructor.
 */
package com.telnono.quanmin.app.server.bean;

public class VideoReportChannel {

    private String video_id;
    private String title;

    public VideoReportChannel(String video_id, String title) {
        this.video_id = video_id;
        this.title = title;
    }
}
