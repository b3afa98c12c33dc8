/*
 * Stores drained event batches through GreenDaoHelper and uploads them one at a time through
 * UpLoaderService. removeSentLogs stores a batch and then calls uploadLogs. uploadLogs takes one
 * pending row and sends it. When the callback gets a non-empty id, it deletes that row and queues
 * another uploadLogs, so stored batches drain one after another. The uploading flag is set by a
 * synchronized check-and-set and keeps one upload in flight per instance. Each early exit, and
 * each exception raised before hand-off, clears the flag; otherwise the callback clears it.
 * sendBegin only logs a begin request in debug mode and then starts the same drain.
 */
package com.velralio.countly;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.countly.bean.Event;
import com.velralio.android.tracelessdot.net.IMvtHusky;
import com.velralio.countly.net.LogsReq;
import com.velralio.countly.net.MvtConfigReq;
import com.velralio.countly.util.GreenDaoHelper;
import com.velralio.countly.util.UpLoaderService;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ConnectionQueue {

    private GreenDaoHelper dbHelper;
    /**
     * Stays true from the check-and-set in uploadLogs until the callback, an early return or a
     * pre-hand-off exception clears it. While it is true, every other uploadLogs call returns at
     * once.
     */
    public boolean uploading;

    public ConnectionQueue(GreenDaoHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Logs the begin-session request in debug mode and uploads pending logs.
     */
    public void sendBegin() {
        try {
            BaseRequest req = new MvtConfigReq();
            req.setTag("begin");
            if (MVTUtils.getConfig().getDebug()) {
                // The request is built here only for this log line; the actual upload goes through
                // uploadLogs.
                Log.d("BEGINSESSION", "SEND: " + req.build());
            }
            uploadLogs();
        } catch (Exception e) {
            BaseRemoteService.logError("connectionqueue", e);
        }
    }

    public void uploadLogs() {
        // Once sendRequest has returned, the callback owns the flag, so a later exception must not
        // clear it while a request may still be pending.
        boolean handedOff = false;
        try {
            // The check and the set happen under one lock, so the scheduler thread and a reporting
            // thread cannot both start an upload.
            synchronized (this) {
                if (uploading)
                    return;
                uploading = true;
            }
            // As used below, logs[0] is the row id and logs[1] is the JSON batch.
            String[] logs = dbHelper.getPendingConnection();
            LogsReq req = JSON.parseObject(logs[1], LogsReq.class);
            // A null result is treated as nothing to send, and the flag is released.
            if (req == null) {
                uploading = false;
                return;
            }
            // A batch with an empty logs list is deleted without a network call. This path does
            // not chain another uploadLogs, so any remaining rows wait for the next trigger.
            if (req.logs != null && req.logs.size() == 0 && logs[0] != null) {
                dbHelper.deleteConnection(logs[0]);
                uploading = false;
                return;
            }
            req.logId = logs[0];

            UpLoaderService.sendRequest(req, IMvtHusky.uploadMvtLog, null, new UpLoaderService.onTaskPostListener() {

                @Override
                public void onResult(String id) {
                    try {
                        // An empty id leaves the row stored and ends the chain. A non-empty id
                        // deletes that row and starts the next upload.
                        if (!TextUtils.isEmpty(id))
                            dbHelper.deleteConnection(id);
                    } finally {
                        // The flag is cleared in finally so that a throwing delete cannot leave
                        // uploads blocked.
                        uploading = false;
                        if (!TextUtils.isEmpty(id)) {
                            // The next batch goes through ThreadUtil.runAsync rather than a direct
                            // call from inside the callback.
                            ThreadUtil.runAsync(new Action() {

                                @Override
                                public void run() {
                                    uploadLogs();
                                }
                            });
                        }
                    }
                }
            });
            handedOff = true;
            if (MVTUtils.getConfig().getDebug()) {
                // Any exception here is caught below, and because handedOff is already set, the
                // flag is left to the callback.
                writeLogToFile(req.logs.toString());
            }
        } catch (Exception e) {
            if (!handedOff)
                uploading = false;
            BaseRemoteService.logError("connectionqueue", e);
        }
    }

    /**
     * Stores a drained log batch and triggers an upload.
     * 
     * @param logId
     *            the log batch to be stored
     */
    public void removeSentLogs(String logId) {
        // In the calls from UserActionManager this value is the JSON text returned by
        // EventQueue.drainLogs. It is stored before the upload so a failed send leaves it pending.
        dbHelper.insertConnection(logId);
        uploadLogs();
    }

    public ArrayList<Event> loadEvents() {
        ArrayList<Event> list = new ArrayList<Event>();
        try {
            // If this throws, the empty list made above is returned. Otherwise whatever
            // loadEventBatch returns, null included, is passed on.
            list = dbHelper.loadEventBatch();
        } catch (Exception e) {
            BaseRemoteService.logError("connectionqueue", e);
        }
        return list;

    }

    private void writeLogToFile(String log) {
        try {
            // The second argument opens the file in append mode, adding one line per sent batch.
            // The finally closes the writer even when the write fails.
            FileWriter writer = new FileWriter("/sdcard/acme_mvt_log.txt", true);
            try {
                writer.write(log + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
