package com.telnono.quanmin.app.server.net.control;

import org.json.JSONObject;

/**
 * A server's answer as the screens read it: isContinue when the server did what was asked (its
 * status is 1), and the whole JSON body (null when none could be read).
 */
public class ServerResult {
    public boolean isContinue;
    public JSONObject bodyData;
}
