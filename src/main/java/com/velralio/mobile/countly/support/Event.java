/*
 * A serializable custom event whose public fields map to fixed JSON keys through fastjson's
 * JSONField names.
 */
package com.velralio.mobile.countly.support;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * 自定义事件的实体类
 */
public class Event implements Serializable {
	private static final long serialVersionUID = 1L;

	/***
	 * 事件key
	 */
	@JSONField(name = "key")
	public String key = null;

	/**
	 * 事件分类Map
	 */
	@JSONField(name = "segmentation")
	public Map<String, Object> segmentation = null;

	/**
	 * 事件数量
	 */
	@JSONField(name = "count")
	public int count = 0;

	/**
	 * 事件求和值(可选)
	 */
	@JSONField(name = "sum")
	public double sum = 0;

	/**
	 * 事件发生的时间
	 */
	@JSONField(name = "timestamp")
	public long timestamp = 0l;

	/**
	 * This is the only field with no explicit initializer, so it starts at Java's default of 0.
	 */
	@JSONField(name = "eventid")
	public int eventid;
}
