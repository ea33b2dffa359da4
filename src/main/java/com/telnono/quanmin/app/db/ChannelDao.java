/*
 * Maps Channel to the CHANNEL table: UID as the String primary key, then SELECT_JSON and
 * UN_SELECT_JSON as TEXT columns. Properties ordinals, the CREATE TABLE order, bind indexes 1 to 3
 * and cursor offsets 0 to 2 all follow that order, so adding or moving a column means changing
 * each of them. Writes go through bindValues; reads go through readEntity and readKey.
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
 * DAO for table "CHANNEL", in the shape greenDAO's generator gives.
 */
public class ChannelDao extends AbstractDao<Channel, String> {

    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the two JSON properties are plain columns.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property SelectJson = new Property(1, String.class, "selectJson", false, "SELECT_JSON");
        public final static Property UnSelectJson = new Property(2, String.class, "unSelectJson", false, "UN_SELECT_JSON");
    }

    public ChannelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor; AbstractDao keeps the session.
     */
    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both JSON columns are nullable TEXT; only UID is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"SELECT_JSON\" TEXT ," + // 1: selectJson
                "\"UN_SELECT_JSON\" TEXT);"); // 2: unSelectJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // Clearing leaves unbound slots as NULL, so a null selectJson stores NULL instead of a
        // value left from an earlier bind.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            // Index 1 is UID; a null uid leaves it NULL, and the insert fails the NOT NULL primary
            // key.
            stmt.bindString(1, uid);
        }

        String selectJson = entity.getSelectJson();
        if (selectJson != null) {
            stmt.bindString(2, selectJson);
        }

        String unSelectJson = entity.getUnSelectJson();
        if (unSelectJson != null) {
            stmt.bindString(3, unSelectJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // Mirrors the DatabaseStatement overload slot for slot.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String selectJson = entity.getSelectJson();
        if (selectJson != null) {
            stmt.bindString(2, selectJson);
        }

        String unSelectJson = entity.getUnSelectJson();
        if (unSelectJson != null) {
            stmt.bindString(3, unSelectJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // uid sits at offset + 0, where offset marks the start of this table's columns in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields, so a row stored without JSON reads back with null
        // strings.
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selectJson
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // unSelectJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Refills the given Channel in place from the same three columns.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSelectJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnSelectJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(Channel entity, long rowId) {
        // Keeps the uid already set, since the SQLite rowId is not the key.
        return entity.getUid();
    }

    @Override
    public String getKey(Channel entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Channel entity) {
        // An entity counts as keyed only with a non-null uid.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
