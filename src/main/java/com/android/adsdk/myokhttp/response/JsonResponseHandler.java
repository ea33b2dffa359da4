package com.android.adsdk.myokhttp.response;

import org.json.JSONObject;

/**
 * Gets every HTTP answer as a JSON object with its status, 204 and error statuses included (an
 * empty body is an empty object); a body that is no JSON object, and a request that never got an
 * answer, go to onFailure.
 */
public abstract class JsonResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
