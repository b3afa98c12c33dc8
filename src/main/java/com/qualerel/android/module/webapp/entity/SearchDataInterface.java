package com.qualerel.android.module.webapp.entity;

import com.velralio.infrastructure.entity.Group;

/**
 * A node of the hotel search filter tree as its children see their parent: its name and its
 * child nodes.
 */
public interface SearchDataInterface {

	String getName();

	Group<HotelSearchChildDataInfo> getChildDataInfos();
}
