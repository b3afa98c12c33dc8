package com.qualerel.android.module.database.table;

/**
 * A row of the SCENERY_ORDER table (id only: nothing in this build reads its other columns).
 */
public class SceneryOrder {
    private Long id;

    public SceneryOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
