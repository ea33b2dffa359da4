/*
 * Forwards report URLs and parameters to the inherited request call.
 */
package com.draralio.sdk.report;

import com.draralio.sdk.net.request.Request;

import java.util.Map;

public class ReportRequest extends Request {

    public void sendReport(String url, Map params) {
        request(url, params, null);
    }
}
