package com.android.adsdk;

public class Constant {
    /**
     * Endpoint every ad request is posted to. It is a mutable static, so reassigning it redirects
     * all later requests. Its server comes from the setting server.url (README), else stays the SDK's own.
     */
    public static String adUrl = System.getProperty("server.url", "https://ads.example") + "/ssp/bid";
}
