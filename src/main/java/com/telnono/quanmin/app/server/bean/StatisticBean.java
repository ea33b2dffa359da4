/*
 * Read-only pair of an action typed as Object and a string id; nothing in this file assigns either
 * field.
 */
package com.telnono.quanmin.app.server.bean;

public class StatisticBean {

    private Object UMStatisticsAction;
    private String UMStatisticsId;

    public Object getUMStatisticsAction() {
        return UMStatisticsAction;
    }

    public String getUMStatisticsId() {
        return UMStatisticsId;
    }
}
