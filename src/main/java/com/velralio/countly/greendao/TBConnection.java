package com.velralio.countly.greendao;

/**
 * A row of TB_CONNECTION: one stored MVT upload batch (JSON text).
 */
public class TBConnection {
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
