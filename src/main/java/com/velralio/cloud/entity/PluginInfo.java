/*
 * Serializable description of one plugin: identity (id, name, orderId), an integer version with a
 * string version range, a download URL, local path and MD5, and flags for disabling it, requiring
 * an update or going to an H5 page at goH5Url. The three flags are boxed Booleans, so each can be
 * null when unset, and unboxing one in a condition without a null check throws
 * NullPointerException.
 */
package com.velralio.cloud.entity;

import java.io.Serializable;

public class PluginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null means not set, which is distinct from false.
	 */
	private Boolean disable;
	private String goH5Url;
	private int id;
	private Boolean isGoH5;
	private Boolean isNeedUpdate;
	private String maxVersion;
	private String md5;
	private String minVersion;
	private String name;
	private int orderId;
	private String path;
	private String updateUrl;
	/**
	 * Integer version number, kept separately from the string bounds minVersion and maxVersion.
	 */
	private int version;

	public Boolean getDisable() {
		return disable;
	}

	public String getGoH5Url() {
		return goH5Url;
	}

	public int getId() {
		return id;
	}

	public Boolean getIsGoH5() {
		return isGoH5;
	}

	public Boolean getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public String getMaxVersion() {
		return maxVersion;
	}

	public String getMd5() {
		return md5;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPath() {
		return path;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public int getVersion() {
		return version;
	}

	public void setDisable(Boolean disable) {
		this.disable = disable;
	}

	public void setGoH5Url(String goH5Url) {
		this.goH5Url = goH5Url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsGoH5(Boolean isGoH5) {
		this.isGoH5 = isGoH5;
	}

	public void setIsNeedUpdate(Boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public void setMaxVersion(String maxVersion) {
		this.maxVersion = maxVersion;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
