/*
 * Holds one hotel search keyword: id, name, a string keyword type, an int type code, coordinates,
 * an exactness flag, and its own and its parent's positions. clear() and isEmptyKeyWord() share
 * one notion of the empty state, the same values the field initializers give, so a new or cleared
 * instance tests as empty. The type constants are not contiguous (1, 2, 3, 5, 6, 9, 99, 100), so
 * they cannot be used as array indexes.
 */
package com.velralio.myelong.entity.others;

import com.velralio.myelong.utils.StringUtils;

import java.io.Serializable;

public class HotelKeyword implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 未知类型
	 */
	public static final int TYPE_UNKNOWN = -1;
	/**
	 * 交通类型
	 */
	public static final int TYPE_TRAFFIC = 1;
	/**
	 * 地铁类型
	 */
	public static final int TYPE_SUBWAY_INFO = 2;


	/**
	 * 商圈类型
	 */
	public static final int TYPE_COMMERCIAL = 3;
	/**
	 * 品牌类型
	 */
	public static final int TYPE_BRAND = 5;
	/**
	 * 行政区
	 */
	public static final int TYPE_DISTRICT = 6;
	/**
	 * 酒店名称
	 */
	public static final int TYPE_HOTELNAME = 9;
	/**
	 * 商圈元素
	 */
	public static final int TYPE_POI = 99;

	/**
	 * 地铁线路
	 */
	public static final int TYPE_SUBWAY_LINE = 100;

	/**
	 * 筛选的TypeId
	 */
	private String id = "";
	/**
	 * 关键词字段名称
	 */
	private String name = "";

	/**
	 * Separate from the int type field; clear() and isEmptyKeyWord() handle both.
	 */
	private String keywordtype = "";
	/**
	 * 是否是精确关键字
	 */
	private boolean accept = false;
	/**
	 * 关键词的类型
	 */
	private int type = TYPE_UNKNOWN;

	/**
	 * 经度
	 */
	private double lng;
	/**
	 * 纬度
	 */
	private double lat;

	/**
	 * 关键词的位置
	 */
	private int position = -1;

	/**
	 * 关键词的父节点的位置
	 */
	private int parentPosition = -1;

	/**
	 * 关键词父关键词的名称
	 */
	private String parentName = "";

	/**
	 * 清空所有数据
	 */
	public void clear() {
		// Each value reset here must match what isEmptyKeyWord checks, or a cleared keyword would
		// not read as empty.
		id = "";
		name = "";
		lng = 0;
		lat = 0;
		accept = false;
		type = TYPE_UNKNOWN;
		keywordtype = "";
		position = -1;
		parentPosition = -1;
		parentName = "";
	}

	public String getId() {
		return id;
	}

	public String getKeywordtype() {
		return keywordtype;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}

	public String getParentName() {
		return parentName;
	}

	public int getParentPosition() {
		return parentPosition;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public boolean isAccept() {
		return accept;
	}

	public boolean isEmptyKeyWord() {
		// Every field must still hold its cleared value. Blank strings count as empty through
		// StringUtils.isBlank, the coordinates must be exactly 0 and type must be -1, which is
		// TYPE_UNKNOWN. Setting only position to 0 is enough to make this return false.
		if (StringUtils.isBlank(id) && StringUtils.isBlank(name) && StringUtils.isBlank(keywordtype) && StringUtils.isBlank(parentName)
				&& !accept && lng == 0 && lat == 0 && type == -1 && position == -1 && parentPosition == -1) {
			return true;
		}
		return false;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeywordtype(String keywordtype) {
		this.keywordtype = keywordtype;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setParentPosition(int parentPosition) {
		this.parentPosition = parentPosition;
	}

	/**
	 * -1 marks the position as unset; any other value, 0 included, makes isEmptyKeyWord return
	 * false.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setType(int type) {
		this.type = type;
	}
}
