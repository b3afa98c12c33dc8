package com.qualerel.android.module.database.table;

/**
 * A row of the TRAIN_ORDER table (id only: nothing in this build reads its other columns).
 */
public class TrainOrder {
    private Long id;

    public TrainOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
