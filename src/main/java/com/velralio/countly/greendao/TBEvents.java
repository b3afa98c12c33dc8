package com.velralio.countly.greendao;

/**
 * A row of TB_EVENTS: one stored MVT event (JSON text).
 */
public class TBEvents {
    private Long longId;
    private String content;

    public Long getLongId() {
        return longId;
    }

    public void setLongId(Long longId) {
        this.longId = longId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
