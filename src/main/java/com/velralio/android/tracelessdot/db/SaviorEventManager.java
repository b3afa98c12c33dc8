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

    private SaviorEventManager(Context paramContext) {
        initQueues(paramContext);
    }

    /**
     * Only the first call's Context is used. Later calls return the existing manager.
     */
    public static SaviorEventManager getInstance(Context paramContext) {
        if (instance == null)
            synchronized ("SaviorEventManager") {
                if (instance == null)
                    instance = new SaviorEventManager(paramContext);
            }
        return instance;
    }

    private void initQueues(Context paramContext) {
        SaviorDaoHelper localSaviorDaoHelper = SaviorDaoHelper.getInstance(paramContext);
        SaviorEventsAccessDao localSaviorEventsAccessDao = new SaviorEventsAccessDao(localSaviorDaoHelper.getEventsDao());
        this.eventsQueue = new SaviorEventsQueue(this, localSaviorEventsAccessDao);
        SaviorConnectionAccessDao localSaviorConnectionAccessDao = new SaviorConnectionAccessDao(localSaviorDaoHelper.getConnectionDao());
        this.connectionQueue = new SaviorConnectionQueue(localSaviorConnectionAccessDao);
        // Runs last, after connectionQueue is assigned, so an enqueueConnection call made during
        // this flush finds a non-null queue.
        flush();
    }

    protected void enqueueConnection(String paramString) {
        // When disabled, the batch is discarded rather than stored.
        if (!SaviorConfig.isEnabled())
            return;
        this.connectionQueue.enqueue(paramString);
    }

    public void flush() {
        this.eventsQueue.flush();
    }

    public void recordEvent(UploadData paramUploadData, boolean paramBoolean) {
        // Logs before the enabled check, so the event is logged even when recording is disabled.
        LogUtil.logInfo("SaviorEventManager", "recordEvent == " + JsonService.toJson(paramUploadData));
        if (!SaviorConfig.isEnabled())
            return;
        // The trace id is the current time in milliseconds as a decimal string. Two events
        // recorded in the same millisecond share an id.
        String str = "" + System.currentTimeMillis();
        NodeSavior localNodeSavior = paramUploadData.getSaviorExtension();
        if (localNodeSavior != null) {
            localNodeSavior.setSaviortraceid(str);
            RemoteService.updateNetConfig(str);
        }
        this.eventsQueue.addEvent(paramUploadData, paramBoolean);
    }

    /**
     * Unlike recordEvent, this logs only when enabled. getBase() must be non-null, and getPage()
     * must be non-null whenever paramString is non-empty.
     */
    public void recordEventWithPage(UploadData paramUploadData, boolean paramBoolean, String paramString) {
        if (!SaviorConfig.isEnabled())
            return;
        String str = "" + System.currentTimeMillis();
        NodeSavior localNodeSavior = paramUploadData.getSaviorExtension();
        if (localNodeSavior != null) {
            localNodeSavior.setSaviortraceid(str);
            RemoteService.updateNetConfig(str);
        }
        paramUploadData.getBase().setCompany("4");
        // An empty or null page flag leaves the existing isauto value unchanged.
        if (!TextUtils.isEmpty(paramString))
            paramUploadData.getPage().setIsauto(paramString);
        LogUtil.logInfo("SaviorEventManager", "recordEventNew == " + JsonService.toJson(paramUploadData));
        this.eventsQueue.addEvent(paramUploadData, paramBoolean);
    }

    public void uploadPending() {
        // Each call schedules at most one upload of a stored batch.
        if (!SaviorConfig.isEnabled())
            return;
        this.connectionQueue.flush();
    }
}
