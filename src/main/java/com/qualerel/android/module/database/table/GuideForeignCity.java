package com.qualerel.android.module.database.table;

/**
 * A row of the GUIDE_FOREIGN_CITY table (id only: nothing in this build reads its other columns).
 */
public class GuideForeignCity {
    private Long id;

    public GuideForeignCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
