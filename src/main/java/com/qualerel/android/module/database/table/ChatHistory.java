package com.qualerel.android.module.database.table;

/**
 * A row of the CHAT_HISTORY table (id only: nothing in this build reads its other columns).
 */
public class ChatHistory {
    private Long id;

    public ChatHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
