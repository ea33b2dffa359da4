/*
 * Maps Attention objects to the ATTENTION table for greenDAO's AbstractDao. Properties names the
 * columns, createTable and dropTable manage the schema, bindValues writes an entity into a
 * statement, and readEntity and readKey rebuild it from a cursor row. Every mapping uses the same
 * column order with mediaId first at index 0, so Properties ordinals, the CREATE TABLE order, bind
 * indexes and cursor offsets must change together. The key is the String mediaId, not a row id.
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
 * DAO for table "ATTENTION", in the shape greenDAO's generator gives.
 */
public class AttentionDao extends AbstractDao<Attention, String> {

    public static final String TABLENAME = "ATTENTION";

    /**
     * Properties of entity Attention.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the cursor offsets follow, and the fourth
         * flag marks the primary key.
         */
        public final static Property MediaId = new Property(0, String.class, "mediaId", true, "MEDIA_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Headimg = new Property(2, String.class, "headimg", false, "HEADIMG");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public AttentionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession, which AbstractDao keeps.
     */
    public AttentionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table exists; with false, a
        // second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENTION\" (" + //
                "\"MEDIA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: mediaId
                "\"UID\" TEXT ," + // 1: uid
                "\"HEADIMG\" TEXT ," + // 2: headimg
                "\"ALIAS\" TEXT ," + // 3: alias
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attention entity) {
        // Clearing first means every slot skipped below for a null field binds as NULL, instead of
        // keeping the previous entity's value on a reused statement.
        stmt.clearBindings();

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal. A null mediaId stays
            // NULL, and the NOT NULL primary key rejects the insert.
            stmt.bindString(1, mediaId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(3, headimg);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attention entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(1, mediaId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(3, headimg);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, where offset is where this entity's columns
        // begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Attention readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, so each cursor column feeds its matching field,
        // and SQL NULL becomes Java null.
        Attention entity = new Attention( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mediaId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headimg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attention entity, int offset) {
        // Refills an existing entity in place from the same columns.
        entity.setMediaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadimg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(Attention entity, long rowId) {
        // Returns the String key the entity already has; rowId is not used because the key is not
        // the SQLite row id.
        return entity.getMediaId();
    }

    @Override
    public String getKey(Attention entity) {
        if (entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attention entity) {
        // True only when mediaId is set.
        return entity.getMediaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these entities.
        return true;
    }
}
