package com.draralio.sdk.entity;

import java.io.Serializable;

/**
 * One playable address of a video, at one definition (code).
 */
public class Play implements Serializable {
    private String code;
    private String uri;
    private String watermark;

    public String getCode() {
        return code;
    }

    public String getUri() {
        return uri;
    }

    public String getWatermark() {
        return watermark;
    }
}
