/*
 * A started service that downloads one APK per start command through DownloadTask and names the
 * file after the given package name or an MD5 of the URL plus the current time. Callbacks report
 * the start and complete actions and show toasts. They also keep an ongoing notification per
 * download id in a static map and update its progress bar. On success it broadcasts the completion
 * action with the path and the install/installed report arrays; AdDownloadReceiver then opens the
 * installer.
 */
package com.sdk.searchsdk.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.sdk.searchsdk.R;
import com.sdk.searchsdk.utils.HashUtil;
import com.sdk.searchsdk.utils.LogUtils;
import com.sdk.searchsdk.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 用于下载文件的Service
 */

public class DownloadService extends Service {

    // 用于记录当前正在下载的任务列表
    public static HashMap<Integer, Notification> notifications;
    // 通知栏管理器
    private NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service works only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command gets its own task, so concurrent downloads are told apart only by
        // their downloadId.
        DownloadTask downloadTask = new DownloadTask();
        // 从intent中获取相关信息
        String url = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        String packageNameExtra = intent.getStringExtra("packagename");
        final String appName = intent.getStringExtra("appname");
        final String[] downloadStartActions = intent.getStringArrayExtra("download_start");
        final String[] downloadCompleteActions = intent.getStringArrayExtra("download_complete");
        final String[] install = intent.getStringArrayExtra("install");
        final String[] installed = intent.getStringArrayExtra("installed");
        String packageName = "";

        // With no packagename extra, e.g. the same URL requested twice, the MD5 of URL plus
        // milliseconds gives each download its own file name.
        if (packageNameExtra == null || "".equals(packageNameExtra)) {
            packageName = HashUtil.md5(url + System.currentTimeMillis()); // 用md5随机生成包名
        }else {
            packageName = packageNameExtra;
        }
        // The "path" extra is treated as a directory; the file becomes <path>/<packageName>.apk.
        File file = new File(path, packageName + ".apk");
        final String pathName = file.getPath(); // 下载文件保存路径

        // 执行下载逻辑
        downloadTask.execute(url, pathName, new DownloadTask.DownloadProgressListener() {

            // 下载开始
            @Override
            public void onStart(int downloadId) {
                // 上报下载开始
                AdActionHelper.reportActions(downloadStartActions);

                ToastUtil.show(DownloadService.this, appName + "开始下载");
                // 通知栏提示
                RemoteViews remoteVies = new RemoteViews(getPackageName(),
                        R.layout.layout_ad_downloadpro);
                remoteVies.setTextViewText(R.id.tv_adpro_appname, appName); // 设置下载应用名称
                Notification notification = new Notification();
                // The ongoing flag stops the user from swiping the notification away; it goes only
                // when onFinish cancels it.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.when = System.currentTimeMillis();
                notification.icon = R.drawable.icon_download;
                notification.contentView = remoteVies;
                LogUtils.logInfo("DownloadService", "onDownloadStart: id=" + downloadId); // 通知栏ID
                // Stored so onProgress can change the same RemoteViews and re-post under the same
                // id.
                getNotifications().put(downloadId, notification); // 放入Map进行统一管理
                getNotificationManager().notify(downloadId, notification);
            }

            // 下载进度
            @Override public void onProgress(int downloadId, int percent) {
                // Progress for an id with no stored notification is ignored.
                Notification notification = getNotifications().get(downloadId);
                // 更新通知栏
                if (notification != null) {
                    // The bar's maximum is 100, so percent must be 0 to 100; the text shows the
                    // bare number.
                    notification.contentView.setProgressBar(R.id.progress_adpro_pro, 100, percent, false);
                    notification.contentView.setTextViewText(R.id.tv_adpro_pro, String.valueOf(percent));
                    getNotificationManager().notify(downloadId, notification);
                }
            }

            // 下载完成
            @Override // 第三个参数表示文件保存路径
            public void onFinish(boolean result, int downloadId, String file) {

                // Cancelled on both success and failure; the map entry stays.
                getNotificationManager().cancel(downloadId); // 清除通知栏
                // This action must equal AdDownloadReceiver's COMPLATE constant.
                Intent _intent = new Intent("com.sdk.searchsdk.DOWNLOAD_COMPLATE"); // 发送安装广播事件
                if (result) {

                    LogUtils.logInfo("DownloadService", "下载成功，文件保存路径：" + file);
                    ToastUtil.show(DownloadService.this, "下载完成");

                    // 上报下载完成
                    AdActionHelper.reportActions(downloadCompleteActions);
                    _intent.putExtra("path", file);
                    _intent.putExtra("install", install);
                    _intent.putExtra("installed", installed);
                    // Sent only on success, so a failed download never reaches the installer or
                    // the install reports.
                    sendBroadcast(_intent);
                }else {

                    LogUtils.logInfo("DownloadService", "下载失败");
                    ToastUtil.show(DownloadService.this, "下载失败，请检查网络");
                }
            }
        });
        // Not sticky, so a killed process is not restarted with a null intent, which
        // onStartCommand reads without a null check.
        return START_NOT_STICKY;
    }


    private HashMap<Integer, Notification> getNotifications() {
        // Created on first use and shared by all instances through the static field.
        if (notifications == null) {
            notifications = new HashMap<>();
        }
        return notifications;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
