/*
 * Checks the report requests that YLReport and PlayerReporter send: each test calls a report
 * method, then TestServer.await waits for the request at the expected path and the test asserts on
 * its query parameters. setUp runs SdkTestInit.init before every test, and the uid u1 asserted
 * below is never set in this file. The player test depends on PlayerReporter keeping state between
 * calls, in the reporter or in PlayData, because an event is sent only when a start call is later
 * followed by a completed call.
 */
package com.draralio.sdk.report;

import static org.junit.Assert.assertEquals;

import com.draralio.sdk.SdkTestInit;
import com.draralio.sdk.common.util.MD5Util;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.report.PlayerReporter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.TreeMap;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class YLReportTest {
    /**
     * Built by Gson from snake_case JSON, so the test also depends on MediaInfo's JSON field
     * mapping; the ids v1001 and l1001 reappear in the parameters asserted below.
     */
    private final MediaInfo info = new Gson().fromJson(
            "{\"video_id\":\"v1001\",\"log_id\":\"l1001\",\"referpage\":\"channel_1\",\"title\":\"t\"}", MediaInfo.class);

    @Before
    public void setUp() {
        SdkTestInit.init();
    }

    @Test
    public void videoShowAndClickAreSentWithTheBaseParamsAndTheirDigest() {
        YLReport.instance().reportVideoShow(info);
        StubServer.Call show = TestServer.await("/platform/videoshow");
        // The show report joins the video id and log id with a colon, giving v1001:l1001, while
        // the click report below sends them as separate videoid and logid parameters.
        assertEquals("v1001:l1001", show.params.get("videoid"));
        assertEquals("channel_1", show.params.get("referpage"));
        assertEquals("u1", show.params.get("uid"));

        // "m" is the MD5 of every other report parameter, in key order, between the two fixed
        // numbers; brand is added later by Net to every request
        StringBuilder digested = new StringBuilder("13149876");
        // The TreeMap sorts the parameters by key so the joined text follows the digest's key
        // order; with keys a and b the input is 13149876a=..b=..98761314.
        for (Map.Entry<String, String> p : new TreeMap<>(show.params).entrySet()) {
            // m itself and brand are left out; keeping brand would change the digest input and
            // fail the comparison.
            if (!p.getKey().equals("m") && !p.getKey().equals("brand")) {
                digested.append(p.getKey()).append('=').append(p.getValue());
            }
        }
        assertEquals(MD5Util.getMD5(digested.append("98761314").toString()), show.params.get("m"));

        // The click goes to a different path, videoplay, with referaction fixed as click and the
        // given task id.
        YLReport.instance().reportVideoClick(info, "task9");
        StubServer.Call click = TestServer.await("/platform/videoplay");
        assertEquals("v1001", click.params.get("videoid"));
        assertEquals("click", click.params.get("referaction"));
        assertEquals("task9", click.params.get("taskid"));
        assertEquals("l1001", click.params.get("logid"));
    }

    @Test
    public void bufferStuckAndSwitchAreReportedOnlyOnceStartedAndThenCompleted() {
        PlayData data = new PlayData("v1001");
        data.setTaskId("task1");
        PlayerReporter reporter = PlayerReporter.instance();

        reporter.buffer(data, true, 0, null);          // completed without a start: nothing
        // A start call (false) followed by a completed call (true) sends exactly one videobuffer
        // request, which the count at the end of the test confirms.
        reporter.buffer(data, false, 0, null);
        reporter.buffer(data, true, 0, null);
        StubServer.Call buffer = TestServer.await("/platform/videobuffer");
        assertEquals("0", buffer.params.get("buffer"));
        assertEquals("task1", buffer.params.get("taskid"));

        // The positions are given in milliseconds but sent in whole seconds, so 65400 arrives as
        // spos 65.
        reporter.stuck(data, false, false, 0, 65400, 0, null);
        // With the drag flag false the start and completed pair goes to videostuck; the last
        // argument, 1, arrives as buffer.
        reporter.stuck(data, true, false, 0, 0, 1, null);
        StubServer.Call stuck = TestServer.await("/platform/videostuck");
        assertEquals("1", stuck.params.get("stype"));
        assertEquals("65", stuck.params.get("spos"));
        assertEquals("1", stuck.params.get("buffer"));

        // With the drag flag true the pair goes to videodrag instead, and the start positions
        // 12000 and 30000 ms arrive as spos 12 and bpos 30.
        reporter.stuck(data, false, true, 12000, 30000, 0, null);
        reporter.stuck(data, true, true, 0, 0, 0, "0");
        StubServer.Call drag = TestServer.await("/platform/videodrag");
        assertEquals("12", drag.params.get("spos"));
        assertEquals("30", drag.params.get("bpos"));

        data.setCurrentDefinition("sd");
        // sd is set before the start call and hd before the completed call, and they come back as
        // sdefinition and ddefinition; 12999 ms giving spos 12 shows that the seconds are
        // truncated, not rounded.
        reporter.switchDefinition(data, false, 12999, 0);
        data.setCurrentDefinition("hd");
        reporter.switchDefinition(data, true, 0, 2);
        StubServer.Call switched = TestServer.await("/platform/videoswitch");
        assertEquals("12/sd/hd/2", switched.params.get("spos") + "/" + switched.params.get("sdefinition") + "/"
                + switched.params.get("ddefinition") + "/" + switched.params.get("buffer"));

        // Counts every recorded call, not only the awaited ones, so it catches a second buffer
        // report from the opening completed call that had no start.
        long bufferReports = TestServer.get().calls().stream().filter(c -> c.path.equals("/platform/videobuffer")).count();
        assertEquals(1, bufferReports);
    }

    @Test
    public void actionReportCarriesItsFields() {
        // The null argument is expected to arrive as a present but empty param2, not as a missing
        // key or the text null.
        YLReport.instance().reportAction("share", YLReport.ReferPage.PAGE_VIDEO.getName(), "v1001", null, "3");
        StubServer.Call action = TestServer.await("/event/action");
        assertEquals("share", action.params.get("action"));
        assertEquals("page_video", action.params.get("referpage"));
        assertEquals("", action.params.get("param2"));
    }
}
