/*
 * Describes content to be shared: text, image address and dimensions, full and short links, title
 * and share type. Each getter and setter carries a fastjson name, so the JSON keys follow the
 * spellings shown whatever the accessor is called. All values are strings, sizes included, and
 * none are checked when stored.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 分享实体
 */

public class ShareContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 分享文本
	 */
	private String desc;

	/**
	 * 图片
	 */
	private String imgUrl;

	/**
	 * 图片高度
	 */
	private String img_weight;

	/**
	 * 图片宽度
	 */
	private String img_width;

	/**
	 * 分享链接
	 */
	private String link;

	/**
	 * 分享短链
	 */
	private String shortlink;

	/**
	 * 分享标题
	 */
	private String title;

	/**
	 * 分享类型
	 */
	private String type;

	@JSONField(name = "desc")
	public String getDesc() {
		return desc;
	}

	/**
	 * Binds the imgUrl field to the JSON key imgUrl. Without the annotation, fastjson would derive
	 * the key img_url from the accessor name instead.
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

	/**
	 * Must keep the same key as getImg_url so that a value written to JSON reads back into the
	 * same field.
	 */
	@JSONField(name = "imgUrl")
	public void setImg_url(String imgUrl) {
		this.imgUrl = imgUrl;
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
