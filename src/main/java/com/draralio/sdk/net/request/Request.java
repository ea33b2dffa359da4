/*
 * Builds a GET by adding each parameter to the URL's query, enqueues it on Net's client and
 * reports to a Callback on the main thread. A bad URL, a transport failure or a failed body read
 * reports code -1 with a message. An HTTP answer reports success with its body for 2xx statuses
 * and error with its status otherwise. A null callback is allowed, and results are then dropped.
 */
package com.draralio.sdk.net.request;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.net.Net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Sends one GET through Net's signing client, with the parameters in the query, and hands the
 * answer to the callback on the main thread.
 */
public class Request {

    public interface Callback {
        void success(String result);

        void error(int errorCode, String errorMsg);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected void request(String url, Map params, final Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for text that is not an http or https URL; that error is still
        // delivered later, on the main thread.
        if (httpUrl == null) {
            deliverError(callback, -1, "bad url " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // Parameters go in the map's iteration order, with null values sent as empty;
                // OkHttp encodes each one, so {page=2} adds ?page=2.
                builder.addQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(builder.build()).get().build();
        Net.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FSLogcat.e("YLSDK.Request", "request failed: " + e.getMessage());
                deliverError(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    response.close();
                    deliverError(callback, -1, e.getMessage());
                    return;
                }
                // The response is closed only after its body has been read into a string.
                response.close();
                if (callback == null) {
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a 201 goes to success with its body, which may be null,
                        // while a 404 goes to error with "http 404".
                        if (code >= 200 && code < 300) {
                            callback.success(body);
                        } else {
                            callback.error(code, "http " + code);
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(final Callback callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.error(code, msg);
            }
        });
    }
}
