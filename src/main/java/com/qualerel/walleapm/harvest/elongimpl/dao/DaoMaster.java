/*
 * Ties both DAOs to one SQLite schema at version 6. Static helpers create or drop both tables;
 * OpenHelper creates them when Android first opens the database, and DevOpenHelper rebuilds them
 * on a version change. A DaoMaster built on an open database registers both DAO classes, and
 * newSession hands their configs to a DaoSession.
 */
package com.qualerel.walleapm.harvest.elongimpl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ElongNetMesInfoDao.createTable(db, ifNotExists);
        ConnectionInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ElongNetMesInfoDao.dropTable(db, ifExists);
        ConnectionInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Version 6 is passed to SQLiteOpenHelper, which calls onCreate for a new database
            // file and onUpgrade when the stored version is lower, for example a stored 5 against
            // 6.
            super(context, name, factory, 6);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 6");
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before recreating means every stored row in both tables is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The version given here must match the one the OpenHelper passes, 6, so that the master
        // and the database agree on the schema.
        super(db, 6);
        registerDaoClass(ElongNetMesInfoDao.class);
        registerDaoClass(ConnectionInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
