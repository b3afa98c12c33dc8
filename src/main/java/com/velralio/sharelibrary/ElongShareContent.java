/*
 * Carries share data as strings, namely a title, link, image URL, two image size values, a
 * description, a type and a short link. Fastjson maps each field to JSON through the @JSONField
 * annotation on its getter and setter, so the annotation name, not the Java member name, sets the
 * JSON key. Java serialization is also supported.
 */
package com.velralio.sharelibrary;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ElongShareContent implements Serializable{
	
	/**
	 * Fixed at 1, so serialized forms keep loading after edits unless this value is changed.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 分享
	 */
	private String title;
	private String link;
	/**
	 * Reached through getImg_url and setImg_url, whose annotations keep the JSON key as imgUrl
	 * despite the underscored method names.
	 */
	private String imgUrl;
	/**
	 * The JSON keys img_weight and img_width keep these underscored field names as they are.
	 */
	private String img_weight;
	private String img_width;
	private String desc;
	private String type;
	private String shortlink;

	@JSONField(name = "desc")
	public String getDesc() {
		return desc;
	}

	/**
	 * Without this name, fastjson would take the key from the method name and not match imgUrl.
	 */
	@JSONField(name = "imgUrl")
	public String getImg_url() {
		return imgUrl;
	}

	@JSONField(name = "img_weight")
	public String getImg_weight() {
		return img_weight;
	}

	@JSONField(name = "img_width")
	public String getImg_width() {
		return img_width;
	}

	@JSONField(name = "link")
	public String getLink() {
		return link;
	}

	@JSONField(name = "shortlink")
	public String getShortlink() {
		return shortlink;
	}

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "type")
	public String getType() {
		return type;
	}

	@JSONField(name = "desc")
	public void setDesc(String desc) {
		this.desc = desc;
	}

	@JSONField(name = "imgUrl")
	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	@JSONField(name = "img_weight")
	public void setImg_weight(String img_weight) {
		this.img_weight = img_weight;
	}

	@JSONField(name = "img_width")
	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}

	@JSONField(name = "link")
	public void setLink(String link) {
		this.link = link;
	}

	@JSONField(name = "shortlink")
	public void setShortlink(String shortlink) {
		this.shortlink = shortlink;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "type")
	public void setType(String type) {
		this.type = type;
	}

}
