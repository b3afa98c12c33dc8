package com.qualerel.android.module.database.table;

/**
 * A row of the FLIGHT_INTERNATIONAL_CITY table (id only: nothing in this build reads its other columns).
 */
public class FlightInternationalCity {
    private Long id;

    public FlightInternationalCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
