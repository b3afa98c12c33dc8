/*
 * Lazily builds one process-wide database stack and hands out its two DAOs through getters. The
 * stack is an open helper, a writable database, a DaoMaster and one session. Only the first call's
 * Context is used; later calls ignore their argument.
 */
package com.velralio.android.tracelessdot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.android.tracelessdot.dao.DaoMaster;
import com.velralio.android.tracelessdot.dao.DaoSession;
import com.velralio.android.tracelessdot.dao.SaviorConnectionDao;
import com.velralio.android.tracelessdot.dao.SaviorEventsDao;
import com.velralio.android.tracelessdot.utils.AppUtils;

/***
 * 本地数据库的创建
 */

public class SaviorDaoHelper {
    private static SaviorDaoHelper instance;
    private SaviorConnectionDao connectionDao;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private SaviorEventsDao eventsDao;

    private DaoMaster.DevOpenHelper openHelper;

    private SaviorDaoHelper(Context context) {
        // The database name is savior_db_ plus the hash code of the app identifier, so the file
        // name depends on that identifier.
        this.openHelper = new DaoMaster.DevOpenHelper(context, "savior_db_" + AppUtils.getAppIdentifier(context).hashCode(), null);
        // Opening for writing runs onCreate or onUpgrade on the calling thread, so the first
        // getInstance call does disk work.
        this.database = this.openHelper.getWritableDatabase();
        this.daoMaster = new DaoMaster(this.database);
        this.daoSession = this.daoMaster.newSession();
        this.eventsDao = this.daoSession.getSaviorEventsDao();
        this.connectionDao = this.daoSession.getSaviorConnectionDao();
    }

    public static SaviorDaoHelper getInstance(Context context) {
        // The outer null test skips locking once the instance exists. The inner test stops two
        // threads that both saw null from each building one.
        if (instance == null)
            synchronized ("SaviorDaoHelper") {
                if (instance == null)
                    instance = new SaviorDaoHelper(context);
            }
        return instance;
    }

    public SaviorConnectionDao getConnectionDao() {
        return this.connectionDao;
    }

    public SaviorEventsDao getEventsDao() {
        return this.eventsDao;
    }
}
