package com.velralio.hotel.mockutils;

import java.io.Serializable;

/** One mock scene of a mocked API (the mock kit's scene list). */
public class HotelMockSceneModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
