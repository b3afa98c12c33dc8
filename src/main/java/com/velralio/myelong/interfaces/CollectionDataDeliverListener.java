package com.velralio.myelong.interfaces;

import com.velralio.myelong.entity.others.CollectionCityInfo;

import java.util.List;

/**
 * The favourites page hands its city lists (domestic cities, areas abroad) to its tabs.
 */
public interface CollectionDataDeliverListener {
    List<CollectionCityInfo> getCityList();

    List<CollectionCityInfo> getAreaList();
}
