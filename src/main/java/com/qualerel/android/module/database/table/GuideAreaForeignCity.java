package com.qualerel.android.module.database.table;

/**
 * A row of the GUIDE_AREA_FOREIGN_CITY table (id only: nothing in this build reads its other columns).
 */
public class GuideAreaForeignCity {
    private Long id;

    public GuideAreaForeignCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
