/*
 * Lets the page's pictures reach the app through a JavaScript bridge object registered as
 * "imagelistner". The scripts injected by setImageClickListner and parseHTML call that object's
 * openImage and readImages. readImages replaces the stored picture list, and openImage passes the
 * tapped address and a copy of that list to the ShowImageListen. Bridge calls can arrive off the
 * main thread, so both methods post their work to a main-looper Handler, and mImages is touched
 * only there. parseHTML has to run before a tap for the listener to receive a filled list.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page whose pictures open the app's picture viewer: once the page has loaded,
 * setImageClickListner makes each img tell the app when it is tapped, and parseHTML hands the app
 * the addresses of all the page's pictures.
 */
public class ShowImageWebView extends BridgeWebView {

    public interface ShowImageListen {
        void setShowImage(String url, List<String> images);
    }

    public interface WebOnScroll {
        void setScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Every read and write of mImages, and every listener call, goes through this main-thread
     * handler, so they happen in one order on one thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the addresses from the latest readImages call in page order; each call replaces the
     * list as a whole.
     */
    private final List<String> mImages = new ArrayList<>();
    private ShowImageListen mShowImageListen;

    public ShowImageWebView(Context context) {
        this(context, null);
    }

    public ShowImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The object's method names and the registered name must match what the injected scripts
        // call, or the calls find nothing.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void readImages(String json) {
                // The JSON is parsed into a local list first, so a bad string returns in the catch
                // before anything is posted and leaves the previous list as it was;
                // '["a.jpg","b.jpg"]' yields two entries.
                final List<String> images = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        images.add(array.getString(i));
                    }
                } catch (Exception e) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(images);
                    }
                });
            }

            @JavascriptInterface
            public void openImage(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mShowImageListen != null) {
                            // The listener gets a copy, so a later readImages cannot change the
                            // list it holds; before any readImages the copy is empty.
                            mShowImageListen.setShowImage(url, new ArrayList<>(mImages));
                        }
                    }
                });
            }
        }, "imagelistner");
    }

    public void setShowImageListen(ShowImageListen listen) {
        mShowImageListen = listen;
    }

    public void setWebOnScrollListen(final WebOnScroll listen) {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices this method
        // sets nothing and the listener is never called.
        if (Build.VERSION.SDK_INT >= 23) {
            getView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int l, int t, int oldl, int oldt) {
                    listen.setScroll(l, t, oldl, oldt);
                }
            });
        }
    }

    /**
     * Each picture of the loaded page tells the app when it is tapped.
     */
    public void setImageClickListner() {
        // Only the img elements present when the script runs get a handler; pictures added to the
        // page later need another call.
        loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistner.openImage(this.src);};}})()");
    }

    /**
     * Hands the app the addresses of the loaded page's pictures, in page order.
     */
    public void parseHTML(WebView view) {
        // The script runs in the given view, and its result arrives later through readImages, so
        // mImages is not yet filled when this method returns.
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');var srcs=[];"
                + "for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);}"
                + "window.imagelistner.readImages(JSON.stringify(srcs));})()");
    }
}
