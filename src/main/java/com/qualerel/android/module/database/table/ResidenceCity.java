package com.qualerel.android.module.database.table;

/**
 * A row of the RESIDENCE_CITY table (id only: nothing in this build reads its other columns).
 */
public class ResidenceCity {
    private Long id;

    public ResidenceCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
