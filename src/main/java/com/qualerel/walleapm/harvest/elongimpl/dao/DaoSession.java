/*
 * Holds one greenDAO session. The constructor copies each DAO config from the master's map,
 * applies the requested identity scope to the copy, builds one DAO per table and registers it
 * under its entity class. Callers then obtain the DAOs through the two getters.
 */
package com.qualerel.walleapm.harvest.elongimpl.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig elongNetMesInfoConfig;
    private final DaoConfig connectionInfoConfig;

    private final ElongNetMesInfoDao elongNetMesInfoDao;
    private final ConnectionInfoDao connectionInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned, so each session gets its own identity scope instead of sharing
        // cached entities with other sessions; a missing map entry makes clone throw
        // NullPointerException here.
        elongNetMesInfoConfig = daoConfigMap.get(ElongNetMesInfoDao.class).clone();
        elongNetMesInfoConfig.initIdentityScope(type);

        connectionInfoConfig = daoConfigMap.get(ConnectionInfoDao.class).clone();
        connectionInfoConfig.initIdentityScope(type);

        elongNetMesInfoDao = new ElongNetMesInfoDao(elongNetMesInfoConfig, this);
        connectionInfoDao = new ConnectionInfoDao(connectionInfoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the matching DAO.
        registerDao(ElongNetMesInfo.class, elongNetMesInfoDao);
        registerDao(ConnectionInfo.class, connectionInfoDao);
    }
    

    public ConnectionInfoDao getConnectionInfoDao() {
        return connectionInfoDao;
    }

    public ElongNetMesInfoDao getElongNetMesInfoDao() {
        return elongNetMesInfoDao;
    }

}
