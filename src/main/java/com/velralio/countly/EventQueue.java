package com.velralio.countly;

import com.alibaba.fastjson.JSON;
import com.velralio.countly.bean.Event;
import com.velralio.countly.net.LogsReq;
import com.velralio.countly.util.GreenDaoHelper;

/**
 * Class that keeps the events being recorded and drains them as a JSON log
 * batch.
 */
public class EventQueue {

    /**
     * Event storage persistency layer.
     */
    private GreenDaoHelper dbHelper;
    /**
     * Seeded from the database, so events stored in an earlier run count toward the flush limit.
     */
    private long eventCount;

    public EventQueue(GreenDaoHelper dbHelper) {
        this.dbHelper = dbHelper;
        eventCount = dbHelper.getEventCount();
    }

    /**
     * Moves every stored event into one LogsReq, deletes them, resets the count and returns the
     * batch as JSON. Synchronized with addEvent: the periodic flush drains on the scheduler thread
     * while events are added on the reporting thread.
     */
    public synchronized String drainLogs() {
        LogsReq req = new LogsReq(dbHelper.loadEvents());
        eventCount = 0;
        dbHelper.deleteAllEvents();
        return JSON.toJSON(req).toString();
    }

    /**
     * Returns the count of events in the queue. This returned count is not
     * necessarily the current number of events persisted on the underlying
     * database, it is a cached value.
     * 
     * @return The events count in the queue
     */
    public long getEventCount() {
        return eventCount;
    }

    public synchronized void addEvent(String type, Event event) {
        // The type is stored under "et" so each event keeps its kind inside a batch.
        event.put("et", type);
        ++eventCount;
        dbHelper.insertEvent(event.toString());
    }
}
