package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.DaoSession;
import com.qualerel.android.module.database.table.GuideAreaForeignCity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps GuideAreaForeignCity to the GUIDE_AREA_FOREIGN_CITY table: column 0 is the autoincrement _id.
 */
public class GuideAreaForeignCityDao extends AbstractDao<GuideAreaForeignCity, Long> {
    public static final String TABLENAME = "GUIDE_AREA_FOREIGN_CITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public GuideAreaForeignCityDao(DaoConfig config) {
        super(config);
    }

    public GuideAreaForeignCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GUIDE_AREA_FOREIGN_CITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_AREA_FOREIGN_CITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GuideAreaForeignCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GuideAreaForeignCity readEntity(Cursor cursor, int offset) {
        GuideAreaForeignCity entity = new GuideAreaForeignCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideAreaForeignCity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected Long updateKeyAfterInsert(GuideAreaForeignCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideAreaForeignCity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
