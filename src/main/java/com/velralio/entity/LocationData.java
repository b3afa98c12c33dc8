/*
 * Pairs a Coords value with a long timestamp; the accessors are named getTime and setTime, but are
 * pinned to the JSON key "timestamp".
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LocationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private Coords coords;
	private long timestamp;

	@JSONField(name = "coords")
	public Coords getCoords() {
		return this.coords;
	}

	/**
	 * Without this name, bean naming would derive the key "time" from getTime and it would not
	 * match incoming "timestamp" data.
	 */
	@JSONField(name = "timestamp")
	public long getTime() {
		return this.timestamp;
	}

	@JSONField(name = "coords")
	public void setCoords(Coords coords) {
		this.coords = coords;
	}

	@JSONField(name = "timestamp")
	public void setTime(long timestamp) {
		this.timestamp = timestamp;
	}
}
