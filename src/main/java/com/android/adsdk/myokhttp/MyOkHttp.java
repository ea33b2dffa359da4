/*
 * Sends a GET or a JSON POST through one OkHttpClient and hands every result to an
 * IResponseHandler on the main thread. send enqueues the call, and OkHttp's callback thread reads
 * the whole body. The result is then posted to mainHandler, where deliver turns it into a JSON
 * object or into raw text, depending on the handler's subclass. Transport failures and body-read
 * failures go through fail, which is also posted to the main thread. get() lazily builds one
 * shared instance with 10-second timeouts, and the public constructor lets a caller supply its own
 * client.
 */
package com.android.adsdk.myokhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.adsdk.myokhttp.response.IResponseHandler;
import com.android.adsdk.myokhttp.response.JsonResponseHandler;
import com.android.adsdk.myokhttp.response.RawResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The ad SDK's HTTP client on OkHttp 3: GET and a JSON POST, each answered on the
 * main thread through the package's response handlers. Every HTTP answer, whatever its status,
 * reaches the handler's onSuccess with that status (the callers sort 200, 204 and 500 themselves);
 * onFailure gets status 0 and the message when no answer came.
 */
public class MyOkHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built lazily by get() under the class lock, then shared by every caller of get().
     */
    private static MyOkHttp instance;

    private final OkHttpClient client;
    /**
     * Bound to the main looper, so handler callbacks run on the UI thread whichever OkHttp thread
     * finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MyOkHttp(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Synchronized so that two first calls cannot each build a client.
     */
    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build());
        }
        return instance;
    }

    public void get(String url, IResponseHandler handler) {
        send(new Request.Builder().url(url).get().build(), handler);
    }

    /** Posts the JSON text as the body (application/json). */
    public void post(String url, String json, IResponseHandler handler) {
        // A null json is sent as an empty body rather than passed to RequestBody.create.
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build(), handler);
    }

    private void send(Request request, final IResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status 0 marks that no HTTP answer arrived; String.valueOf turns a null message
                // into the text "null".
                fail(handler, 0, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                // Reading here, off the main thread, keeps the blocking string() call away from
                // the UI; try-with-resources closes the body even when the read throws.
                try (ResponseBody b = response.body()) {
                    body = b == null ? "" : b.string();
                } catch (IOException e) {
                    // A failed body read reports the real status rather than 0, since an answer
                    // did arrive.
                    fail(handler, code, String.valueOf(e.getMessage()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(handler, code, body);
                    }
                });
            }
        });
    }

    private static void deliver(IResponseHandler handler, int code, String body) {
        if (handler instanceof JsonResponseHandler) {
            JSONObject json;
            try {
                // A blank body becomes an empty object, so a 204 reaches onSuccess with {}; a body
                // such as "[1]" or "ok" throws and goes to onFailure with its status and text.
                json = TextUtils.isEmpty(body.trim()) ? new JSONObject() : new JSONObject(body);
            } catch (JSONException e) {
                handler.onFailure(code, "fail parse jsonobject, body=" + body);
                return;
            }
            ((JsonResponseHandler) handler).onSuccess(code, json);
        } else if (handler instanceof RawResponseHandler) {
            ((RawResponseHandler) handler).onSuccess(code, body);
        }
    }

    private void fail(final IResponseHandler handler, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }
}
