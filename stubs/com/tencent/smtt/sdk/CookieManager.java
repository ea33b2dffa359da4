package com.tencent.smtt.sdk;

/**
 * STAND-IN for Tencent X5's CookieManager (X5 can't be had here): hands on to Android's own
 * android.webkit.CookieManager, which the X5 stand-in WebView's pages use. Called members only.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public void removeSessionCookie() {
        android.webkit.CookieManager.getInstance().removeSessionCookies(null);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
