/*
 * Times a buffering period from construction and sends one buffer event with the elapsed times,
 * the result value and the failure text.
 */
package com.draralio.sdk.player.report;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;

import java.util.HashMap;
import java.util.Map;

public class BufferReport {

    private final Map mBasePrams;
    /**
     * Both clocks start at the same construction time and are never updated, so btm and rtm carry
     * the same value.
     */
    private long mBStartTimeMills = System.currentTimeMillis();
    private long mBPlayTimeMills = mBStartTimeMills;


    public BufferReport(PlayData data, Map baseParam) {
        this.mBasePrams = baseParam;
    }

    /**
     * 视频buffer上报
     */
    public void report(int buffer, String failed) {
        // Copies the base params on each call, so the map passed to the constructor is not
        // changed.
        Map params = new HashMap();
        params.putAll(mBasePrams);
        long currTimeMills = System.currentTimeMillis();
        params.put("btm", currTimeMills - mBPlayTimeMills);
        params.put("rtm", currTimeMills - mBStartTimeMills);
        params.put("buffer", buffer);
        params.put("failed", failed);
        YLReport.instance().report(YLReport.EVENT.VIDEO_BUFFER, params);
    }
}
