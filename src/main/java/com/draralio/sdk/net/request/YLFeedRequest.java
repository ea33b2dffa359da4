/*
 * Lazily created singleton that issues the feed API calls. Each public method validates its
 * inputs, builds a parameter map and passes it, an endpoint from Urls and the NSubscriber to the
 * inherited request method. A failed check only logs and returns, so the callback is not invoked
 * at all in that case. check requires YLInit.hasInit and a non-null callback.
 */
package com.draralio.sdk.net.request;

import android.text.TextUtils;

import com.draralio.sdk.YLInit;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.entity.MediaDetail;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.entity.PlayUrlList;

import java.util.HashMap;

/**
 * 视频列表,分类列表的请求
 */
public class YLFeedRequest extends Request{

    /**
     * volatile keeps other threads from seeing a partly constructed instance under double-checked
     * locking.
     */
    private static volatile YLFeedRequest request;
    public static YLFeedRequest instance() {
        // The unlocked check skips synchronization once the instance exists. The locked re-check
        // stops two threads that both saw null from each creating an instance.
        if (request == null) {
            synchronized (YLFeedRequest.class) {
                if (request == null) {
                    request = new YLFeedRequest();
                }
            }
        }
        return request;
    }

    /**
     * Private, so instance() is the only way to obtain the object.
     */
    private YLFeedRequest(){}


    /**
     * 获取视频列表
     */
    public void feedList(String channelId, final int load_type, NSubscriber<MediaList> callback){
        // A null or empty channel id is rejected before the init and callback checks, with no
        // callback.
        if (TextUtils.isEmpty(channelId)){
            FSLogcat.e("YLSDK.Request", "catagory id 不能为空 ！！！");
            return;
        }
        if (!check(callback)) return;
        HashMap<String, String> params = new HashMap<>();
        // load_type is sent as its decimal string, e.g. 2 becomes "2".
        params.put("load_type", String.valueOf(load_type));
        params.put("channel_id", channelId);
        request(Urls.VIDEO_LIST, params, callback);
    }

    /**
     * 获取分类列表
     */
    public void getChannels(NSubscriber<ChannelList> callback){
        if (!check(callback)) return;
        // Passes null params, where the other requests pass a map.
        request(Urls.CATEGORY_LIST,null,callback);
    }

    /**
     * UGC视频列表
     */
    public void ugcList(NSubscriber<MediaList> callback){
        if (!check(callback)) return;
        HashMap<String, String> params = new HashMap<>();
        request(Urls.UGC_LIST, params, callback);
    }

    /**
     * 视频播放地址
     */
    public void getPlayUrl(String id, NSubscriber<PlayUrlList> callback){
        if (!check(callback)) return;
        HashMap<String, String> params = new HashMap<>();
        // Unlike the id checks in feedList, getRelateVideos and getVideoDetail, id is not checked
        // here, and a null id goes into the HashMap as a null value.
        params.put("id", id);
        request(Urls.PLAY_URL, params, callback);
    }

    /**
     * 推荐视频
     */
    public void getRelateVideos(String videoId ,NSubscriber<MediaList> callback){
        if (TextUtils.isEmpty(videoId)){
            FSLogcat.e("YLSDK.Request", "videoId 不能为空 ！！！");
            return;
        }
        if (!check(callback)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        request(Urls.RELATE, params, callback);
    }

    /**
     * 视频详情
     */
    public void getVideoDetail(String videoId, NSubscriber<MediaDetail> callback){
        if (TextUtils.isEmpty(videoId)){
            FSLogcat.e("YLSDK.Request", "videoId 不能为空 ！！！");
            return;
        }
        if (!check(callback)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        request(Urls.DETAIL, params, callback);
    }

    /**
     * 校验请求
     * @param callback  回调
     */
    private boolean check(NSubscriber callback){
        // Checked before the callback, so a missing init is the error logged even when the
        // callback is also null.
        if (!YLInit.hasInit) {
            FSLogcat.e("YLSDK.Request", "must call YLInit.getInstance().build first");
            return false;
        }

        if (callback == null) {
            FSLogcat.e("YLSDK.Request","must set callback");
            return false;
        }
        return true;
    }
}
