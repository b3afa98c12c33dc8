package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.dao.SaviorConnection;
import com.velralio.android.tracelessdot.dao.SaviorConnectionDao;
import com.velralio.base.service.BaseRemoteService;

import java.util.List;

public class SaviorConnectionAccessDao {
    private SaviorConnectionDao connectionDao;

    public SaviorConnectionAccessDao(SaviorConnectionDao paramSaviorConnectionDao) {
        this.connectionDao = paramSaviorConnectionDao;
    }

    /**
     * Returns -1 on failure so that it differs from an empty table's 0. A caller checking > 0
     * treats a failure as empty.
     */
    public long count() {
        try {
            long l = this.connectionDao.count();
            return l;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorConAccessDao", localException);
            return -1L;
        }
    }

    public void deleteById(long paramLong) {
        try {
            // Errors are logged and swallowed. If the delete fails, the row stays and is sent
            // again by a later send.
            this.connectionDao.deleteByKey(Long.valueOf(paramLong));
            return;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorConAccessDao", localException);
        }
    }

    /**
     * Returns null both when there is no row and when the query fails.
     */
    public SaviorConnection peekFirst() {
        try {
            List localList = this.connectionDao.queryBuilder().limit(1).list();
            if ((localList != null) && (localList.size() > 0)) {
                SaviorConnection localSaviorConnection = (SaviorConnection) localList.get(0);
                return localSaviorConnection;
            }
            return null;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorConAccessDao", localException);
            return null;
        }
    }

    public void saveEvents(String paramString) {
        // Null or empty input is dropped without writing a row, since EVENTS is NOT NULL.
        if (TextUtils.isEmpty(paramString))
            return;
        SaviorConnection localSaviorConnection = new SaviorConnection();
        localSaviorConnection.setEvents(paramString);
        try {
            this.connectionDao.insert(localSaviorConnection);
            return;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorConAccessDao", localException);
        }
    }
}
