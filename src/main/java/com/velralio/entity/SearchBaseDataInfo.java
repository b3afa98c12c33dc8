package com.velralio.entity;

import com.velralio.entity.hotel.HotelSearchDataInfo;
import com.velralio.infrastructure.entity.ElongTravelEntity;
import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

/**
 * Wraps a Group of hotel search data items so that the whole set can be passed around as one
 * serializable entity.
 */
public class SearchBaseDataInfo implements Serializable, ElongTravelEntity {
	private Group<HotelSearchDataInfo> hotelSearchDataInfos;

	/**
	 * Starts with a freshly constructed Group, so the getter returns a non-null group unless the
	 * setter later stores null.
	 */
	public SearchBaseDataInfo() {
		hotelSearchDataInfos = new Group<HotelSearchDataInfo>();
	}

	public Group<HotelSearchDataInfo> getHotelSearchDataInfos() {
		return hotelSearchDataInfos;
	}

	public void setHotelSearchDataInfos(Group<HotelSearchDataInfo> hotelSearchDataInfos) {
		this.hotelSearchDataInfos = hotelSearchDataInfos;
	}

}
