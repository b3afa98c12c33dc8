/*
 * Persists upload payloads and sends them to the applog endpoint, with all database work on one
 * background thread. recordInfo stores a message, trims the table and starts an upload round. Each
 * round loads resendable records, marks them as sending and posts one gzip request per record. A
 * successful reply marks the record sent, which deletes it. Three failing rounds in a row freeze
 * uploading for three hours and wipe stored records. A server reply of allowSave false also
 * suspends all queued work through the same frozen check.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.response.BaseResponse;
import com.qualerel.walleapm.WalleContext;
import com.qualerel.walleapm.harvest.elongimpl.ApmConfig;
import com.qualerel.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.qualerel.walleapm.harvest.elongimpl.req.ApmApi;
import com.qualerel.walleapm.harvest.elongimpl.req.ElongNetMesInfoReq;
import com.velralio.android.auth.utils.MD5;
import com.qualerel.walleapm.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionInfoQueue {
    private ConnectionInfoAccessDao accessDao;
    /**
     * Last allowSave value the server reported; each reply is compared against it so the
     * preference is written only on change.
     */
    private boolean allowSave = true;
    /**
     * Counts consecutive failing upload rounds; a clean round or a freeze resets it.
     */
    private int failCount = 0;
    /**
     * Holds the records sent in the previous round, used only to spot records that come back.
     */
    private List<ConnectionInfo> recentConnectionInfos = new ArrayList<>();
    /**
     * One worker thread runs every task in submission order, so the DAO and these fields are used
     * from it, apart from allowSave, which the response callback sets.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ConnectionInfoQueue(ConnectionInfoAccessDao dao) {
        accessDao = dao;
    }

    /**
     * Writes the freeze flag and its start time in two commits. It then deletes every stored
     * record and clears the round state, so uploading restarts from empty when the freeze ends.
     */
    private void freezeUploads() {
        SharedPreferences sp = WalleContext.getAppContext().getSharedPreferences(ApmConfig.getPrefsFileName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean("freeze", true).commit();
        sp.edit().putLong("freezeTimeStamp", System.currentTimeMillis()).commit();
        accessDao.deleteAllConnectionInfos();
        recentConnectionInfos.clear();
        failCount = 0;
    }


    /**
     * Reports frozen when the server has turned saving off, or when the freeze flag is set and
     * under 3 hours old (10800000 ms). An expired flag is cleared here, so the result then depends
     * only on allowSave.
     */
    private boolean isFrozen() {
        SharedPreferences preferences = WalleContext.getAppContext().getSharedPreferences(ApmConfig.getPrefsFileName(), Context.MODE_PRIVATE);
        boolean result = preferences.getBoolean("freeze", false);
        if (result) {
            long freezeTimeStamp = preferences.getLong("freezeTimeStamp", 0);
            long durationSinceFreeze = System.currentTimeMillis() - freezeTimeStamp;
            if (durationSinceFreeze > 1000 * 60 * 60 * 3) {
                preferences.edit().putBoolean("freeze", false).commit();
                result = false;
            }
        }
        return !preferences.getBoolean("allowSave", true) || result;

    }

    /**
     * Both tasks are queued in order, so the upload round sees the record just inserted, unless
     * the queue is frozen and both are dropped.
     */
    public void recordInfo(final String message) {
        postIfAllowed(new Runnable() {
            @Override
            public void run() {
                accessDao.addConnectionInfo(message);
                accessDao.trimExcessRecords();
            }
        });
        uploadPending();
    }

    /**
     * The frozen check runs when the task executes, not when it is queued, so waiting tasks are
     * discarded once a freeze starts.
     */
    public void postIfAllowed(final Runnable task) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (isFrozen()) {
                    return;
                }
                task.run();
            }
        });
    }

    public void uploadPending() {
        postIfAllowed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetUtils.isNetworkConnected(WalleContext.getAppContext())) {
                        return;
                    }
                    List<ConnectionInfo> connectionInfos = accessDao.findResendable();
                    if (connectionInfos == null || connectionInfos.isEmpty())
                        return;

                    boolean fail = false;

                    // a record handed out again by the previous round counts as a failed upload
                    loop:for(ConnectionInfo connection : connectionInfos) {
                        for(ConnectionInfo recentConnectionInfo : recentConnectionInfos) {
                            if(connection.getMessage().equals(recentConnectionInfo.getMessage())){
                                // A matched record escapes counting as a failure only if it is
                                // flagged 1 with a nonzero send time at least 130000 ms old. Any
                                // other match, such as one still at flag 0, adds one failure and
                                // ends the scan. Null flags and stamps read as 0.
                                if(1 == toInt(connection.getSendFlag()) && toLong(connection.getSendTimeStamp()) != 0 && (System.currentTimeMillis() - toLong(connection.getSendTimeStamp()) >= 130000)){
                                    break;
                                } else {
                                    fail = true;
                                    failCount++;
                                    break loop;
                                }
                            }
                        }
                    }
                    // A round with no failing match resets the counter, and the third failing
                    // round in a row freezes without sending. A failing round below three still
                    // goes on to send.
                    if(!fail){
                        failCount = 0;
                    } else if(failCount >= 3){
                        freezeUploads();
                        return;
                    }
                    // Skips a batch larger than the retry limit this round, leaving the previous
                    // round's list in place.
                    if(connectionInfos.size() > ApmConfig.getRetryTimes()){
                        return;
                    }
                    recentConnectionInfos.clear();
                    recentConnectionInfos.addAll(connectionInfos);

                    for (final ConnectionInfo connectionInfo : connectionInfos) {
                        final ElongNetMesInfoReq req = new ElongNetMesInfoReq();
                        req.logId = MD5.md5(connectionInfo.getMessage());
                        req.logType = "network";
                        req.log = connectionInfo.getMessage();
                        req.time = "" + 0;
                        req.process = "" + ApmConfig.getProcessName(WalleContext.getAppContext());
                        req.setTag(connectionInfo);
                        //压缩
                        req.setUpdataGzip(true);
                        req.setHusky(ApmApi.applog);
                        // Marking before sending stamps the send time that findResendable and the
                        // check above use to decide when a resend is allowed.
                        accessDao.markSending(connectionInfo);
                        BaseRemoteService.sendRequest(req, new ResponseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                try {
                                    String respString = response.getRespContent();
                                    JSONObject json = JSON.parseObject(respString);
                                    // getBooleanValue yields false when the key is absent, so a
                                    // parsed reply without allowSave turns saving off. A reply
                                    // that fails to parse leaves the value unchanged.
                                    boolean toSave = json.getBooleanValue("allowSave");
                                    // XOR is true only when the value differs, so the preference
                                    // is written once per change.
                                    if (allowSave ^ toSave) {
                                        allowSave = toSave;
                                        WalleContext.getAppContext().getSharedPreferences(ApmConfig.getPrefsFileName(), Context.MODE_PRIVATE).edit().putBoolean("allowSave", allowSave).commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                final ConnectionInfo tag = (ConnectionInfo) req.getTag();
                                if (tag != null) {
                                    // Marking sent is posted back onto the worker thread and is
                                    // dropped while the queue is frozen.
                                    postIfAllowed(new Runnable() {
                                        @Override
                                        public void run() {
                                            accessDao.markSent(tag);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Unboxes the nullable entity columns with null mapped to 0.
     */
    private int toInt(Integer v){
        if(v == null) return 0;
        return (int)v;
    }
    private long toLong(Long v){
        if(v == null){
            return 0L;
        }
        return (long)v;
    }
}
