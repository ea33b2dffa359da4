package com.umeng.socialize.media;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): a WeChat mini program to share, with the web page for clients that can't open it. */
public class UMMin extends BaseMediaObject {
    private final String url;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
