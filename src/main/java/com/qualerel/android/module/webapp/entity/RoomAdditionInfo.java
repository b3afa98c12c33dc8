/*
 * Holds one keyed room attribute: Key names it and Content carries its text, and
 * Room.getRoomBedType picks the entry keyed "bed". Annotated setters bind the JSON keys Key,
 * Content and Desp.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 房型属性信息
 */
public class RoomAdditionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * 属性key
     */
	public String Key;
	 /**
     * 属性内容
     */
	public String Content;
	 /**
     * 属性备注
     */
	public String Desp;

	@JSONField(name = "Key")
	public void setKey(String Key) {
		this.Key = Key;
	}

	@JSONField(name = "Content")
	public void setContent(String Content) {
		this.Content = Content;
	}

	@JSONField(name="Desp")
	public void setDesp(String Desp) {
		this.Desp = Desp;
	}
}
