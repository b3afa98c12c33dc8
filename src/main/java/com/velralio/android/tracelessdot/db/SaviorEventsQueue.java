package com.velralio.android.tracelessdot.db;

import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.encrypt.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores recorded events in the events table and, once a batch is full (or an event must go now), moves the
 * stored events as one JSON batch to the manager's connection queue, which uploads it.
 */
class SaviorEventsQueue {
    private static final int BATCH_SIZE = 10;

    private final SaviorEventManager manager;
    private final SaviorEventsAccessDao accessDao;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    SaviorEventsQueue(SaviorEventManager manager, SaviorEventsAccessDao accessDao) {
        this.manager = manager;
        this.accessDao = accessDao;
    }

    void addEvent(final UploadData data, final boolean now) {
        executor.submit(new Runnable() {
            public void run() {
                String json = JsonService.toJson(data);
                accessDao.saveEvent(Base64.encode(json.getBytes(Charset.defaultCharset())));
                if (now || accessDao.count() >= BATCH_SIZE) {
                    moveBatch();
                }
            }
        });
    }

    void flush() {
        executor.submit(new Runnable() {
            public void run() {
                moveBatch();
            }
        });
    }

    private void moveBatch() {
        ArrayList<HashMap> events = accessDao.loadEvents();
        if (events.isEmpty()) {
            return;
        }
        accessDao.deleteAll();
        manager.enqueueConnection(JsonService.toJson(events));
    }
}
