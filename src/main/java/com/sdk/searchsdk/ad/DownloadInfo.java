/*
 * Holds one row of the download table from DatabaseHelper (id, package name, report address and
 * file path) with plain getters and setters.
 */
package com.sdk.searchsdk.ad;

/**
 * 一条已下载、待安装的应用记录
 */
public class DownloadInfo {
    /**
     * Matches the table's autoincrement key.
     */
    private int id;
    private String packageName;
    private String reportUrl;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
