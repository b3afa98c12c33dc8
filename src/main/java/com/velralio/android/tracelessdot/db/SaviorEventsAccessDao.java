/*
 * Wraps the events DAO so storage errors never reach callers. Failures are logged and become -1,
 * an empty or partial list, or a no-op. loadEvents reads every stored row and decodes Base64 when
 * it detects it. It parses each row into a HashMap, tags it with its row id under the key "cin",
 * and skips rows that fail. saveEvent inserts text as given, and deleteAll clears the whole table.
 */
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

    public SaviorEventsAccessDao(SaviorEventsDao eventsDao) {
        this.eventsDao = eventsDao;
    }

    public long count() {
        try {
            return this.eventsDao.count();
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorEventsAccessDao", e);
            // -1 marks a failed count, so it differs from an empty table's 0.
            return -1L;
        }
    }

    public void deleteAll() {
        try {
            this.eventsDao.deleteAll();
            return;
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorEventsAccessDao", e);
        }
    }

    public ArrayList<HashMap> loadEvents() {
        ArrayList<HashMap> events = new ArrayList();
        try {
            // Loads the whole table in one query with no limit, so every row is held in memory at
            // once.
            for (SaviorEvents row : this.eventsDao.queryBuilder().list()) {
                // The per-row try lets one unreadable row be reported and skipped while the rest
                // still load.
                try {
                    HashMap event = null;
                    String payload = row.getEvent();
                    if (Utils.isBase64(payload))
                        payload = new String(Base64.decode(payload), Charset.defaultCharset());
                    event = JsonService.fromJson(payload, HashMap.class);
                    // "cin" holds the row id, so each map can be matched back to its stored row.
                    event.put("cin", row.getId());
                    events.add(event);
                } catch (Exception e) {
                    TraceClient.getMonitor(ExceptionMonitor.class).setLevel("4").setData(e.getMessage()).setModuleName("savior").report();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            TraceClient.getMonitor(ExceptionMonitor.class).setLevel("4").setData(e.getMessage()).setModuleName("savior").report();
            BaseRemoteService.logError("SaviorEventsAccessDao", e);
        }
        // Returns an empty list, not null, when the table is empty or the query itself fails.
        return events;
    }

    public void saveEvent(String event) {
        // Null or empty text is ignored, so it never reaches the NOT NULL EVENT column.
        if (TextUtils.isEmpty(event))
            return;
        SaviorEvents row = new SaviorEvents();
        row.setEvent(event);
        try {
            this.eventsDao.insert(row);
            return;
        } catch (Exception e) {
            BaseRemoteService.logError("SaviorEventsAccessDao", e);
        }
    }
}
