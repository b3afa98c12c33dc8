package com.qualerel.android.module.database.table;

/**
 * A row of the SCENERY_CITY table (id only: nothing in this build reads its other columns).
 */
public class SceneryCity {
    private Long id;

    public SceneryCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
