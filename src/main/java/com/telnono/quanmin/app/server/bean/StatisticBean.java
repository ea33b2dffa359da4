package com.telnono.quanmin.app.server.bean;

public class StatisticBean {

    private Object UMStatisticsAction;
    private String UMStatisticsId;

    public Object getUMStatisticsAction() {
        return UMStatisticsAction;
    }

    public void setUMStatisticsAction(Object UMStatisticsAction) {
        this.UMStatisticsAction = UMStatisticsAction;
    }

    public String getUMStatisticsId() {
        return UMStatisticsId;
    }

    public void setUMStatisticsId(String UMStatisticsId) {
        this.UMStatisticsId = UMStatisticsId;
    }
}
