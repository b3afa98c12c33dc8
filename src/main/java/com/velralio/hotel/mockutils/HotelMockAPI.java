/*
 * Describes one mock endpoint to the networking layer through IHusky: its request type, its name,
 * its sub-path and a queue level of 2, which the three-argument constructor supplies. The base
 * address comes from MockUtils.
 */
package com.velralio.hotel.mockutils;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum HotelMockAPI implements IHusky {

	mockUrl("", "hotel/", ReqType.JAVA_POST_BODY);

	private String url;

	private int queneLev;

	private ReqType type;

	boolean mock;

	private HotelMockAPI(String name, String url, ReqType type) {
		this(name, url, type, 2);

	}

	private String name;

	private HotelMockAPI(String name, String url, ReqType type, int querLev) {
		this.setName(name);
		this.setUrl(url);
		this.setType(type);
		this.setQueneLev(querLev);
	}

	private HotelMockAPI() {

	}

	private void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	private void setType(ReqType type) {
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getQueneLev() {
		return queneLev;
	}

	/**
	 * With the one constant's url "hotel/", this returns "/hotel/".
	 */
	public String getSubURL() {
		return "/" + url;
	}

	@Override
	public ReqType getType() {
		return type;
	}

	/**
	 * Returns the shared MockUtils.baseUrl, not the url field; that field only feeds getSubURL.
	 */
	@Override
	public String getUrl() {
		return MockUtils.baseUrl;
	}

	public void setMock(boolean mock) {
		this.mock = mock;
	}

	/**
	 * Setters write to the single enum constant, so every caller sees a change.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}
}
