/*
 * Tracks in-flight playback measurements per video id and hands them to the report classes.
 * buffer, switchDefinition and stuck follow a two-call pattern: a call with the completion flag
 * false builds a report from the video's base params and stores it under the id, and a later call
 * with the flag true sends it and removes it. tick sends at once, and destroy drops any pending
 * entries for a video without sending them.
 */
package com.draralio.sdk.player.report;

import android.text.TextUtils;

import com.draralio.sdk.player.entity.PlayData;

import java.util.HashMap;
import java.util.Map;

public class PlayerReporter {

    private static PlayerReporter mInstance;
    private Map<String, BufferReport> bufferReportMap = new HashMap<>();
    private Map<String, SwitchDefinitionReport> switchReportMap = new HashMap<>();
    private Map<String, StuckReport> stuckReportMap = new HashMap<>();
    private Map<String, TickReport> tickReportMap = new HashMap<>();

    public interface RESULT {
        int SUCCESS = 0;
        int FAIL = -1;
        int CANCEL = 1;
        int BACK = 2;
        int RELATE = 3;
        int SHARE = 4;
        int CP = 5;
        int LOGIN = 6;

    }

    public interface TickEndReason {
        int SUCCESS = 0;
        int SEEK = 1;
        int PAUSE = 2;
        int COMPLETE = 3;
        int CHANGEDEFINITION = 4;
        int CHANGE_SPEED = 5;
    }

    private PlayerReporter() {
    }

    /**
     * Creates the single instance on first call, checking again inside the class lock so two
     * racing first calls build only one.
     */
    public static PlayerReporter instance() {
        if (mInstance == null) {
            synchronized (PlayerReporter.class) {
                if (mInstance == null) {
                    mInstance = new PlayerReporter();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null playData yields an empty map; otherwise definition and taskid may be stored as null
     * values, which HashMap accepts.
     */
    private Map getBaseParams(PlayData playData) {
        Map params = new HashMap();
        if (playData != null) {
            params.put("videoid", playData.getVideoId());
            params.put("definition", playData.getCurrentDefinition());
            params.put("taskid", playData.getTaskId());
        }
        return params;
    }

    /**
     * 缓冲统计
     *
     * @param completed false 初始化, true 上报
     */
    public void buffer(PlayData videoData, boolean completed, int result, String failed) {
        // Events for data without a video id are ignored, since the id is the map key. A second
        // init for the same id replaces the pending report and restarts its clock; a completion
        // with no pending report sends nothing.
        if (videoData == null || TextUtils.isEmpty(videoData.getVideoId())) return;
        String key = videoData.getVideoId();
        BufferReport bufferReport = bufferReportMap.get(key);
        if (completed) {
            // report
            if (bufferReport != null) {
                bufferReport.report(result, failed);
                bufferReportMap.remove(key);
            }
        } else {
            // init
            Map param = getBaseParams(videoData);
            bufferReport = new BufferReport(videoData, param);
            bufferReportMap.put(key, bufferReport);
        }
    }

    /**
     * 切换清晰度统计
     * * 实际步骤 1 生成对象，2,直接上报
     *
     * @param completed false 初始化, true 上报
     */
    public void switchDefinition(PlayData videoData, boolean completed,
                                 long currentPosition, int buffer) {
        if (videoData == null || TextUtils.isEmpty(videoData.getVideoId())) return;
        String key = videoData.getVideoId();
        SwitchDefinitionReport switchReport = switchReportMap.get(key);
        if (completed) {
            // report
            if (switchReport != null) {
                // The destination definition is read from videoData at completion, while the
                // source was captured at init, so currentDefinition must be updated in between:
                // init at hd, set sd, then complete gives sdefinition hd and ddefinition sd.
                switchReport.report(buffer, videoData.getCurrentDefinition());
                switchReportMap.remove(key);
            }
        } else {
            // init
            Map param = getBaseParams(videoData);
            switchReport = new SwitchDefinitionReport(videoData, param, currentPosition);
            switchReportMap.put(key, switchReport);
        }
    }

    /**
     * 卡顿或拖动统计
     *
     * @param complete false 初始化, true 上报
     */
    public void stuck(PlayData data, boolean complete, boolean isSeekStuck, long sPos, long bPos, int buffer, String failed) {
        if (data == null || TextUtils.isEmpty(data.getVideoId())) return;
        String key = data.getVideoId();
        StuckReport stuckReport = stuckReportMap.get(key);
        if (complete) {
            if (stuckReport != null) {
                stuckReport.report(isSeekStuck, buffer, failed);
                stuckReportMap.remove(key);
            }
        } else {
            Map param = getBaseParams(data);
            // isSeekStuck decides here which positions are kept; the flag passed at completion
            // separately picks drag versus stuck event.
            stuckReport = new StuckReport(data, param, isSeekStuck, sPos, bPos);
            stuckReportMap.put(key, stuckReport);
        }
    }

    public void tick(PlayData data, long bt, long et, int rt) {
        if (data == null || TextUtils.isEmpty(data.getVideoId())) return;
        String key = data.getVideoId();
        TickReport tickReport = tickReportMap.get(key);
        // The new report is used once and is not stored in tickReportMap.
        if (tickReport == null) {
            Map param = getBaseParams(data);
            tickReport = new TickReport(data, param);
        }
        tickReport.report(bt, et, rt);
    }

    /**
     * Pending reports for this id are discarded without being sent.
     */
    public void destroy(PlayData videoData) {
        if (videoData == null || TextUtils.isEmpty(videoData.getVideoId())) return;
        String key = videoData.getVideoId();
        bufferReportMap.remove(key);
        switchReportMap.remove(key);
        stuckReportMap.remove(key);
        tickReportMap.remove(key);
    }


}
