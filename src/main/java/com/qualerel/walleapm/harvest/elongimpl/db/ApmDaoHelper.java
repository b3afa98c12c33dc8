/*
 * Lazily builds one shared database stack and hands out the two DAOs taken from it. The stack is a
 * greenDAO open helper on the database named by ApmConfig, a writable database, a DaoMaster and
 * one DaoSession. Callers get the instance through getInstance and then use its getters, and both
 * DAOs share that session and connection.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.walleapm.harvest.elongimpl.ApmConfig;
import com.qualerel.walleapm.harvest.elongimpl.dao.ConnectionInfoDao;
import com.qualerel.walleapm.harvest.elongimpl.dao.DaoMaster;
import com.qualerel.walleapm.harvest.elongimpl.dao.DaoSession;
import com.qualerel.walleapm.harvest.elongimpl.dao.ElongNetMesInfoDao;

public class ApmDaoHelper {
    private static volatile ApmDaoHelper instance = null;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ConnectionInfoDao connectionInfoDao;
    private ElongNetMesInfoDao elongNetMesInfoDao;

    /**
     * Opens the database eagerly, so the first getInstance call does the disk work and any schema
     * creation or upgrade on the calling thread.
     */
    private ApmDaoHelper(Context context) {
        devOpenHelper = new DaoMaster.DevOpenHelper(context, ApmConfig.getDbName(), null);
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        connectionInfoDao = daoSession.getConnectionInfoDao();
        elongNetMesInfoDao = daoSession.getElongNetMesInfoDao();
    }

    /**
     * Uses double-checked locking: the volatile field lets later calls skip the lock, and the
     * interned string literal gives every caller the same lock object. Only the first caller's
     * context is used.
     */
    public static ApmDaoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized ("ApmDaoHelper") {
                if (instance == null) {
                    instance = new ApmDaoHelper(context);
                }
            }
        }
        return instance;
    }

    public ElongNetMesInfoDao getElongNetMesInfoDao() {
        return elongNetMesInfoDao;
    }

    public ConnectionInfoDao getConnectionInfoDao() {
        return connectionInfoDao;
    }
}
