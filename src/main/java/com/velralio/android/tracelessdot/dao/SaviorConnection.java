/*
 * Plain entity for one SAVIOR_CONNECTION row. It holds a nullable id that the database assigns on
 * insert, and the events text, which the table requires to be non-null.
 */
package com.velralio.android.tracelessdot.dao;

/** 打包上传事件时，缓存至此处 */
public class SaviorConnection {
    private String events;
    private Long id;

    public SaviorConnection() {
    }

    public String getEvents() {
        return this.events;
    }

    public Long getId() {
        return this.id;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SaviorConnection(Long id) {
        this.id = id;
    }

    public SaviorConnection(Long id, String events) {
        this.id = id;
        this.events = events;
    }
}
