package com.velralio.entity.hotel;

import java.io.Serializable;

public class ProductTagInfo implements Serializable {
    private boolean available;
    private String description;
    private int id;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
