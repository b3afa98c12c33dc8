/*
 * A per-session greenDAO container that gives each of the two DAOs its own copy of the master's
 * config, using an identity scope of the requested type. Each entity class is registered with its
 * DAO, so generic session calls on that entity type reach the matching DAO. clear() empties both
 * identity caches.
 */
package com.velralio.android.tracelessdot.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig saviorConnectionDaoConfig;
    private final DaoConfig saviorEventsDaoConfig;
    private final SaviorConnectionDao saviorConnectionDao;
    private final SaviorEventsDao saviorEventsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line private to this session, instead
        // of shared by every session built from the same master map.
        this.saviorEventsDaoConfig = daoConfigMap.get(SaviorEventsDao.class).clone();
        this.saviorEventsDaoConfig.initIdentityScope(type);
        this.saviorConnectionDaoConfig = daoConfigMap.get(SaviorConnectionDao.class).clone();
        this.saviorConnectionDaoConfig.initIdentityScope(type);
        this.saviorEventsDao = new SaviorEventsDao(this.saviorEventsDaoConfig, this);
        this.saviorConnectionDao = new SaviorConnectionDao(this.saviorConnectionDaoConfig, this);
        registerDao(SaviorEvents.class, this.saviorEventsDao);
        registerDao(SaviorConnection.class, this.saviorConnectionDao);
    }

    /**
     * Drops only cached objects; rows in the database stay as they are.
     */
    public void clear() {
        this.saviorEventsDaoConfig.getIdentityScope().clear();
        this.saviorConnectionDaoConfig.getIdentityScope().clear();
    }

    public SaviorConnectionDao getSaviorConnectionDao() {
        return this.saviorConnectionDao;
    }

    public SaviorEventsDao getSaviorEventsDao() {
        return this.saviorEventsDao;
    }
}
