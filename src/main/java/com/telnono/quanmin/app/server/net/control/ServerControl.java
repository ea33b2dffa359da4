/*
 * Builds one HTTP request from a method, a URL and name/value pairs, and sends it on one
 * process-wide Volley queue. startVolley puts the user and device fields in front of the pairs,
 * while startVolleyExternal sends the pairs alone. Both go through send, which places the pairs in
 * the query for GET and in the form body otherwise. Success and error both end in finish, which
 * parses the body and sets isContinue before calling serverListener, so set the listener before
 * starting.
 */
package com.telnono.quanmin.app.server.net.control;

import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.utils.SetData;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the app's servers, on Volley: method 1 (POST) sends the parameters as a form,
 * 0 (GET) in the query. The user and device parameters go with every request. The answer reaches
 * serverListener on the main thread.
 */
public class ServerControl {
    private static final String TAG = "ServerControl";
    /**
     * Created on first use by queue(), with no cache, and shared by every instance.
     */
    private static RequestQueue sQueue;

    public interface ServerListener {
        void serverFinish(ServerResult sr);
    }

    public ServerListener serverListener;
    private final int method;
    private final String url;
    /**
     * Insertion-ordered, so GET query parameters keep the order given; a repeated name keeps its
     * first position but takes the last value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    /**
     * params are name/value pairs: name, value, name, value...
     */
    public ServerControl(int method, String url, Object... params) {
        this.method = method;
        this.url = url;
        if (params != null) {
            // Reads pairs only while a value follows its name, so a trailing name without a value
            // is dropped: ("a", 1, "b") gives only a=1. A null value becomes "".
            for (int i = 0; i + 1 < params.length; i += 2) {
                this.params.put(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
            }
        }
    }

    public void startVolley() {
        Map<String, String> all = new LinkedHashMap<>();
        SystemConfig config = SystemConfig.getInstance();
        all.put("uid", SetData.getUserID());
        all.put("token", SetData.getToken());
        all.put("device_id", config.getAppID());
        all.put("appId", config.appId);
        all.put("versionCode", String.valueOf(config.versionCode));
        all.put("type", config.os);
        // Added last, so a request parameter with the same name as a common one, such as "type",
        // replaces that value in place.
        all.putAll(params);
        send(all, false);
    }

    /**
     * For another party's server: only the request's own parameters, and the answer counts as done
     * whenever it arrives.
     */
    public void startVolleyExternal() {
        send(params, true);
    }

    private void send(final Map<String, String> all, final boolean external) {
        String target = url;
        if (method == Request.Method.GET && !all.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> p : all.entrySet()) {
                builder.appendQueryParameter(p.getKey(), p.getValue());
            }
            target = builder.build().toString();
        }
        // Logs the bare url, so query values such as the token stay out of the log.
        Log.d(TAG, method + " " + url);
        StringRequest request = new StringRequest(method, target, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                finish(response, true, external);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse nr = error.networkResponse;
                String body = null;
                if (nr != null && nr.data != null) {
                    try {
                        // Keeps an error answer's body, decoded with the charset named in its
                        // headers or with UTF-8, so finish can still read it.
                        body = new String(nr.data, HttpHeaderParser.parseCharset(nr.headers, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        body = null;
                    }
                }
                Log.w(TAG, "request failed: " + url + " " + error);
                finish(body, false, external);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Null for GET keeps the pairs out of the body, since they already sit in the
                // query.
                return method == Request.Method.GET ? null : all;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread before delivery; it stores the one value the
                // headers map holds for Set-Cookie, and only for the app's own servers.
                String cookie = response.headers == null ? null : response.headers.get("Set-Cookie");
                if (cookie != null && !external) {
                    SystemConfig.getInstance().setCooke(cookie);
                }
                return super.parseNetworkResponse(response);
            }
        };
        // A 15000 ms timeout with 0 retries, so each request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        request.setShouldCache(false);
        queue().add(request);
    }

    private void finish(String body, boolean httpOk, boolean external) {
        ServerResult sr = new ServerResult();
        try {
            // A body that is not a JSON object, such as an array, HTML or empty text, throws here
            // and leaves bodyData null.
            sr.bodyData = body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            sr.bodyData = null;
        }
        if (external) {
            sr.isContinue = httpOk;
        } else {
            // Own servers need HTTP success and a status of 1: {"status":1} gives true, while
            // {"status":0} or a missing status gives false. An error answer gives false whatever
            // its body says.
            sr.isContinue = httpOk && sr.bodyData != null && sr.bodyData.optInt("status") == 1;
        }
        if (serverListener != null) {
            serverListener.serverFinish(sr);
        }
    }

    /**
     * Synchronized so that two threads cannot each create and start a queue.
     */
    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }
}
