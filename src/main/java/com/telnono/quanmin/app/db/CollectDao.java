/*
 * Maps Collect objects to rows of the four-column COLLECT table, with the article id as primary
 * key and the TitleBean stored as fastjson text. AbstractDao calls bindValues to fill insert and
 * update statements, and readKey and readEntity to build objects from query cursors. The column
 * order must agree across Properties, createTable, the bind indexes and the cursor offsets.
 * DaoMaster creates and drops the table, and DaoSession builds the DAO with its per-session
 * config.
 */
package com.telnono.quanmin.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.server.bean.TitleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT", in the shape greenDAO's generator gives.
 */
public class CollectDao extends AbstractDao<Collect, String> {

    public static final String TABLENAME = "COLLECT";

    /**
     * Properties of entity Collect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which matches the cursor offset in
         * readEntity and is one less than the bind index; the true flag marks ARTICLE_ID as the
         * primary key.
         */
        public final static Property ArticleId = new Property(0, String.class, "articleId", true, "ARTICLE_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Declared as String because the column holds the bean's JSON text rather than a
         * TitleBean, so a query on it compares that text.
         */
        public final static Property Bean = new Property(3, String.class, "bean", false, "BEAN");
    }

    public CollectDao(DaoConfig config) {
        super(config);
    }

    public CollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a database that already has the table keeps it and its rows
        // untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT\" (" + //
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: articleId
                "\"UID\" TEXT ," + // 1: uid
                "\"TIME\" TEXT," + // 2: time
                "\"BEAN\" TEXT);"); // 3: bean, as JSON
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Collect entity) {
        // The statement is reused across entities, so clearing first makes a null field bind as
        // SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        String articleId = entity.getArticleId();
        if (articleId != null) {
            // Bind indexes start at 1, so articleId goes to 1 and bean to 4, while readEntity
            // reads the same columns at offset+0 to offset+3.
            stmt.bindString(1, articleId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        TitleBean bean = entity.getBean();
        if (bean != null) {
            // The bean is written as fastjson text, and readEntity parses that text into a new
            // TitleBean.
            stmt.bindString(4, JSON.toJSONString(bean));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Collect entity) {
        stmt.clearBindings();

        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(1, articleId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        TitleBean bean = entity.getBean();
        if (bean != null) {
            stmt.bindString(4, JSON.toJSONString(bean));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain load; a NULL
        // key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Collect readEntity(Cursor cursor, int offset) {
        Collect entity = new Collect( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // articleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : JSON.parseObject(cursor.getString(offset + 3), TitleBean.class) // bean
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Collect entity, int offset) {
        entity.setArticleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBean(cursor.isNull(offset + 3) ? null : JSON.parseObject(cursor.getString(offset + 3), TitleBean.class));
    }

    @Override
    protected final String updateKeyAfterInsert(Collect entity, long rowId) {
        // The key is the text article id, so the SQLite row id from the insert is ignored.
        return entity.getArticleId();
    }

    @Override
    public String getKey(Collect entity) {
        if (entity != null) {
            return entity.getArticleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Collect entity) {
        // An entity whose article id is null counts as having no key.
        return entity.getArticleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
