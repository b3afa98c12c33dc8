/*
 * Stores ElongNetMesInfo rows and hands out pending batches for upload, deleting each batch from
 * the table as it is read.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.qualerel.walleapm.harvest.elongimpl.dao.ElongNetMesInfoDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class ElongNetMesInfoAccessDao {
    private ElongNetMesInfoDao elongNetMesInfoDao;

    public ElongNetMesInfoAccessDao(ElongNetMesInfoDao infoDao) {
        this.elongNetMesInfoDao = infoDao;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    public long countPending() {
        QueryBuilder<ElongNetMesInfo> query = elongNetMesInfoDao.queryBuilder();
        // A row is pending if its status is 0 or its request started at least 5 minutes (300000
        // ms) ago. loadPending uses the same condition, so this count matches what it would
        // return.
        query.where(query.or(ElongNetMesInfoDao.Properties.Status.eq(0), ElongNetMesInfoDao.Properties.StartRequestTime.le(now() - 5 * 60 * 1000)));
        return query.count();
    }

    public List<ElongNetMesInfo> loadPending() {
        QueryBuilder<ElongNetMesInfo> query = elongNetMesInfoDao.queryBuilder();
        query.where(query.or(ElongNetMesInfoDao.Properties.Status.eq(0), ElongNetMesInfoDao.Properties.StartRequestTime.le(now() - 5 * 60 * 1000)));
        List<ElongNetMesInfo> l = query.list();
        //把这些记录在数据库中删除
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        return l;
    }

    public long insertInfo(final ElongNetMesInfo info) {

        // Replaces a row with the same key instead of failing, and returns its row id.
        return elongNetMesInfoDao.insertOrReplace(info);
    }

}
