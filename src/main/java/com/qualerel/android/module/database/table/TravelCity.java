package com.qualerel.android.module.database.table;

/**
 * A row of the TRAVEL_CITY table (id only: nothing in this build reads its other columns).
 */
public class TravelCity {
    private Long id;

    public TravelCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
