package com.qualerel.android.module.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.android.module.database.DaoSession;
import com.qualerel.android.module.database.table.HomePageCity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps HomePageCity to the HOME_PAGE_CITY table: column 0 is the autoincrement _id, then COUNTRY_ID, COUNTRY_NAME, PROVINCE_ID, PROVINCE_NAME, CITY_ID, CITY_NAME, AREA_ID, AREA_NAME, DISPLAY_NAME (TEXT).
 */
public class HomePageCityDao extends AbstractDao<HomePageCity, Long> {
    public static final String TABLENAME = "HOME_PAGE_CITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property CountryId = new Property(1, String.class, "countryId", false, "COUNTRY_ID");
        public static final Property CountryName = new Property(2, String.class, "countryName", false, "COUNTRY_NAME");
        public static final Property ProvinceId = new Property(3, String.class, "provinceId", false, "PROVINCE_ID");
        public static final Property ProvinceName = new Property(4, String.class, "provinceName", false, "PROVINCE_NAME");
        public static final Property CityId = new Property(5, String.class, "cityId", false, "CITY_ID");
        public static final Property CityName = new Property(6, String.class, "cityName", false, "CITY_NAME");
        public static final Property AreaId = new Property(7, String.class, "areaId", false, "AREA_ID");
        public static final Property AreaName = new Property(8, String.class, "areaName", false, "AREA_NAME");
        public static final Property DisplayName = new Property(9, String.class, "displayName", false, "DISPLAY_NAME");
    }

    public HomePageCityDao(DaoConfig config) {
        super(config);
    }

    public HomePageCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HOME_PAGE_CITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"COUNTRY_ID\" TEXT ,\"COUNTRY_NAME\" TEXT ,\"PROVINCE_ID\" TEXT ,\"PROVINCE_NAME\" TEXT ,\"CITY_ID\" TEXT ,\"CITY_NAME\" TEXT ,\"AREA_ID\" TEXT ,\"AREA_NAME\" TEXT ,\"DISPLAY_NAME\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_PAGE_CITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomePageCity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindString(2, countryId);
        }
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(4, provinceId);
        }
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(5, provinceName);
        }
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(7, cityName);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(8, areaId);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(9, areaName);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(10, displayName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HomePageCity readEntity(Cursor cursor, int offset) {
        HomePageCity entity = new HomePageCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomePageCity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCountryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvinceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAreaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAreaName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(HomePageCity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomePageCity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
