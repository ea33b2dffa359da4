/*
 * Sends analytics reports to BASE_URL plus an event path, carrying a signed parameter map. init
 * prepares the shared ReportParam with the application context and a fresh load id, and must run
 * before the first report so that device values and context are present. Each helper builds
 * event-specific fields and calls report. report signs them through ReportParam.getParams and
 * hands them to ReportRequest.
 */
package com.draralio.sdk.report;

import android.content.Context;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class YLReport {

    private static YLReport instance;

    private static final String TAG = YLReport.class.getSimpleName();

    /**
     * Can be overridden through the server.url system property; the default applies when that
     * property is unset.
     */
    public static final String BASE_URL = System.getProperty("server.url", "http://data.report-service.example");

    private ReportRequest mRequest;

    private long mStartTime;

    public enum ReferPage {
        PAGE_VIDEO("page_video");

        private final String name;

        ReferPage(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum VideoAction {
        VIDEO_SHOW("video_show"),
        VIDEO_CLICK("video_click");

        private final String name;

        VideoAction(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Each constant holds the path appended to BASE_URL, e.g. ACTION reports to BASE_URL +
     * "/event/action".
     */
    public enum EVENT {
        ACTION("/event/action"),
        VIDEO_SHOW("/platform/videoshow"),
        VIDEO_PLAY("/platform/videoplay"),
        VIDEO_BUFFER("/platform/videobuffer"),
        VIDEO_STUCK("/platform/videostuck"),
        VIDEO_VIDEODRAG("/platform/videodrag"),
        VIDEO_PLAY_TM("/platform/videoplaytm"),
        VIDEO_SWITCH("/platform/videoswitch");

        private String reportUrl;

        public String getReportUrl() {
            return reportUrl;
        }

        EVENT(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }

    private YLReport() {
        mRequest = new ReportRequest();
    }

    public static YLReport instance() {
        if (instance == null) {
            instance = new YLReport();
        }
        return instance;
    }

    public void init(Context context) {
        ReportParam.instance().init(context);
        // Each init starts a new load id, so reports sent after a re-init are grouped under a
        // different id.
        ReportParam.instance().newLoadId();
        mStartTime = System.currentTimeMillis();
    }

    public void report(EVENT event, Map params) {
        if (event != null) {
            // Signing runs outside the try, so only failures from sending are caught and logged
            // here.
            Map newParams = ReportParam.instance().getParams(params);
            try {
                mRequest.sendReport(BASE_URL + event.getReportUrl(), newParams);
            } catch (Throwable e) {
                FSLogcat.e(TAG, "report cause error:" + event.reportUrl + " : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void reportAction(String action, String refer, String param1, String param2, String param3) {
        Map params = new HashMap<>();
        params.put("action", action);
        params.put("referpage", refer);
        params.put("param1", param1);
        params.put("param2", param2);
        params.put("param3", param3);
        // Null arguments are sent as empty strings, since getParams replaces null values.
        report(EVENT.ACTION, params);
    }

    public void reportVideoClick(MediaInfo mediaInfo, String taskId) {
        String referAction = "click";
        String videoId = mediaInfo.getVideo_id();
        String logId = mediaInfo.getLog_id();
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null video id into the text "null"; the click is reported
        // on the VIDEO_PLAY path with referaction click.
        params.put("videoid", "" + videoId);
        params.put("referpage", mediaInfo.getReferpage());
        params.put("referaction", referAction);
        params.put("logid", logId);
        params.put("taskid", taskId);
        report(EVENT.VIDEO_PLAY, params);
    }

    public void reportVideoShow(MediaInfo mediaInfo) {
        if(mediaInfo == null) {
            FSLogcat.w(TAG,"report video show , media info is null ");
            return;
        }
        String videoId = mediaInfo.getVideo_id();
        String logId = mediaInfo.getLog_id();
        Map<String, String> params = new HashMap<>();
        // Video id and log id are joined with a colon, e.g. id v1 with log l9 gives "v1:l9".
        params.put("videoid", videoId + ":" + logId);
        params.put("referpage", mediaInfo.getReferpage());
        report(EVENT.VIDEO_SHOW, params);
    }

    public static String getChannelPage(String channelId) {
        // For example, channelId 5 gives "channel_5".
        return "channel_" + channelId;
    }

}
