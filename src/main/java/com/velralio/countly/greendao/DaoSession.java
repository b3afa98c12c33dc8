package com.velralio.countly.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The MVT database's DAOs: events and upload batches.
 */
public class DaoSession extends AbstractDaoSession {
    private final TBEventsDao eventsDao;
    private final TBConnectionDao connectionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig eventsConfig = daoConfigMap.get(TBEventsDao.class).clone();
        eventsConfig.initIdentityScope(type);
        DaoConfig connectionConfig = daoConfigMap.get(TBConnectionDao.class).clone();
        connectionConfig.initIdentityScope(type);
        eventsDao = new TBEventsDao(eventsConfig, this);
        connectionDao = new TBConnectionDao(connectionConfig, this);
        registerDao(TBEvents.class, eventsDao);
        registerDao(TBConnection.class, connectionDao);
    }

    public TBEventsDao getEventsDao() {
        return eventsDao;
    }

    public TBConnectionDao getConnectionDao() {
        return connectionDao;
    }
}
