/*
 * Wraps the connection DAO so its exceptions never reach callers. Each failure is logged through
 * BaseRemoteService and turned into a fallback value or a no-op. It inserts a batch text, fetches
 * one row, counts rows and deletes a row by id.
 */
package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.dao.SaviorConnection;
import com.velralio.android.tracelessdot.dao.SaviorConnectionDao;
import com.velralio.base.service.BaseRemoteService;

import java.util.List;

public class SaviorConnectionAccessDao {
    private SaviorConnectionDao connectionDao;

    public SaviorConnectionAccessDao(SaviorConnectionDao connectionDao) {
        this.connectionDao = connectionDao;
    }

    public long count() {
        try {
            return this.connectionDao.count();
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorConAccessDao", e);
            // -1 marks a failed count, so a caller testing count() > 0 treats an error like an
            // empty table.
            return -1L;
        }
    }

    public void deleteById(long id) {
        try {
            this.connectionDao.deleteByKey(Long.valueOf(id));
            return;
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorConAccessDao", e);
        }
    }

    public SaviorConnection peekFirst() {
        try {
            // No ORDER BY is set, so which row comes back as first is left to SQLite.
            List list = this.connectionDao.queryBuilder().limit(1).list();
            if ((list != null) && (list.size() > 0)) {
                return (SaviorConnection) list.get(0);
            }
            return null;
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorConAccessDao", e);
            // Both an empty table and a failed query give null, so callers cannot tell them apart.
            return null;
        }
    }

    public void saveEvents(String events) {
        // Null or empty text is dropped before insert, so it never reaches the NOT NULL EVENTS
        // column.
        if (TextUtils.isEmpty(events))
            return;
        SaviorConnection connection = new SaviorConnection();
        connection.setEvents(events);
        try {
            this.connectionDao.insert(connection);
            return;
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorConAccessDao", e);
        }
    }
}
