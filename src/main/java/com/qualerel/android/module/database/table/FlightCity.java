package com.qualerel.android.module.database.table;

/**
 * A row of the FLIGHT_CITY table (id only: nothing in this build reads its other columns).
 */
public class FlightCity {
    private Long id;

    public FlightCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
