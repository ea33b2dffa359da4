/*
 * Holds the endpoint URLs, each built from BASE_URL, which is read from the server.url system
 * property with a fallback default.
 */
package com.draralio.sdk.net.request;

public class Urls {

    private static final String TAG = Urls.class.getSimpleName();

    public static String BASE_URL = System.getProperty("server.url", "https://api.vidora.example");
    public static  String WEB_FEED_URL = "https://web.vidora.example/Starscream/feed/index.html?nobar=1&";

    /**
     * These constants are computed once when the class initializes, so later changes to BASE_URL
     * do not reach them.
     */
    public static final String CATEGORY_LIST = BASE_URL + "/video/getchannel";
    public static final String VIDEO_LIST = BASE_URL + "/video/feed";
    public static final String UGC_LIST = BASE_URL + "/video/feedugc";
    public static final String PLAY_URL = BASE_URL + "/video/play";
    public static final String RELATE = BASE_URL + "/video/relation";
    public static final String DETAIL = BASE_URL + "/video/detail";


}
