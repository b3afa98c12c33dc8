package com.qualerel.android.module.database.table;

/**
 * A row of the POISEARCH_KEYWORD table (id only: nothing in this build reads its other columns).
 */
public class POISearchKeyword {
    private Long id;

    public POISearchKeyword() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
