package com.velralio.android.tracelessdot.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers both DAOs at schema version 2. The literal 2 is repeated in the constructor,
 * OpenHelper and the log text, and must change together with SCHEMA_VERSION.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /**
     * When paramBoolean is true, IF NOT EXISTS is added, so a repeated call does not fail. When it
     * is false, creating an existing table throws.
     */
    public static void createAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        SaviorEventsDao.createTable(paramSQLiteDatabase, paramBoolean);
        SaviorConnectionDao.createTable(paramSQLiteDatabase, paramBoolean);
    }

    public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        SaviorEventsDao.dropTable(paramSQLiteDatabase, paramBoolean);
        SaviorConnectionDao.dropTable(paramSQLiteDatabase, paramBoolean);
    }

    public DaoMaster(SQLiteDatabase paramSQLiteDatabase) {
        super(paramSQLiteDatabase, 2);
        registerDaoClass(SaviorEventsDao.class);
        registerDaoClass(SaviorConnectionDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType paramIdentityScopeType) {
        return new DaoSession(this.db, paramIdentityScopeType, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory) {
            // When this version is higher than the one stored in the database file,
            // SQLiteOpenHelper calls onUpgrade.
            super(paramContext, paramString, paramCursorFactory, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Passes false because onCreate only runs when no tables exist yet.
            DaoMaster.createAllTables(paramSQLiteDatabase, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context paramContext, String paramString,
                             SQLiteDatabase.CursorFactory paramCursorFactory) {
            super(paramContext, paramString, paramCursorFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
            Log.i("greenDAO", "Upgrading schema from version " + paramInt1 + " to " + paramInt2 + " by dropping all tables");
            // An upgrade drops both tables, so every cached event and every unsent batch is lost.
            // Passing true tolerates tables that are already missing.
            DaoMaster.dropAllTables(paramSQLiteDatabase, true);
            onCreate(paramSQLiteDatabase);
        }
    }
}
