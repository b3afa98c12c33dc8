/*
 * Hot-city block item: wraps a list of cities and a separate count under a fixed title and type
 * code, with empty text.
 */
package com.velralio.lib.ui.view.destination.bean;

import com.velralio.lib.ui.view.destination.ICityInfo;

import java.util.List;

public class HotCityStyleBean<T extends ICityInfo> implements ICityInfo{

    private List<T> cities;

    /**
     * Stored separately from cities, so nothing here keeps it equal to cities.size().
     */
    private int cityCount;

    @Override
    public String getTitle() {
        return "热门城市";
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int getType() {
        return 100003;
    }

    public List<T> getCities() {
        return cities;
    }

    public int getCityCount() {
        return cityCount;
    }
}
