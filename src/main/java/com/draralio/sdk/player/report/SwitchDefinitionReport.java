/*
 * Captures the start position, prior definition and start time when a definition switch begins,
 * then reports elapsed time, buffer and both definitions as a switch event.
 */
package com.draralio.sdk.player.report;

import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;

import java.util.HashMap;
import java.util.Map;

public class SwitchDefinitionReport {

    private long mStartSwitchPos;
    private String mLastDefinition;
    private long mBStartSwitchDefinition;
    private final Map mBaseParam;

    public SwitchDefinitionReport(PlayData videoData, Map param, long currentPosition) {
        // Stored already divided by 1000, so 65432 becomes 65.
        this.mStartSwitchPos = currentPosition / 1000L;
        this.mLastDefinition = videoData.getCurrentDefinition();
        this.mBStartSwitchDefinition = System.currentTimeMillis();
        this.mBaseParam = param;
    }

    public void report(int buffer, String definition) {
        Map param = new HashMap();
        param.putAll(mBaseParam);
        long endTimeMills = System.currentTimeMillis();
        param.put("btm", endTimeMills - mBStartSwitchDefinition);
        param.put("buffer", buffer);
        param.put("spos", mStartSwitchPos);
        param.put("sdefinition", mLastDefinition);
        param.put("ddefinition", definition);

        // Base params from PlayerReporter carry a definition key, possibly null; it is dropped so
        // only sdefinition and ddefinition name definitions.
        if (param.containsKey("definition")) {
            param.remove("definition");
        }
        YLReport.instance().report(YLReport.EVENT.VIDEO_SWITCH, param);
    }
}
