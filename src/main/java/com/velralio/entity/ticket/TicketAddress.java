/*
 * Location of a scenic spot as parsed by fastjson. Each JSON key matches its field name, and the
 * map coordinates are doubles, so a missing key leaves 0.0.
 */
package com.velralio.entity.ticket;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 门票地址信息
 */
public class TicketAddress implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 景区详细地址
	 */
	@JSONField(name = "addressDesc")
	public String addressDesc;
	/**
	 * 百度地图经度
	 */
	@JSONField(name = "baiduLon")
	public double baiduLon;
	/**
	 * 百度地图纬度
	 */
	@JSONField(name = "baiduLat")
	public double baiduLat;
	/**
	 * Google地图经度
	 */
	@JSONField(name = "googleLon")
	public double googleLon;
	/**
	 * Google地图纬度
	 */
	@JSONField(name = "googleLat")
	public double googleLat;
}
