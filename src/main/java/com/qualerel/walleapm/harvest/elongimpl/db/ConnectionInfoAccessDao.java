/*
 * Wraps the greenDAO ConnectionInfo DAO with a send-state lifecycle. A record starts with send
 * flag 0, is set to 1 with a send timestamp while an upload is in flight, and is set to 2 and
 * deleted once the upload succeeds. findResendable picks up new records and in-flight ones left
 * unanswered, and trimExcessRecords caps the table at ApmConfig.getRetryTimes() rows.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import com.qualerel.walleapm.harvest.elongimpl.ApmConfig;
import com.qualerel.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.qualerel.walleapm.harvest.elongimpl.dao.ConnectionInfoDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class ConnectionInfoAccessDao {
    private ConnectionInfoDao connectionInfoDao;

    public ConnectionInfoAccessDao(ConnectionInfoDao dao){
        this.connectionInfoDao = dao;
    }

    public void addConnectionInfo(String message) {
        final ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setMessage(message);
        connectionInfo.setSendFlag(0);
        connectionInfo.setTimeStamp(System.currentTimeMillis());
        connectionInfoDao.insert(connectionInfo);
    }
    public void markSending(ConnectionInfo connection) {
        connection.setSendFlag(1);
        connection.setSendTimeStamp(System.currentTimeMillis());
        updateConnectionInfo(connection);
    }
    public void updateConnectionInfo(ConnectionInfo connection) {
        connectionInfoDao.update(connection);
    }

    /**
     * Selects flag 0, or flag 1 whose send timestamp is more than 130000 ms old, so a send with no
     * reply becomes eligible again. The empty array fills the varargs of and().
     */
    public List<ConnectionInfo> findResendable() {
        QueryBuilder<ConnectionInfo> query = connectionInfoDao.queryBuilder();
        query.whereOr
            (ConnectionInfoDao.Properties.SendFlag.eq(0),
                query.and(ConnectionInfoDao.Properties.SendFlag.eq(1),
                    ConnectionInfoDao.Properties.SendTimeStamp.lt(System.currentTimeMillis() - 130000),
                    new WhereCondition[0]));
        return query.list();


    }

    public void deleteSentConnectionInfos(){
        QueryBuilder<ConnectionInfo> query = connectionInfoDao.queryBuilder();
        query.where(ConnectionInfoDao.Properties.SendFlag.eq(2));
        // Deletes in SQL without removing already-loaded entities from the session's identity
        // scope.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }
    public void deleteAllConnectionInfos(){
        connectionInfoDao.deleteAll();
    }
    /**
     * Deletes the oldest rows by creation timestamp until the count equals the limit. For example,
     * 12 rows with a limit of 10 deletes the 2 oldest. Nothing happens at or below the limit.
     */
    public void trimExcessRecords(){
        long size = connectionInfoDao.count();
        if(size > ApmConfig.getRetryTimes()){
            QueryBuilder<ConnectionInfo> query = connectionInfoDao.queryBuilder();
            query.orderAsc(ConnectionInfoDao.Properties.TimeStamp);
            query.limit((int)(size - ApmConfig.getRetryTimes()));
            List<ConnectionInfo> connectionInfos = query.list();
            if(connectionInfos != null && !connectionInfos.isEmpty()){
                for(ConnectionInfo record : connectionInfos) {
                    connectionInfoDao.delete(record);
                }
            }

        }
    }

    /**
     * The flag 2 written here is what lets deleteSentConnectionInfos remove this row, together
     * with any other row still at 2.
     */
    public void markSent(ConnectionInfo connectionInfo) {
        connectionInfo.setSendFlag(2);
        updateConnectionInfo(connectionInfo);
        deleteSentConnectionInfos();
    }
}
