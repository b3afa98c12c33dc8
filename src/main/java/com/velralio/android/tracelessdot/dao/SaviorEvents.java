package com.velralio.android.tracelessdot.dao;

/** 收集的事件缓存表 */
public class SaviorEvents {
    /**
     * Maps to the NOT NULL EVENT column, so leaving it null makes the insert fail. The id stays
     * null until an insert assigns it.
     */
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

    public void setEvent(String paramString) {
        this.event = paramString;
    }

    public void setId(Long paramLong) {
        this.id = paramLong;
    }

    public SaviorEvents(Long paramLong) {
        this.id = paramLong;
    }

    public SaviorEvents(Long paramLong, String paramString) {
        this.id = paramLong;
        this.event = paramString;
    }
}
