package com.velralio.entity;

import com.velralio.entity.hotel.HotelSearchChildDataInfo;
import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

/**
 * Serializable wrapper around a Group of hotel search child data items, supplied at construction.
 */
public class SelectSerchChildInfo implements Serializable, ElongTravelEntity {
	private Group<HotelSearchChildDataInfo> childDataInfos;

	/**
	 * Stores the given reference as is, so later changes to that group show through this object,
	 * and a null argument leaves the getter returning null.
	 */
	public SelectSerchChildInfo(Group<HotelSearchChildDataInfo> childDataInfos) {
		this.childDataInfos = childDataInfos;
	}

	public Group<HotelSearchChildDataInfo> getChildDataInfos() {
		return childDataInfos;
	}

	public void setChildDataInfos(Group<HotelSearchChildDataInfo> childDataInfos) {
		this.childDataInfos = childDataInfos;
	}

	@Override
	public String toString() {
		return "SelectSerchChildInfo [childDataInfos=" + childDataInfos + "]";
	}

}
