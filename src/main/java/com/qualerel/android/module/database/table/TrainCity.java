package com.qualerel.android.module.database.table;

/**
 * A row of the TRAIN_CITY table (id only: nothing in this build reads its other columns).
 */
public class TrainCity {
    private Long id;

    public TrainCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
