package com.android.adsdk.myokhttp.response;

/**
 * 回调接口
 */
public interface IResponseHandler {

    //请求失败的回调
    void onFailure(int statusCode, String error_msg);

    //文件下载中回调
    void onProgress(long currentBytes, long totalBytes);
}
