package com.qualerel.android.module.database.table;

/**
 * A row of the HOTEL_CITY table (id only: nothing in this build reads its other columns).
 */
public class HotelCity {
    private Long id;

    public HotelCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
