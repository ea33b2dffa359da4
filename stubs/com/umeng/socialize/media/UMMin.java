package com.umeng.socialize.media;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): a WeChat mini program to share, with the web page for clients that can't open it. */
public class UMMin extends BaseMediaObject {
    public UMMin(String url) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
