/*
 * Serializable holder for a scenic spot's location: city and province ids and names, a text
 * address, and coordinates for two map systems, all kept as strings rather than numbers.
 */
package com.velralio.entity.ticket;

import java.io.Serializable;

/**
 * 门票地址信息
 */
public class SceneryTicketAddress implements Serializable
{
	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 城市Id
	 */
	public Long cityId;
	/**
	 * 城市名称
	 */
	public String cityName;
	/**
	 * 省份Id
	 */
	public Long provinceId;
	/**
	 * 省份名称
	 */
	public String provinceName;
	/**
	 * 景区详细地址
	 */
	public String addressDesc;
	/**
	 * 百度地图经度
	 */
	public String baiduLon;
	/**
	 * 百度地图纬度
	 */
	public String baiduLat;
	/**
	 * Google地图经度
	 */
	public String googleLon;
	/**
	 * Google地图纬度
	 */
	public String googleLat;
}
