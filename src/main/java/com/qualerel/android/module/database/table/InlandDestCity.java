package com.qualerel.android.module.database.table;

/**
 * A row of the INLAND_DEST_CITY table (id only: nothing in this build reads its other columns).
 */
public class InlandDestCity {
    private Long id;

    public InlandDestCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
