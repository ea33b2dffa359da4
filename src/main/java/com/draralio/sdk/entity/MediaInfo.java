/*
 * Holds a video's ids, title, image, web page link and publisher, all read-only through getters.
 */
package com.draralio.sdk.entity;

import java.io.Serializable;

/**
 * One video of a feed: it travels between screens as a Serializable extra.
 */
public class MediaInfo implements Serializable {
    private String video_id;
    private String log_id;
    private String referpage;
    private String title;
    private String image;
    /**
     * Provider must stay Serializable like this class, or serializing a MediaInfo that has a
     * publisher throws NotSerializableException.
     */
    private Provider provider;
    private String h5_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getReferpage() {
        return referpage;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getH5_url() {
        return h5_url;
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * The video's publisher.
     */
    public static class Provider implements Serializable {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
