package com.telnono.quanmin.app.server;

/**
 * The base addresses of the app's servers. All come from the one setting server.url (a Java
 * system property) that points them at the server to use; each service sits under its own path.
 */
public class TopAction {
    public static final String SERVER = System.getProperty("server.url", "http://127.0.0.1:8180");

    public static final String MEMBER_URL = SERVER + "/member/";
    public static final String TASK_URL = SERVER + "/task/";
    public static final String CONTENT_URL = SERVER + "/content/";
    public static final String NEW_CONTENT_URL = SERVER + "/newcontent/";
    public static final String COMMENT_URL = SERVER + "/comment/";
    public static final String MESSAGE_URL = SERVER + "/message/";
    public static final String CDN_URL = SERVER + "/cdn/";
    public static final String TASK_CDN_URL = SERVER + "/taskcdn/";
    public static final String BIANXIANMAO_URL = SERVER + "/bxm/";
    /** H5 pages */
    public static final String URL = SERVER + "/h5";
    public static final String articleURL = SERVER + "/article";

    /** The content servers of the release and of the test build. */
    public static final String FLAG_CONTENT = CONTENT_URL;
    public static final String FLAG_CONTENT_TEST = SERVER + "/content-test/";

    /** The device-id service's key (set for a release build). */
    public static final String SZLM_APIKEY = "YOUR_SZLM_APIKEY";

    public static String getMemberUrl() {
        return MEMBER_URL;
    }

    public static String getTaskUrl() {
        return TASK_URL;
    }

    public static String getContentUrl() {
        return CONTENT_URL;
    }

    public static String getNewContentUrl() {
        return NEW_CONTENT_URL;
    }

    public static String getCommentUrl() {
        return COMMENT_URL;
    }

    public static String getMessageUrl() {
        return MESSAGE_URL;
    }

    public static String getCdnUrl() {
        return CDN_URL;
    }

    public static String getTaskCdnUrl() {
        return TASK_CDN_URL;
    }
}
