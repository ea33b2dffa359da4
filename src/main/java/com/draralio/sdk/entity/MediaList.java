/*
 * The status fields plus the feed's videos in data.
 */
package com.draralio.sdk.entity;

import java.util.List;

public class MediaList extends BaseEntity {
    private List<MediaInfo> data;

    public List<MediaInfo> getData() {
        return data;
    }
}
