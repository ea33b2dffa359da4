/*
 * Receives two broadcasts: the download-complete action that DownloadService sends, and the system
 * package-added event. On download complete, it opens the system installer for the APK at the
 * given path and reports the install actions. It then stores a record keyed by the archive's
 * package name that holds the joined installed-report URLs. When a package is added, it looks up
 * that record by package name, reports the stored URLs, and deletes both the APK file and the row.
 * The record has to be saved before the package-added broadcast arrives, or nothing is reported.
 */
package com.sdk.searchsdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.sdk.searchsdk.utils.LogUtils;

import java.io.File;

public class AdDownloadReceiver extends BroadcastReceiver {

    /**
     * Must match, spelling included, the action string DownloadService builds for its completion
     * broadcast, or finished downloads never reach the installer.
     */
    private static final String COMPLATE = "com.sdk.searchsdk.DOWNLOAD_COMPLATE";

    @Override public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        if (COMPLATE.equals(action)) {

            installDownloadedApk(context, intent);
        } else if (Intent.ACTION_PACKAGE_ADDED.contentEquals(action)) {

            // The data string has the form "package:com.example.app", which onPackageAdded splits
            // to recover the package name.
            onPackageAdded(context, intent);
        }
    }

    /**
     * 安装下载好的apk
     */
    public static boolean installDownloadedApk(Context context, Intent intent) {

        // The result is false only when something in the try block throws; true means the
        // installer screen was started, not that the app was installed.
        boolean flag = true; // 安装结果
        String path = intent.getStringExtra("path");
        String[] install = intent.getStringArrayExtra("install");
        String[] installed = intent.getStringArrayExtra("installed");
        String packagename = "";
        PackageManager pManager = context.getPackageManager();
        // Reads the package name from the APK file itself; if the archive can't be parsed,
        // packagename stays "" and the saved record will not match any later package-added
        // broadcast.
        PackageInfo paInfo = pManager.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);

        if (paInfo != null) {
            packagename = paInfo.packageName;
        }

        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtils.logInfo("AdDownloadReceiver", "文件保存路径：" + path);

            if (Build.VERSION.SDK_INT >= 24) { // Android版本大于等于7.0，新的安装流程
                LogUtils.logInfo("AdDownloadReceiver", "Android版本大于等于7.0，新的安装流程");

                Uri contentUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".alldk.fileProvider", new File(path));
                // Without this grant the installer cannot open the content URI.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予读取权限
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                LogUtils.logInfo("AdDownloadReceiver", "当前安装文件地址：" + path);
                context.startActivity(installIntent);
            } else { // Android版本小于7.0，直接安装
                LogUtils.logInfo("AdDownloadReceiver", "Android版本小于等于7.0，直接安装");

                installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                LogUtils.logInfo("AdDownloadReceiver", "当前安装文件地址：" + path);
                context.startActivity(installIntent);
            }

            // 上报安装
            AdActionHelper.reportActions(install);
            DownloadDao downloadDao = DownloadDao.getInstance(context);

            // 存入DB，用于检测已安装
            if (installed != null && installed.length > 0) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setPath(path); // 文件地址
                downloadInfo.setPackageName(packagename); // 包名
                StringBuilder stringBuilder = new StringBuilder();
                // Joins with "#allsdk#", so ["a","b"] becomes "a#allsdk#b"; onPackageAdded splits
                // on the same marker, so URLs must not contain it.
                for (int i = 0; i < installed.length; i++) {
                    stringBuilder.append(installed[i]);
                    if (i < installed.length - 1) stringBuilder.append("#allsdk#");
                }
                downloadInfo.setReportUrl(stringBuilder.toString()); // 安装上报地址
                downloadDao.saveDownload(downloadInfo);
            }
        } catch (Exception e) { // 安装失败
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 检测到本地有应用安装后触发
     */
    private void onPackageAdded(Context context, Intent intent) {
        String dataString = intent.getDataString();
        // For "package:com.example.app", element 1 is "com.example.app".
        String packageName = dataString.split(":")[1];


        DownloadDao downloadDao = DownloadDao.getInstance(context);
        DownloadInfo downloadInfo = downloadDao.findByPackageName(packageName);
        if (downloadInfo != null) { // 根据包名查找表中数据，再次确定安装完成
            LogUtils.logInfo("AdDownloadReceiver", "检测到本地操作应用安装完成");

            // 上报安装完成事件
            String[] strs = downloadInfo.getReportUrl().split("#allsdk#"); // 安装上报地址
            if (strs.length > 0) {

                AdActionHelper.reportActions(strs);
            }

            // 删除DB记录和下载文件
            try {
                // The file is removed before the row, and any exception from either step is
                // swallowed without logging.
                new File(downloadInfo.getPath()).delete();
                downloadDao.deleteById(downloadInfo.getId());
            } catch (Exception e) {

            }
        }
    }
}
