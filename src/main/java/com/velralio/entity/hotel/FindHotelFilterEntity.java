/*
 * Groups the city lists and the label list used for hotel filtering, each stored by reference and
 * returned as given.
 */
package com.velralio.entity.hotel;

import com.velralio.entity.FindHotelCity;

import java.io.Serializable;
import java.util.List;

public class FindHotelFilterEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * allCitys and hotCitys share an element type, but nothing here keeps one a subset of the
	 * other; each list is null until set.
	 */
	private List<FindHotelCity> allCitys;
	private List<FindHotelLabel> findHotelLabels;
	private List<FindHotelCity> hotCitys;
	public List<FindHotelCity> getAllCitys() {
		return allCitys;
	}
	public List<FindHotelLabel> getFindHotelLabels() {
		return findHotelLabels;
	}
	public List<FindHotelCity> getHotCitys() {
		return hotCitys;
	}
	public void setAllCitys(List<FindHotelCity> allCitys) {
		this.allCitys = allCitys;
	}
	public void setFindHotelLabels(List<FindHotelLabel> findHotelLabels) {
		this.findHotelLabels = findHotelLabels;
	}
	public void setHotCitys(List<FindHotelCity> hotCitys) {
		this.hotCitys = hotCitys;
	}
	
}
