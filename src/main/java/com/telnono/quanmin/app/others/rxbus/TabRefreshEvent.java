package com.telnono.quanmin.app.others.rxbus;

/**
 * A tap on the current home tab: the list of that channel on that tab ("article", "video",
 * "videoDraraLio") refreshes.
 */
public class TabRefreshEvent {
    private final String channelCode;
    private final String isHomeTab;

    public TabRefreshEvent(String channelCode, String isHomeTab) {
        this.channelCode = channelCode;
        this.isHomeTab = isHomeTab;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getIsHomeTab() {
        return isHomeTab;
    }
}
