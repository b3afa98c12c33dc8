package com.qualerel.android.module.database.table;

/**
 * A row of the TRAVEL_ORDER table (id only: nothing in this build reads its other columns).
 */
public class TravelOrder {
    private Long id;

    public TravelOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
