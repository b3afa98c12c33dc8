/*
 * Sets up a greenDAO schema at version 2 with two tables, one for single events and one for packed
 * batches. The static create and drop helpers call each DAO's own DDL. The constructor registers
 * both DAO classes, so newSession can build sessions from the shared config map. OpenHelper
 * creates both tables when a database is first opened. DevOpenHelper handles a version change by
 * dropping both tables and recreating them, so every stored row is lost on upgrade.
 */
package com.velralio.android.tracelessdot.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The literal 2 passed to both super constructors below repeats this value, so a schema bump
     * must change all three.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * When ifNotExists is true, IF NOT EXISTS is added, so a repeated call does not fail. When it
     * is false, creating an existing table throws.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SaviorEventsDao.createTable(db, ifNotExists);
        SaviorConnectionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SaviorEventsDao.dropTable(db, ifExists);
        SaviorConnectionDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, 2);
        registerDaoClass(SaviorEventsDao.class);
        registerDaoClass(SaviorConnectionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope gives each session its own identity cache, so within a session one object
        // is reused per key.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false is correct here because onCreate runs only on a new database, where neither
            // table can exist yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps an upgrade from throwing when a table is already missing. onCreate
            // then rebuilds both tables empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
