package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.dao.SaviorEvents;
import com.velralio.android.tracelessdot.dao.SaviorEventsDao;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.encrypt.Base64;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

public class SaviorEventsAccessDao {
    private SaviorEventsDao eventsDao;

    public SaviorEventsAccessDao(SaviorEventsDao paramSaviorEventsDao) {
        this.eventsDao = paramSaviorEventsDao;
    }

    /**
     * Returns -1 on failure, which is distinct from 0 for an empty table.
     */
    public long count() {
        try {
            long l = this.eventsDao.count();
            return l;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorEventsAccessDao", localException);
            return -1L;
        }
    }

    public void deleteAll() {
        try {
            // Removes every row, including rows inserted after the last loadEvents call.
            this.eventsDao.deleteAll();
            return;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorEventsAccessDao", localException);
        }
    }

    /**
     * A row that fails to decode or parse is skipped but not deleted. If the query itself fails,
     * the list is empty. Each map gets "cin" set to its row id.
     */
    public ArrayList<HashMap> loadEvents() {
        ArrayList<HashMap> localArrayList = new ArrayList();
        try {
            for (SaviorEvents localSaviorEvents : this.eventsDao.queryBuilder().list()) {
                try {
                    HashMap localHashMap = null;
                    String str = localSaviorEvents.getEvent();
                    // Rows may be stored as base64 or as plain JSON, and both are read.
                    if (Utils.isBase64(str))
                        str = new String(Base64.decode(str), Charset.defaultCharset());
                    localHashMap = JsonService.fromJson(str, HashMap.class);
                    // A null parse result makes put throw. The per-row catch then skips only that
                    // row.
                    localHashMap.put("cin", localSaviorEvents.getId());
                    localArrayList.add(localHashMap);
                } catch (Exception localException) {
                    TraceClient.getMonitor(ExceptionMonitor.class).setLevel("4").setData(localException.getMessage()).setModuleName("savior").report();
                    localException.printStackTrace();
                }
            }
        } catch (Exception localException) {
            TraceClient.getMonitor(ExceptionMonitor.class).setLevel("4").setData(localException.getMessage()).setModuleName("savior").report();
            BaseRemoteService.logError("SaviorEventsAccessDao", localException);
        }
        return localArrayList;
    }

    public void saveEvent(String paramString) {
        // Null or empty input writes nothing, since EVENT is NOT NULL.
        if (TextUtils.isEmpty(paramString))
            return;
        SaviorEvents localSaviorEvents = new SaviorEvents();
        localSaviorEvents.setEvent(paramString);
        try {
            this.eventsDao.insert(localSaviorEvents);
            return;
        } catch (Exception localException) {
            BaseRemoteService.logError("SaviorEventsAccessDao", localException);
        }
    }
}
