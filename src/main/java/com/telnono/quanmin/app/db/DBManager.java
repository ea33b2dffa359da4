package com.telnono.quanmin.app.db;

import android.content.Context;

/**
 * Opens the app's greenDAO database once and hands out its session.
 */
public class DBManager {

    private static final String DB_NAME = "quanmin.db";
    private static DBManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * One manager per application; a new application (as each Robolectric test brings) opens its
     * own database.
     */
    public static synchronized DBManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBManager(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
