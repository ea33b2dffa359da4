/*
 * Sends HTTP GET and form-POST requests on a shared cached thread pool and hands the response
 * body, or null, back on the main thread. request and post encode the parameter map, send queues
 * the work, and execute makes the blocking connection against the optional static base URL. The
 * base URL is shared static state read at execution time, so a setBaseUrl call also affects
 * requests that have not yet run.
 */
package com.sdk.searchsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程执行，结果在主线程回调；请求失败时回调 null
 */
public class HttpUtils {

    public interface ResponseCallback {
        void onResponse(String result);
    }

    /**
     * A cached pool starts a new thread when none is idle, so requests are not queued behind each
     * other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String baseUrl;

    /**
     * 相对地址以此为基准
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * GET，参数放在地址后
     */
    public static void request(String url, Map<String, Object> params, ResponseCallback callback) {
        String query = encode(params);
        // Appends with "&" if the URL already has a query and with "?" otherwise: "list?a=1" with
        // query "b=2" becomes "list?a=1&b=2". An empty or null map leaves the URL unchanged.
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, callback);
    }

    /**
     * POST，参数为表单
     */
    public static void post(String url, Map<String, Object> params, ResponseCallback callback) {
        send("POST", url, encode(params), callback);
    }

    private static void send(final String method, final String url, final String body, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread; the callback is then posted to the main looper. If
                // callback is null the request still runs and its result is dropped.
                final String result = execute(method, url, body);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    private static String execute(String method, String url, String body) {
        HttpURLConnection connection = null;
        try {
            // A relative url is resolved against baseUrl by java.net.URL rules: a base ending in
            // "/api/" plus url "search" gives ".../api/search", while an absolute url ignores the
            // base.
            URL target = baseUrl == null ? new URL(url) : new URL(new URL(baseUrl), url);
            connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only post passes a non-null body, so GET requests never open an output stream.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including 201 or 204, is logged and yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.logError("HttpUtils", url + " " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.logError("HttpUtils", url + " " + e);
            return null;
        } finally {
            // Being in finally, disconnect runs after success, a non-200 status and exceptions
            // alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Builds key=value pairs joined by "&", with each side URL-encoded as UTF-8, in the map's
     * iteration order. A null value becomes empty, so {q: "a b", p: null} gives "q=a+b&p=". An
     * encoding exception stops the loop and returns the pairs built so far.
     */
    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue() == null ? "" : e.getValue()), "UTF-8"));
                }
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }
}
