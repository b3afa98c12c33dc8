/*
 * Entry point that records UploadData events and drives both storage queues. Each recorded event
 * gets a millisecond trace id on its savior extension and is handed to SaviorEventsQueue, which is
 * built with a reference to this manager. enqueueConnection is the hand-off into
 * SaviorConnectionQueue for upload. Construction wires both queues to the shared SaviorDaoHelper
 * and flushes the events queue once. The recording and upload calls check SaviorConfig.isEnabled,
 * but flush does not.
 */
package com.velralio.android.tracelessdot.db;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.support.SaviorConfig;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.savior.RemoteService;

public class SaviorEventManager {
    private static volatile SaviorEventManager instance;
    private SaviorConnectionQueue connectionQueue;
    private SaviorEventsQueue eventsQueue;

    private SaviorEventManager(Context context) {
        // Runs inside the constructor, so both queues exist before getInstance returns the
        // manager.
        initQueues(context);
    }

    public static SaviorEventManager getInstance(Context context) {
        if (instance == null)
            synchronized ("SaviorEventManager") {
                if (instance == null)
                    instance = new SaviorEventManager(context);
            }
        return instance;
    }

    private void initQueues(Context context) {
        SaviorDaoHelper daoHelper = SaviorDaoHelper.getInstance(context);
        SaviorEventsAccessDao eventsAccessDao = new SaviorEventsAccessDao(daoHelper.getEventsDao());
        // The events queue receives this manager before its constructor has finished.
        this.eventsQueue = new SaviorEventsQueue(this, eventsAccessDao);
        SaviorConnectionAccessDao connectionAccessDao = new SaviorConnectionAccessDao(daoHelper.getConnectionDao());
        this.connectionQueue = new SaviorConnectionQueue(connectionAccessDao);
        // Must come after eventsQueue is assigned, because flush dereferences it.
        flush();
    }

    protected void enqueueConnection(String events) {
        // When disabled, the batch text is discarded instead of being stored for upload.
        if (!SaviorConfig.isEnabled())
            return;
        this.connectionQueue.enqueue(events);
    }

    public void flush() {
        this.eventsQueue.flush();
    }

    public void recordEvent(UploadData data, boolean now) {
        // Logs before the enabled check, so events are logged even while recording is disabled.
        LogUtil.logInfo("SaviorEventManager", "recordEvent == " + JsonService.toJson(data));
        if (!SaviorConfig.isEnabled())
            return;
        // The trace id is epoch milliseconds as a decimal string, for example "1234567890123", so
        // two events in the same millisecond share an id.
        String traceId = "" + System.currentTimeMillis();
        NodeSavior savior = data.getSaviorExtension();
        if (savior != null) {
            savior.setSaviortraceid(traceId);
            // Passes the same id to RemoteService.updateNetConfig, so that call and the event
            // carry one id.
            RemoteService.updateNetConfig(traceId);
        }
        this.eventsQueue.addEvent(data, now);
    }

    /**
     * Unlike recordEvent, this logs only when enabled. getBase() must be non-null, and getPage()
     * must be non-null whenever isAuto is non-empty.
     */
    public void recordEventWithPage(UploadData data, boolean now, String isAuto) {
        if (!SaviorConfig.isEnabled())
            return;
        String traceId = "" + System.currentTimeMillis();
        NodeSavior savior = data.getSaviorExtension();
        if (savior != null) {
            savior.setSaviortraceid(traceId);
            RemoteService.updateNetConfig(traceId);
        }
        // Sets company to "4" on every event from this path, before logging, so the log shows the
        // final value.
        data.getBase().setCompany("4");
        if (!TextUtils.isEmpty(isAuto))
            data.getPage().setIsauto(isAuto);
        LogUtil.logInfo("SaviorEventManager", "recordEventNew == " + JsonService.toJson(data));
        this.eventsQueue.addEvent(data, now);
    }

    public void uploadPending() {
        if (!SaviorConfig.isEnabled())
            return;
        // Starts an upload attempt for stored batches without touching the events table.
        this.connectionQueue.flush();
    }
}
