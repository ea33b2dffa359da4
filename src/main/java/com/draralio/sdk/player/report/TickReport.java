/*
 * Sends one play-time event per report call, copying the base params and adding bt, et and rt as
 * given, with no timing of its own.
 */
package com.draralio.sdk.player.report;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;

import java.util.HashMap;
import java.util.Map;

public class TickReport {

    private final Map mBaseParams;

    public TickReport(PlayData data, Map param) {
        this.mBaseParams = param;
    }

    public void report(long bt, long et, int rt) {
        Map params = new HashMap();
        params.putAll(mBaseParams);
        params.put("bt", bt);
        params.put("et", et);
        params.put("rt", rt);
        YLReport.instance().report(YLReport.EVENT.VIDEO_PLAY_TM,params);
    }
}
