/*
 * Opens one shared SQLite database for download records and creates its download table the first
 * time the file is opened.
 */
package com.sdk.searchsdk.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录的数据库：表 download(id, packagename, reporturl, path)
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Version 1: onCreate runs when the database file doesn't exist yet, and onUpgrade runs
        // only if this number is raised.
        super(context, "searchsdk_download.db", null, 1);
    }

    /**
     * Synchronized so two threads can't each create a helper; the application context is used so
     * the static field holds no Activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table download (id integer primary key autoincrement, packagename text, reporturl text, path text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
