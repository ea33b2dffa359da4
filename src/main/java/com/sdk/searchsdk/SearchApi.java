/*
 * Sends search-related HTTP requests to a server, each with a common parameter map from
 * ParamsBuilder plus the app id and the stored user id. The void search, report and URL methods
 * queue fire-and-forget RequestTask runs on one background thread and discard the responses. The
 * fetch methods instead call HttpUtils.request directly with a callback that parses the body, then
 * either stores hot words through DKSearch or passes the result to the caller's callback. Every
 * method first refreshes the location through DKSearch.updateLocation. The base URL comes from the
 * server.url system property, falling back to a per-method default host.
 */
package com.sdk.searchsdk;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.searchsdk.entity.AppKeyWordEntity;
import com.sdk.searchsdk.entity.BaseEntity;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.interfaces.RecommendWordCallback;
import com.sdk.searchsdk.interfaces.RewardCallback;
import com.sdk.searchsdk.request.RequestEntity;
import com.sdk.searchsdk.utils.HttpUtils;
import com.sdk.searchsdk.utils.ParamsBuilder;
import com.sdk.searchsdk.utils.SearchResponseParser;
import com.sdk.searchsdk.utils.SpUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SearchApi {
    /**
     * A single-thread executor runs queued requests one at a time, in submission order, off the
     * caller's thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static SearchApi instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SearchApi getInstance() {
        if (instance == null) {
            instance = new SearchApi();
        }
        return instance;
    }

    /**
     * Builds a search request for the given type and queues it. Any exception while building, such
     * as URLEncoder rejecting a null words value, is swallowed, and then no request is sent and
     * the caller is not told.
     */
    public void loadSearchWords(final Context context, final int type, final String words, final String position, String platform, final String etPkey, int attribute) {
        try {
            DKSearch.updateLocation(context);
            // When server.url is set it replaces the default host; the {type} placeholder is
            // filled next, so type 3 yields base + "/3/".
            String url = System.getProperty("server.url", "http://scr.search.example") + "/{type}/";
            url = url.replace("{type}", String.valueOf(type));
            Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
            params.put("pid", DKSearch.getAppId(context));
            // Falls back to "0" when no user id has been stored.
            params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
            params.put("pkey", etPkey);
            // Words are URL-encoded as UTF-8 before going into the map, so a space becomes "+".
            params.put("words", URLEncoder.encode(words, "utf-8"));
            params.put("position", position);
            params.put("platform", platform);
            params.put("attribute", attribute);
            // Only the sending is deferred, so this method returns before the request completes.
            executor.execute(new RequestTask(url, params));
        } catch (Exception e) {
        }
    }
    /**
     * Queues a request to the given URL with no parameter map; the URL is used exactly as passed.
     */
    public void requestUrl(final Context context, String url) {
        try {
            DKSearch.updateLocation(context);
            executor.execute(new RequestTask(url, null));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same parameters as sendEtReport and differs only in its default host; the
     * response is discarded.
     */
    public void sendStreamReport(final Context context, final String timeStamp, final String flag, final String words, final String platform, final String etPkey) {
        try {
            DKSearch.updateLocation(context);
            Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
            params.put("pid", DKSearch.getAppId(context));
            params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
            params.put("pkey", etPkey);
            params.put("timeStamp", timeStamp);
            params.put("flag", flag);
            params.put("words", URLEncoder.encode(words, "utf-8"));
            params.put("platform", platform);
            executor.execute(new RequestTask(System.getProperty("server.url", "http://streport.search.example") + "/", params));
        } catch (Exception e) {
        }
    }

    public void sendEtReport(final Context context, final String timeStamp, final String flag, final String words, final String platform, final String etPkey) {
        try {
            DKSearch.updateLocation(context);
            Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
            params.put("pid", DKSearch.getAppId(context));
            params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
            params.put("pkey", etPkey);
            params.put("timeStamp", timeStamp);
            params.put("flag", flag);
            params.put("words", URLEncoder.encode(words, "utf-8"));
            params.put("platform", platform);
            executor.execute(new RequestTask(System.getProperty("server.url", "http://etreport.search.example") + "/", params));
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the queued methods, updateLocation and parameter building run outside the try, so
     * their exceptions reach the caller; only HttpUtils.request is guarded.
     */
    public void fetchHotWords(final Context context, String word) {
        DKSearch.updateLocation(context);

        Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
        params.put("pid", DKSearch.getAppId(context));
        params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
        // The word argument is sent under the type key.
        params.put("type", word);
        try {
            HttpUtils.request(System.getProperty("server.url", "http://suha.search.example") + "/", params, new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)) return;
                    BaseEntity baseEntity = SearchResponseParser.parseAppKeyWordResponse(response);
                    // A non-zero code drops the response. On success the version is stored first,
                    // then hot words are uploaded as kind 1 and search words as kind 2, each only
                    // when present.
                    if (baseEntity.code == 0) {
                        DKSearch.putSpString(context, "APP_WORDS_VERISON", ((AppKeyWordEntity) baseEntity.data).appHotWordsVersion);
                        if (((AppKeyWordEntity) baseEntity.data).appHotWords != null)
                            DKSearch.uploadHotWords(context, 1, ((AppKeyWordEntity) baseEntity.data).appHotWords);
                        if (((AppKeyWordEntity) baseEntity.data).appSearchWords != null) {
                            DKSearch.uploadHotWords(context, 2, ((AppKeyWordEntity) baseEntity.data).appSearchWords);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback fires only for a non-empty response with code 0; otherwise it is never invoked,
     * so callers should not wait on it.
     */
    public void fetchWords(final Context context, final RecommendWordCallback callback) {
        DKSearch.updateLocation(context);

        Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
        params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
        params.put("pid", DKSearch.getAppId(context));
        try {
            HttpUtils.request(System.getProperty("server.url", "http://api.search.example") + "/v3/words/", params, new HttpUtils.ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)) return;
                    BaseEntity baseEntity = SearchResponseParser.parseRecommendWordResponse(response);
                    if (baseEntity.code == 0) {
                        if (callback != null)
                            callback.onResult((List) baseEntity.data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same rule as fetchWords: onReward fires only on a non-empty response with code
     * 0.
     */
    public void fetchReward(final Context context, final RewardCallback callback) {
        DKSearch.updateLocation(context);

        Map<String, Object> params = ParamsBuilder.buildParams(new RequestEntity(context));
        params.put("pid", DKSearch.getAppId(context));
        params.put("userid", SpUtils.getString(context, "USER_ID", "0"));
        try {
            HttpUtils.request(System.getProperty("server.url", "http://api.search.example") + "/v3/reward/", params, new HttpUtils.ResponseCallback() {

                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)) return;

                    BaseEntity baseEntity = SearchResponseParser.parseRewardResponse(response);
                    if (baseEntity.code == 0) {
                        if (callback != null)
                            callback.onReward((RewardEntity) baseEntity.data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one request with a null callback, so its response is ignored; params is null for plain
     * URL requests.
     */
    private static class RequestTask implements Runnable {

        private Map<String, Object> params;
        private String url = "";

        public RequestTask(String url, Map<String, Object> params) {
            this.params = params;
            this.url = url;
        }

        @Override
        public void run() {
            HttpUtils.request(this.url, this.params, null);
        }
    }
}
