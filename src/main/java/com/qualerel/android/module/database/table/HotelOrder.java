package com.qualerel.android.module.database.table;

/**
 * A row of the HOTEL_ORDER table (id only: nothing in this build reads its other columns).
 */
public class HotelOrder {
    private Long id;

    public HotelOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
