/*
 * Response object wrapping the list of cities that can be jumped to, with a plain getter and
 * setter pair.
 */
package com.velralio.android.minsu.response;

import com.velralio.android.minsu.city.SkipGlobalHotelCity;

import java.io.Serializable;
import java.util.List;

/**
 * 可跳转的酒店城市列表接口应答对象
 */
public class GetSkipGlobalHotelCityListResp implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<SkipGlobalHotelCity> skipGlobalHotelCityList;

	/**
	 * Returns the stored list itself, which is null until the setter has been called.
	 */
	public List<SkipGlobalHotelCity> getSkipGlobalHotelCityList() {
		return skipGlobalHotelCityList;
	}

	public void setSkipGlobalHotelCityList(List<SkipGlobalHotelCity> skipGlobalHotelCityList) {
		this.skipGlobalHotelCityList = skipGlobalHotelCityList;
	}

}
