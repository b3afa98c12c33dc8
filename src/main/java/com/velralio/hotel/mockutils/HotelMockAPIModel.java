package com.velralio.hotel.mockutils;

import java.io.Serializable;
import java.util.ArrayList;

/** One mocked API of the mock kit: its id, name, path and scenes. */
public class HotelMockAPIModel implements Serializable {
    private String id;
    private String name;
    private String path;
    private ArrayList<HotelMockSceneModel> sceneList = new ArrayList<HotelMockSceneModel>();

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<HotelMockSceneModel> getSceneList() {
        return sceneList;
    }

    public void setSceneList(ArrayList<HotelMockSceneModel> sceneList) {
        this.sceneList = sceneList;
    }
}
