package com.qualerel.android.module.database.table;

/**
 * A row of the LOCAL_PUSH_DATA table (id only: nothing in this build reads its other columns).
 */
public class LocalPushData {
    private Long id;

    public LocalPushData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
