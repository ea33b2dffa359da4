package com.android.adsdk.myokhttp.response;

/**
 * Gets every HTTP answer as its body text with its status; a request that never got an answer goes
 * to onFailure.
 */
public abstract class RawResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
