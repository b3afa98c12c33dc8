package com.qualerel.android.module.database.table;

/**
 * A row of the TRAVEL_CONSULTANT_CITY table (id only: nothing in this build reads its other columns).
 */
public class TravelConsultantCity {
    private Long id;

    public TravelConsultantCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
