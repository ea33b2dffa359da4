/*
 * Maps ReadHistory objects to and from the READ_HISTORY table for greenDAO. The table has one TEXT
 * column, ARTICLE_ID, which is also the primary key, so an entity's article id is its key.
 * AbstractDao calls bindValues to write an entity into an insert or update statement, and readKey
 * or readEntity to rebuild one from a cursor row.
 */
package com.telnono.quanmin.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_HISTORY", in the shape greenDAO's generator gives.
 */
public class ReadHistoryDao extends AbstractDao<ReadHistory, String> {

    public static final String TABLENAME = "READ_HISTORY";

    /**
     * Properties of entity ReadHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag set; each cursor read below uses offset + 0 for this
         * column.
         */
        public final static Property ArticleId = new Property(0, String.class, "articleId", true, "ARTICLE_ID");
    }

    public ReadHistoryDao(DaoConfig config) {
        super(config);
    }

    public ReadHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY\" (" + //
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: articleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistory entity) {
        // Clearing first means a reused statement cannot keep an earlier entity's id when this
        // entity's id is null and is left unbound.
        stmt.clearBindings();

        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(1, articleId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistory entity) {
        stmt.clearBindings();

        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(1, articleId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL column gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ReadHistory readEntity(Cursor cursor, int offset) {
        ReadHistory entity = new ReadHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // articleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadHistory entity, int offset) {
        entity.setArticleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /**
     * The SQLite row id is ignored because the key is the article id the entity already carries.
     */
    @Override
    protected final String updateKeyAfterInsert(ReadHistory entity, long rowId) {
        return entity.getArticleId();
    }

    @Override
    public String getKey(ReadHistory entity) {
        if (entity != null) {
            return entity.getArticleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadHistory entity) {
        // This dereferences the entity directly, so it needs a non-null entity, unlike getKey.
        return entity.getArticleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
