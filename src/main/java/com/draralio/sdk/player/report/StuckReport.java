/*
 * Measures one stall or drag from construction until report and sends it as either a drag or a
 * stuck event. Elapsed time runs from the wall clock read at construction.
 */
package com.draralio.sdk.player.report;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;

import java.util.HashMap;
import java.util.Map;

public class StuckReport {
    // 启动参数
    private Map mBaseParams;

    private long mSpos = 0;
    private long mBpos = 0;
    private long mStuckBeginMills = 0;

    public StuckReport(PlayData playData, Map param, boolean seek, long sPos, long bPos) {
        mBaseParams = param;
        // For a plain stall sPos is ignored and both positions take bPos.
        if (seek) {
            mBpos = bPos;
            mSpos = sPos;
        } else {
            mSpos = bPos;
            mBpos = bPos;
        }
        mStuckBeginMills = System.currentTimeMillis();
    }


    // 卡顿上报
    public void report(boolean seek, int buffer, String failed) {
        long endMills = System.currentTimeMillis();
        Map params = new HashMap();
        params.putAll(mBaseParams);
        params.put("buffer", buffer);
        // Positions are integer-divided by 1000, so 12345 becomes 12.
        params.put("spos", mSpos / 1000L);
        params.put("btm", endMills - mStuckBeginMills);
        // Drag events add rtm (same value as btm), failed and bpos; stuck events add stype "1" and
        // no bpos or failure text.
        if (seek) {
            params.put("rtm", endMills - mStuckBeginMills);
            params.put("failed", failed);
            params.put("bpos", mBpos / 1000L);
            YLReport.instance().report(YLReport.EVENT.VIDEO_VIDEODRAG, params);
        } else {
            params.put("stype", "1");
            YLReport.instance().report(YLReport.EVENT.VIDEO_STUCK, params);
        }
    }

}
