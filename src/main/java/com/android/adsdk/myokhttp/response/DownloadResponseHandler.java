package com.android.adsdk.myokhttp.response;

import java.io.File;

/**
 * 下载返回类
 */
public abstract class DownloadResponseHandler {

    /**
     * 下载成功
     * @param file 下载的文件
     */
    public abstract void onFinish(File file);

    /**
     * 正在下载中
     * @param progress 로딩진도
     * @param total 총용량
     */
    public abstract void onProgress(long progress, long total);

    /**
     * 请求失败
     * @param error_msg 错误信息
     */
    public abstract void onFailure(String error_msg);

}
