/*
 * Holds an element ID, option ID and option value. They are exposed both as public fields and as
 * fastjson accessors mapped to the keys eid, vid and val.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Mvt2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 元素ID
	 */
	public String eid;
	/**
	 * 选项ID
	 */
	public String vid;
	/**
	 * 选项值
	 */
	public String val;

	/**
	 * No no-argument constructor is declared, so each instance is built with all three values,
	 * given in the order element, option, value.
	 */
	public Mvt2(String element, String vid, String value) {
		this.eid = element;
		this.vid = vid;
		this.val = value;
	}

	@JSONField(name = "eid")
	public String getEid() {
		return eid;
	}

	@JSONField(name = "val")
	public String getVal() {
		return val;
	}

	@JSONField(name = "vid")
	public String getVid() {
		return vid;
	}

	@JSONField(name = "eid")
	public void setEid(String element) {
		this.eid = element;
	}

	@JSONField(name = "val")
	public void setVal(String value) {
		this.val = value;
	}

	@JSONField(name = "vid")
	public void setVid(String vid) {
		this.vid = vid;
	}
}
