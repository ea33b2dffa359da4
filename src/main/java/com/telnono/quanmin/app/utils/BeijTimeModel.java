package com.telnono.quanmin.app.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports to the "北京时间" (Beijing Time) content partner: views and clicks of its articles by
 * their fromid, and the ad request that the home screen builds. Both are sent in the background
 * and their answers are not read.
 */
public class BeijTimeModel {
    /**
     * The partner's report address; its host comes from the server.url setting.
     */
    static final String REPORT_URL = System.getProperty("server.url", "http://third.api.btime.com") + "/Yuekan/report";
    /**
     * The ad server's address (the code's AD_URL); its host comes from the server.url setting.
     */
    static final String AD_URL = System.getProperty("server.url", "http://ad.app.example") + "/b";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static BeijTimeModel sInstance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized BeijTimeModel getInstant() {
        if (sInstance == null) {
            sInstance = new BeijTimeModel();
        }
        return sInstance;
    }

    /**
     * Reports one action ("click", "detail-view") on the partner's article fromid, with the time
     * in seconds.
     */
    public void loginByPost(String fromid, String action) {
        RequestBody body = new FormBody.Builder()
                .add("gid", fromid)
                .add("action", action)
                .add("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .build();
        send(new Request.Builder().url(REPORT_URL).post(body).build());
    }

    /**
     * Posts the JSON of an ad request as it is.
     */
    public void loginAdPost(String json) {
        send(new Request.Builder().url(AD_URL).post(RequestBody.create(JSON, json)).build());
    }

    private void send(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
