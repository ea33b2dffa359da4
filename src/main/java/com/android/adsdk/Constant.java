package com.android.adsdk;

public class Constant {
    /**
     * Endpoint every ad request is posted to. It is a mutable static, so reassigning it redirects
     * all later requests.
     */
    public static String adUrl = "https://ads.example/ssp/bid";
}
