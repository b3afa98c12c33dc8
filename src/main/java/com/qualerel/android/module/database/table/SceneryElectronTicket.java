package com.qualerel.android.module.database.table;

/**
 * A row of the SCENERY_ELECTRON_TICKET table (id only: nothing in this build reads its other columns).
 */
public class SceneryElectronTicket {
    private Long id;

    public SceneryElectronTicket() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
