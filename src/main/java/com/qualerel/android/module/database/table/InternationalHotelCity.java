package com.qualerel.android.module.database.table;

/**
 * A row of the INTERNATIONAL_HOTEL_CITY table (id only: nothing in this build reads its other columns).
 */
public class InternationalHotelCity {
    private Long id;

    public InternationalHotelCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
