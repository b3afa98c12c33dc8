/*
 * Serializable holder for a map from string keys to city lists, together with a list of header
 * strings and a list of integer header indexes. The getters return, and the setters store, the
 * given references as they are, with no copying or checks.
 */
package com.velralio.hotel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class HotelCityData implements Serializable {
	private Map<String, ArrayList<CityInfo>> citys;
	private ArrayList<String> headers;
	private ArrayList<Integer> headersIndex;

	public Map<String, ArrayList<CityInfo>> getCitys() {
		return citys;
	}

	public ArrayList<String> getHeaders() {
		return headers;
	}

	public ArrayList<Integer> getHeadersIndex() {
		return headersIndex;
	}

	public void setCitys(Map<String, ArrayList<CityInfo>> citys) {
		this.citys = citys;
	}

	public void setHeaders(ArrayList<String> headers) {
		this.headers = headers;
	}

	public void setHeadersIndex(ArrayList<Integer> headersIndex) {
		this.headersIndex = headersIndex;
	}
}
