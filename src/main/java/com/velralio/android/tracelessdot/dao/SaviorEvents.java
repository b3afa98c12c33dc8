/*
 * Plain entity for one SAVIOR_EVENTS row. It holds a database-assigned nullable id and the event
 * text, which is stored as given and must be non-null to insert.
 */
package com.velralio.android.tracelessdot.dao;

/** 收集的事件缓存表 */
public class SaviorEvents {
    private String event;
    private Long id;

    public SaviorEvents() {
    }

    public String getEvent() {
        return this.event;
    }

    public Long getId() {
        return this.id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SaviorEvents(Long id) {
        this.id = id;
    }

    public SaviorEvents(Long id, String event) {
        this.id = id;
        this.event = event;
    }
}
