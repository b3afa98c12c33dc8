/*
 * greenDAO entry point for a schema of 24 entity DAOs at version 7. The static create and drop
 * methods run each DAO's table statement from one fixed list. OpenHelper builds all tables when
 * SQLite creates a new database, and DevOpenHelper rebuilds them on a version change. An instance
 * registers every DAO class against one open database, which yields the DaoConfig map that each
 * DaoSession clones. Adding an entity means editing createAllTables, dropAllTables, the
 * constructor and DaoSession together; otherwise that DAO lacks a table, a config or a session
 * instance.
 */
package com.qualerel.android.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.qualerel.android.module.database.dao.ChatHistoryDao;
import com.qualerel.android.module.database.dao.FlightCityDao;
import com.qualerel.android.module.database.dao.FlightInternationalCityDao;
import com.qualerel.android.module.database.dao.GuideAreaForeignCityDao;
import com.qualerel.android.module.database.dao.GuideAreaInlandCityDao;
import com.qualerel.android.module.database.dao.GuideForeignCityDao;
import com.qualerel.android.module.database.dao.GuideInlandCityDao;
import com.qualerel.android.module.database.dao.HomePageCityDao;
import com.qualerel.android.module.database.dao.HotelCityDao;
import com.qualerel.android.module.database.dao.HotelOrderDao;
import com.qualerel.android.module.database.dao.InlandDestCityDao;
import com.qualerel.android.module.database.dao.InternationalHotelCityDao;
import com.qualerel.android.module.database.dao.LocalPushDataDao;
import com.qualerel.android.module.database.dao.POISearchKeywordDao;
import com.qualerel.android.module.database.dao.ResidenceCityDao;
import com.qualerel.android.module.database.dao.SceneryCityDao;
import com.qualerel.android.module.database.dao.SceneryElectronTicketDao;
import com.qualerel.android.module.database.dao.SceneryOrderDao;
import com.qualerel.android.module.database.dao.SeckillAlarmDao;
import com.qualerel.android.module.database.dao.TrainCityDao;
import com.qualerel.android.module.database.dao.TrainOrderDao;
import com.qualerel.android.module.database.dao.TravelCityDao;
import com.qualerel.android.module.database.dao.TravelConsultantCityDao;
import com.qualerel.android.module.database.dao.TravelOrderDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes SQLiteOpenHelper
     * call onUpgrade on databases created at a lower version.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false greenDAO issues a plain CREATE TABLE, so an existing table makes
        // the call throw; true adds IF NOT EXISTS.
        HotelCityDao.createTable(db, ifNotExists);
        SeckillAlarmDao.createTable(db, ifNotExists);
        InternationalHotelCityDao.createTable(db, ifNotExists);
        ResidenceCityDao.createTable(db, ifNotExists);
        InlandDestCityDao.createTable(db, ifNotExists);
        GuideAreaInlandCityDao.createTable(db, ifNotExists);
        TravelCityDao.createTable(db, ifNotExists);
        HomePageCityDao.createTable(db, ifNotExists);
        TrainCityDao.createTable(db, ifNotExists);
        ChatHistoryDao.createTable(db, ifNotExists);
        GuideForeignCityDao.createTable(db, ifNotExists);
        FlightCityDao.createTable(db, ifNotExists);
        HotelOrderDao.createTable(db, ifNotExists);
        GuideInlandCityDao.createTable(db, ifNotExists);
        FlightInternationalCityDao.createTable(db, ifNotExists);
        SceneryElectronTicketDao.createTable(db, ifNotExists);
        POISearchKeywordDao.createTable(db, ifNotExists);
        LocalPushDataDao.createTable(db, ifNotExists);
        TravelOrderDao.createTable(db, ifNotExists);
        GuideAreaForeignCityDao.createTable(db, ifNotExists);
        SceneryOrderDao.createTable(db, ifNotExists);
        TravelConsultantCityDao.createTable(db, ifNotExists);
        TrainOrderDao.createTable(db, ifNotExists);
        SceneryCityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true greenDAO adds IF EXISTS, so the drop succeeds even when some tables
        // were never created.
        HotelCityDao.dropTable(db, ifExists);
        SeckillAlarmDao.dropTable(db, ifExists);
        InternationalHotelCityDao.dropTable(db, ifExists);
        ResidenceCityDao.dropTable(db, ifExists);
        InlandDestCityDao.dropTable(db, ifExists);
        GuideAreaInlandCityDao.dropTable(db, ifExists);
        TravelCityDao.dropTable(db, ifExists);
        HomePageCityDao.dropTable(db, ifExists);
        TrainCityDao.dropTable(db, ifExists);
        ChatHistoryDao.dropTable(db, ifExists);
        GuideForeignCityDao.dropTable(db, ifExists);
        FlightCityDao.dropTable(db, ifExists);
        HotelOrderDao.dropTable(db, ifExists);
        GuideInlandCityDao.dropTable(db, ifExists);
        FlightInternationalCityDao.dropTable(db, ifExists);
        SceneryElectronTicketDao.dropTable(db, ifExists);
        POISearchKeywordDao.dropTable(db, ifExists);
        LocalPushDataDao.dropTable(db, ifExists);
        TravelOrderDao.dropTable(db, ifExists);
        GuideAreaForeignCityDao.dropTable(db, ifExists);
        SceneryOrderDao.dropTable(db, ifExists);
        TravelConsultantCityDao.dropTable(db, ifExists);
        TrainOrderDao.dropTable(db, ifExists);
        SceneryCityDao.dropTable(db, ifExists);
    }
    
    /**
     * onUpgrade is left abstract, so each concrete helper decides how older schemas are handled.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        protected OpenHelper() {
            // A null context and null name give SQLiteOpenHelper an in-memory database instead of
            // a file.
            super(null, null, null, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when SQLite creates a fresh database, so plain CREATE TABLE
            // cannot collide with existing tables here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper() {
            super();
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets a schema that lacks some tables still drop cleanly; existing rows are
            // not carried over, and onCreate then rebuilds every table at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass reads the DAO's table metadata into a DaoConfig kept in daoConfigMap;
     * DaoSession looks configs up by these same classes, so an unregistered DAO makes session
     * construction fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HotelCityDao.class);
        registerDaoClass(SeckillAlarmDao.class);
        registerDaoClass(InternationalHotelCityDao.class);
        registerDaoClass(ResidenceCityDao.class);
        registerDaoClass(InlandDestCityDao.class);
        registerDaoClass(GuideAreaInlandCityDao.class);
        registerDaoClass(TravelCityDao.class);
        registerDaoClass(HomePageCityDao.class);
        registerDaoClass(TrainCityDao.class);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(GuideForeignCityDao.class);
        registerDaoClass(FlightCityDao.class);
        registerDaoClass(HotelOrderDao.class);
        registerDaoClass(GuideInlandCityDao.class);
        registerDaoClass(FlightInternationalCityDao.class);
        registerDaoClass(SceneryElectronTicketDao.class);
        registerDaoClass(POISearchKeywordDao.class);
        registerDaoClass(LocalPushDataDao.class);
        registerDaoClass(TravelOrderDao.class);
        registerDaoClass(GuideAreaForeignCityDao.class);
        registerDaoClass(SceneryOrderDao.class);
        registerDaoClass(TravelConsultantCityDao.class);
        registerDaoClass(TrainOrderDao.class);
        registerDaoClass(SceneryCityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps loaded entities in a per-session identity map, so loading the same
        // key twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose the scope, for example IdentityScopeType.None to skip entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }

}
