/*
 * Maps CommentLike objects to the COMMENT_LIKE table, whose single TEXT column COMMENT_ID is also
 * its primary key, so a row only records that a comment id is present. greenDAO calls bindValues
 * when writing and readKey or readEntity when reading. With one column, the key and the whole
 * entity are the same value.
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
 * DAO for table "COMMENT_LIKE", in the shape greenDAO's generator gives.
 */
public class CommentLikeDao extends AbstractDao<CommentLike, String> {

    public static final String TABLENAME = "COMMENT_LIKE";

    /**
     * Properties of entity CommentLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 matches the cursor offset used below and bind index 1.
         */
        public final static Property CommentId = new Property(0, String.class, "commentId", true, "COMMENT_ID");
    }

    public CommentLikeDao(DaoConfig config) {
        super(config);
    }

    public CommentLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without ifNotExists the CREATE fails if the table already exists; DaoMaster's onCreate
        // passes false, as Android runs onCreate only for a newly created database.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKE\" (" + //
                "\"COMMENT_ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLike entity) {
        // Clearing first keeps a null id from reusing the value the previous entity bound on the
        // same statement.
        stmt.clearBindings();

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(1, commentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLike entity) {
        stmt.clearBindings();

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(1, commentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the only column, so readKey and readEntity read the same cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CommentLike readEntity(Cursor cursor, int offset) {
        CommentLike entity = new CommentLike( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // commentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentLike entity, int offset) {
        entity.setCommentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(CommentLike entity, long rowId) {
        // The comment id is the key, so the SQLite row id is ignored.
        return entity.getCommentId();
    }

    @Override
    public String getKey(CommentLike entity) {
        if (entity != null) {
            return entity.getCommentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentLike entity) {
        // A like with a null comment id counts as having no key.
        return entity.getCommentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
