package com.qualerel.android.module.database.table;

/**
 * A row of the GUIDE_AREA_INLAND_CITY table (id only: nothing in this build reads its other columns).
 */
public class GuideAreaInlandCity {
    private Long id;

    public GuideAreaInlandCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
