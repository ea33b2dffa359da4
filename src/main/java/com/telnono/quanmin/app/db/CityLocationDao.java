/*
 * Maps CityLocation to CITY_LOCATION with columns NAME, PINYIN and CODE in that order, CODE being
 * the String primary key. Because the key is the last column, readKey reads offset + 2 and the key
 * binds at index 3, unlike tables keyed on their first column. Properties ordinals, the CREATE
 * TABLE order, bind indexes and cursor offsets must be changed together.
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
 * DAO for table "CITY_LOCATION", in the shape greenDAO's generator gives.
 */
public class CityLocationDao extends AbstractDao<CityLocation, String> {

    public static final String TABLENAME = "CITY_LOCATION";

    /**
     * Properties of entity CityLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");
        /**
         * Ordinal 2 with the primary-key flag set; the key is the third column, not the first.
         */
        public final static Property Code = new Property(2, String.class, "code", true, "CODE");
    }

    public CityLocationDao(DaoConfig config) {
        super(config);
    }

    public CityLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CODE is declared last and is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_LOCATION\" (" + //
                "\"NAME\" TEXT ," + // 0: name
                "\"PINYIN\" TEXT ," + // 1: pinyin
                "\"CODE\" TEXT PRIMARY KEY NOT NULL);"); // 2: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityLocation entity) {
        // Clearing makes any slot skipped for a null field bind as NULL on a reused statement.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String code = entity.getCode();
        if (code != null) {
            // Index 3 is CODE; a null code stays NULL, and the primary key rejects the insert.
            stmt.bindString(3, code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityLocation entity) {
        // Mirrors the DatabaseStatement overload, and the bind order must match it.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 2 because CODE is the third column; reading offset + 0 would
        // return the name.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public CityLocation readEntity(Cursor cursor, int offset) {
        // Arguments come in table order: name, pinyin, then code.
        CityLocation entity = new CityLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pinyin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // code
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityLocation entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPinyin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(CityLocation entity, long rowId) {
        // Returns the code already set; rowId is ignored because the key is text.
        return entity.getCode();
    }

    @Override
    public String getKey(CityLocation entity) {
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityLocation entity) {
        // Only a non-null code counts as a key.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
