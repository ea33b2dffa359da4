package com.umeng.socialize.media;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): a web page to share. */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
    }
}
