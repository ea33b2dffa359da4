/*
 * The status fields plus a single MediaInfo in data.
 */
package com.draralio.sdk.entity;

public class MediaDetail extends BaseEntity {
    private MediaInfo data;

    public MediaInfo getData() {
        return data;
    }
}
