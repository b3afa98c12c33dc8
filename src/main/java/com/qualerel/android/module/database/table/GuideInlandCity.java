package com.qualerel.android.module.database.table;

/**
 * A row of the GUIDE_INLAND_CITY table (id only: nothing in this build reads its other columns).
 */
public class GuideInlandCity {
    private Long id;

    public GuideInlandCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
