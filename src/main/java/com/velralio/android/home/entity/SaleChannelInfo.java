/*
 * Describes one sales channel entry: ids, names, an image URL, a link with its type, a login int
 * and a label flag, each read and written through plain accessors.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class SaleChannelInfo implements Serializable {
	private String channelId;
	private String channelName;
	private String id;
	private String imgUrl;
	private String link;// android,ios链接
	private int linkType;
	/**
	 * login is an int rather than a boolean; it reads 0 until set, and setLogin stores whatever
	 * int it is given.
	 */
	private int login;
	private String nameCn;
	private String paramId;
	private String typeId;
	private boolean supportHk;//是否展示香港标签
	
	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLink() {
		return link;
	}

	public int getLinkType() {
		return linkType;
	}

	public int getLogin() {
		return login;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getParamId() {
		return paramId;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Follows the JavaBean is-prefix convention for boolean getters, so bean-based JSON mappers
	 * such as fastjson expose it as the property supportHk.
	 */
	public boolean isSupportHk() {
		return supportHk;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public void setLogin(int login) {
		this.login = login;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setSupportHk(boolean supportHk) {
		this.supportHk = supportHk;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
