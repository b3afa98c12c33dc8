/*
 * Holds a pre-sale window as four String bounds and an isActive flag, which fastjson maps through
 * annotated accessors.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RailwayPreSale implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * start, end, startAll and endAll are text; the class neither parses them nor checks that
	 * start comes before end.
	 */
	private String start;
	private String end;
	private String endAll;
	private String startAll;
	/**
	 * The boolean isActive has accessors isActive and setActive; the annotations on both keep the
	 * key isActive instead of the shorter bean name.
	 */
	private boolean isActive;
	
	@JSONField(name = "end")
	public String getEnd() {
		return end;
	}
	
	@JSONField(name = "endAll")
	public String getEndAll() {
		return endAll;
	}
	
	@JSONField(name = "start")
	public String getStart() {
		return start;
	}
	
	@JSONField(name = "startAll")
	public String getStartAll() {
		return startAll;
	}
	
	@JSONField(name = "isActive")
	public boolean isActive() {
		return isActive;
	}
	
	@JSONField(name = "isActive")
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	@JSONField(name = "end")
	public void setEnd(String end) {
		this.end = end;
	}
	
	@JSONField(name = "endAll")
	public void setEndAll(String endAll) {
		this.endAll = endAll;
	}
	
	@JSONField(name = "start")
	public void setStart(String start) {
		this.start = start;
	}
	
	@JSONField(name = "startAll")
	public void setStartAll(String startAll) {
		this.startAll = startAll;
	}
	
}
