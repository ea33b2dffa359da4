package com.telnono.quanmin.app.ui.base;

import com.draralio.sdk.YLInit;
import com.sdk.searchsdk.DKSearch;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.utils.SplashAdWrapper;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The manifest's Application: it starts what the app needs before any screen (the SDKs and the
 * services' stand-ins). mApplication is BaseApplication's, the same object.
 */
public class MyApplication extends BaseApplication {
    /** The video SDK's keys (set for a release build). */
    private static final String YL_VIDEO_KEY = "YOUR_YL_VIDEO_KEY";
    private static final String YL_VIDEO_TOKEN = "YOUR_YL_VIDEO_TOKEN";
    private static final String YL_VIDEO_SID = "YOUR_YL_VIDEO_SID";
    /** The search SDK's product id (set for a release build). */
    private static final String SEARCH_PID = "YOUR_SEARCH_PID";

    @Override
    public void onCreate() {
        super.onCreate();
        YLInit.getInstance().setApplication(this).setAccessKey(YL_VIDEO_KEY).setAccessToken(YL_VIDEO_TOKEN)
                .setSid(YL_VIDEO_SID).setWebStyle(1).build();
        DKSearch.init(this, SEARCH_PID);
        // the red-packet group chat's emoji views and popup need a provider
        EmojiManager.install(new IosEmojiProvider());
        // the open red-packet group chat hears other members' messages and notices through RxBus
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RxBus.getDefault().post(message);
                return false;
            }
        });
        // tells the screens when the app comes back from the background (the splash again, a feed refresh)
        new SplashAdWrapper(this);
    }

    /**
     * The video SDK's access key, which the share request names.
     */
    public static String getYiVideoKey() {
        return YL_VIDEO_KEY;
    }
}
