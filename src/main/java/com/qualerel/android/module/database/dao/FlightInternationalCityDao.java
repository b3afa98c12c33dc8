package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.DaoSession;
import com.qualerel.android.module.database.table.FlightInternationalCity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps FlightInternationalCity to the FLIGHT_INTERNATIONAL_CITY table: column 0 is the autoincrement _id.
 */
public class FlightInternationalCityDao extends AbstractDao<FlightInternationalCity, Long> {
    public static final String TABLENAME = "FLIGHT_INTERNATIONAL_CITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public FlightInternationalCityDao(DaoConfig config) {
        super(config);
    }

    public FlightInternationalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FLIGHT_INTERNATIONAL_CITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLIGHT_INTERNATIONAL_CITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FlightInternationalCity entity) {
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
    public FlightInternationalCity readEntity(Cursor cursor, int offset) {
        FlightInternationalCity entity = new FlightInternationalCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FlightInternationalCity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected Long updateKeyAfterInsert(FlightInternationalCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FlightInternationalCity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
