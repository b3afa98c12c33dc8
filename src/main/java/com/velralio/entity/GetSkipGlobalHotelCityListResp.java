/*
 * Wraps a single list of SkipGlobalHotelCity entries for serialization.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 白名单城市列表
 * 
 */
public class GetSkipGlobalHotelCityListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SkipGlobalHotelCity> skipGlobalHotelCityList;

	/**
	 * Getter and setter both carry the same JSONField name, so fastjson reads and writes the list
	 * under one key; the list is null until set.
	 */
	@JSONField(name="skipGlobalHotelCityList")
	public List<SkipGlobalHotelCity> getSkipGlobalHotelCityList() {
		return skipGlobalHotelCityList;
	}

	@JSONField(name="skipGlobalHotelCityList")
	public void setSkipGlobalHotelCityList(
			List<SkipGlobalHotelCity> skipGlobalHotelCityList) {
		this.skipGlobalHotelCityList = skipGlobalHotelCityList;
	}

}
