package com.velralio.countly.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps TBConnection to TB_CONNECTION: column 0 the autoincrement _id, column 1 CONTENT (TEXT).
 */
public class TBConnectionDao extends AbstractDao<TBConnection, Long> {
    public static final String TABLENAME = "TB_CONNECTION";

    public static class Properties {
        public static final Property LongId = new Property(0, Long.class, "longId", true, "_id");
        public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public TBConnectionDao(DaoConfig config) {
        super(config);
    }

    public TBConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TB_CONNECTION\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CONTENT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TB_CONNECTION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TBConnection entity) {
        stmt.clearBindings();
        Long id = entity.getLongId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TBConnection readEntity(Cursor cursor, int offset) {
        TBConnection entity = new TBConnection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TBConnection entity, int offset) {
        entity.setLongId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(TBConnection entity, long rowId) {
        entity.setLongId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TBConnection entity) {
        return entity != null ? entity.getLongId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
