/*
 * Runs the app's request classes against a local stub server and checks what was sent and how each
 * reply was classified. run() installs a listener that stores the ServerResult in a one-slot
 * array, starts the request and waits until that slot is filled. setUp clears the recorded calls
 * and stores the user id and token that the requests attach.
 */
package com.telnono.quanmin.app.server.net.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class ServerControlTest {
    /**
     * A one-element array lets the lambda below write to it; a test making several requests must
     * reset it to null before each run, or the wait returns the previous result at once.
     */
    private final ServerResult[] result = new ServerResult[1];
    private final ServerControl.ServerListener listener = sr -> result[0] = sr;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        SetData.setUserID("1001");
        SetData.setToken("tk");
    }

    private ServerResult run(ServerControl sc) {
        sc.serverListener = listener;
        sc.startVolley();
        // Waits until the listener fires; failed requests must also reach the listener, since the
        // unreachable case expects a result too.
        TestServer.until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void pairsGoAsTheFormWithTheUserAndDeviceAndTheAnswerIsHandedOn() {
        // The trailing arguments are name and value pairs; the int 7 arrives as the string "7",
        // while uid, token and appId are added without being passed here.
        ServerResult sr = run(new ServerControl(1, TopAction.getTaskUrl() + "Invitation/add/", "inviCode", "ABC123", "n", 7));

        // The URL built above ends in a slash, but the recorded path is awaited without it.
        StubServer.Call call = TestServer.await("/task/Invitation/add");
        assertEquals("POST", call.method);
        assertEquals("ABC123", call.params.get("inviCode"));
        assertEquals("7", call.params.get("n"));
        assertEquals("1001", call.params.get("uid"));
        assertEquals("tk", call.params.get("token"));
        assertEquals("2", call.params.get("appId"));
        assertTrue(sr.isContinue);
        assertEquals("邀请码填写成功", sr.bodyData.optJSONObject("msg").optString("msg"));
    }

    @Test
    public void aMapGoesAsTheQueryOfAGet() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "2");
        // Method 0 sends a GET, so the map goes into the query, as the method and page assertions
        // check.
        ServerResult sr = run(new ServerControlNew(0, TopAction.getMemberUrl() + "Policy/show", map));

        StubServer.Call call = TestServer.await("/member/Policy/show");
        assertEquals("GET", call.method);
        assertEquals("2", call.params.get("page"));
        assertTrue(sr.isContinue);
        assertEquals("bt-video-key", sr.bodyData.optJSONObject("data").optJSONObject("bjTimeVideo").optString("key"));
    }

    @Test
    public void aRefusalANoSuchPathAndNoServerAreNotContinued() {
        // The stub refuses code 000000, so the reply still has a body with error code 130001 in
        // msg, yet isContinue is false.
        ServerResult refused = run(new ServerControl(1, TopAction.getTaskUrl() + "Invitation/add/", "inviCode", "000000"));
        assertFalse(refused.isContinue);
        assertEquals(130001, refused.bodyData.optJSONObject("msg").optInt("code"));

        result[0] = null;
        ServerResult missing = run(new ServerControlNew(1, TopAction.getTaskUrl() + "no/such/path/"));
        assertFalse(missing.isContinue);

        result[0] = null;
        // Nothing listens on port 1 of the loopback address, so the request fails with no reply
        // and bodyData stays null.
        ServerResult unreachable = run(new ServerControl(1, "http://127.0.0.1:1/member/Policy/show"));
        assertFalse(unreachable.isContinue);
        assertNull(unreachable.bodyData);
    }
}
