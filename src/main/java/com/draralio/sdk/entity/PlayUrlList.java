/*
 * The status fields plus a video's playable addresses, one Play per definition.
 */
package com.draralio.sdk.entity;

import java.util.List;

public class PlayUrlList extends BaseEntity {
    private List<Play> bitrates;

    public List<Play> getBitrates() {
        return bitrates;
    }
}
