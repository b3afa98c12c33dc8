/*
 * Holds the process-wide greenDAO session: an open helper is injected once, and getDaoSession
 * lazily builds one DaoMaster and one shared DaoSession from its writable database.
 */
package com.qualerel.android.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.DBOpenHelper;

public class DatabaseHelper {
    private static DBOpenHelper dbOpenHelper;
    public static DaoSession daoSession;
    public static DaoMaster daoMaster;

    /**
     * Must be called before getDaoSession, which otherwise dereferences a null helper.
     */
    public static void setDbOpenHelper(PresetDBOpenHelper dbOpenHelper) {
        if (dbOpenHelper == null) {
            throw new IllegalArgumentException("DBOpenHelper is null");
        }
        DatabaseHelper.dbOpenHelper = dbOpenHelper;
    }

    private static DBOpenHelper getDbOpenHelper() {
        return DatabaseHelper.dbOpenHelper;
    }

    /**
     * Synchronized so concurrent first calls build a single master and a single session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = new DaoMaster(getDbOpenHelper().getWritableDatabase());
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    // 预置数据库 tongcheng.db 的 OpenHelper，创建时建立全部表
    public static class PresetDBOpenHelper extends DBOpenHelper {

        public PresetDBOpenHelper(Context context, int version) {
            super(context, "tongcheng.db", null, version);
        }

        @Override
        protected void onPreCreate(SQLiteDatabase db) {
            // Creates every DAO table through DaoMaster's list with plain CREATE TABLE.
            DaoMaster.createAllTables(db, false);
        }

        @Override
        protected void onPostCreate(SQLiteDatabase db) {
        }
    }
}
