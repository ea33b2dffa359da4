/*
 * Singleton data access over the "download" table from DatabaseHelper, holding one row per package
 * name with its report URLs and APK path. Saving replaces any existing row for the same package
 * inside one transaction. Every method pairs openDatabase with closeDatabase, and a shared counter
 * keeps one handle open while calls overlap, closing it when the last caller finishes.
 */
package com.sdk.searchsdk.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 用于存储、查找等数据操作
 */

public class DownloadDao {

    /**
     * Created lazily on first getInstance, so the first caller's Context is the one handed to
     * DatabaseHelper.
     */
    private static DownloadDao instance;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * One permit; it is acquired only in saveDownload.
     */
    private Semaphore lock = new Semaphore(1);
    /**
     * Number of open/close pairs in progress; the handle is closed only when this drops back to
     * zero.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private DownloadDao(Context context) {

        dbHelper = DatabaseHelper.getInstance(context);
    }

    public synchronized static DownloadDao getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    public synchronized boolean saveDownload(DownloadInfo downloadInfo) {

        boolean flag = false;
        // A null argument returns false without opening the database.
        if (downloadInfo == null) return flag;

        // Opened before the try so the finally's closeDatabase always balances it.
        database = openDatabase();
        try {

            lock.acquire();

            database.beginTransaction();

            // 查询原有记录
            DownloadInfo oldDownloadInfo = null;
            Cursor cursor = database.rawQuery
                    ("select * from download where packagename=?", new String[]
                            {String.valueOf(downloadInfo.getPackageName())});
            // Only the first matching row is read; deleting it by id and then inserting leaves one
            // row per package, e.g. saving "com.a" twice keeps only the newer path and URLs.
            if (cursor != null && cursor.moveToNext()) { // 如果已有记录
                oldDownloadInfo = new DownloadInfo();
                oldDownloadInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                oldDownloadInfo.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
                oldDownloadInfo.setReportUrl(cursor.getString(cursor.getColumnIndex("reporturl")));
                oldDownloadInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
            }
            cursor.close();

            // 已有相同记录，删除旧记录
            if (oldDownloadInfo != null) { // 删除该表数据
                database.execSQL("delete from download where id = ?", new Object[]
                        {oldDownloadInfo.getId()});
            }

            ContentValues values = new ContentValues();
            values.put("reporturl", downloadInfo.getReportUrl());
            values.put("packagename", downloadInfo.getPackageName());
            values.put("path", downloadInfo.getPath());

            // If the insert throws, the transaction is never marked successful, so the earlier
            // delete is rolled back as well.
            database.insertOrThrow("download", null, values);
            database.setTransactionSuccessful();
            flag = true;
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            database.endTransaction();
            lock.release();
            closeDatabase();
        }

        return flag;
    }

    /**
     * Returns null both when no row matches and when the query throws.
     */
    public DownloadInfo findByPackageName(String packageName) {

        database = openDatabase();
        try {

            DownloadInfo downloadInfo = null;
            Cursor cursor = database.rawQuery
                    ("select * from download where packagename=?", new String[]{String.valueOf(packageName)});
            if (cursor != null && cursor.moveToNext()) {

                downloadInfo = new DownloadInfo();
                downloadInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                downloadInfo.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
                downloadInfo.setReportUrl(cursor.getString(cursor.getColumnIndex("reporturl")));
                downloadInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
            }
            cursor.close();
            return downloadInfo;
        }catch (Exception e) {
            e.printStackTrace();
        }finally {

            closeDatabase();
        }

        return null;
    }

    public synchronized boolean deleteById(int id) {

        boolean deleteSuc = true;

        database = openDatabase();
        // The transaction begins outside the try; deleteSuc becomes false only if execSQL throws.
        database.beginTransaction();

        try {

            database.execSQL("delete from download where id = ?",
                    new Object[] {id});
            database.setTransactionSuccessful();
        }catch (Exception e) {

            e.printStackTrace();
            deleteSuc = false;
        }finally {

            database.endTransaction();
            closeDatabase();
        }

        return deleteSuc;
    }

    /**
     * 如果database未被创建或者未被打开，就重新获得一个database
     */
    private SQLiteDatabase openDatabase() {

        // Reopens when this is the first outstanding caller or no handle exists yet, e.g. save
        // opens (count 1), find overlaps and reuses (2), save closes (1, stays open), find closes
        // (0, closed).
        if (openCount.incrementAndGet() == 1 || database == null) {

            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 关闭database
     */
    private void closeDatabase() {

        // Closes only when the last outstanding caller finishes.
        if ((openCount.decrementAndGet() == 0) && database != null) {

            database.close();
        }
    }
}
