package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.DaoSession;
import com.qualerel.android.module.database.table.SeckillAlarm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps SeckillAlarm to the SECKILL_ALARM table: column 0 is the autoincrement _id, then ACTIVITY_URL (TEXT).
 */
public class SeckillAlarmDao extends AbstractDao<SeckillAlarm, Long> {
    public static final String TABLENAME = "SECKILL_ALARM";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ActivityUrl = new Property(1, String.class, "activityUrl", false, "ACTIVITY_URL");
    }

    public SeckillAlarmDao(DaoConfig config) {
        super(config);
    }

    public SeckillAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SECKILL_ALARM\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ACTIVITY_URL\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECKILL_ALARM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SeckillAlarm entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(2, activityUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SeckillAlarm readEntity(Cursor cursor, int offset) {
        SeckillAlarm entity = new SeckillAlarm();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SeckillAlarm entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setActivityUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SeckillAlarm entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SeckillAlarm entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
