/*
 * Enum of hotel request descriptors for the network layer, holding one constant. Each constant
 * carries an API name, a path relative to the base API URL, a request type and a queue level.
 */
package com.velralio.engine.hotel;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum HotelAPI implements IHusky {

	getHotelDestinationSug("getHotelDestinationSug", "hotel/",
			ReqType.JAVA_GET);

	private String name; // API名称
	private String url; // API url
	private ReqType type; // HTTP 请求方式

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Set only through the constructors or setQueneLev. The three-argument constructor sets it to
	 * 2.
	 */
	private int queneLev;

	@Override
	public int getQueneLev() {
		return queneLev;
	}

	@Override
	public ReqType getType() {
		return type;
	}

	@Override
	public String getUrl() {
		// The base URL is read on every call, so a change to AppConstants.baseApiUrl shows up in
		// later requests.
		return AppConstants.baseApiUrl + url;
	}

	/**
	 * Setters change the single shared enum constant, so every user of it sees the new value.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// For the one constant this gives "getHotelDestinationSug hotel/ JAVA_GET queneLev:2",
		// assuming ReqType prints its constant name.
		return name + " " + url + " " + type + " queneLev:" + getQueneLev();
	}

	private HotelAPI(String name, String url, ReqType type) {
		this(name, url, type, 2);
	}

	private HotelAPI(String name, String url, ReqType type, int queneLev) {
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(queneLev);
	}

}
