/*
 * Lists advertisement endpoints as IHusky request descriptors. Each one pairs a method name, a
 * base URL from AdvertisementConstants and a request type. getNewAd and getRandomAd share
 * NEW_AD_URL, while getVideoAd uses TOOLS_URL.
 */
package com.velralio.advertisement.api;

import com.velralio.advertisement.config.AdvertisementConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * 广告接口枚举类
 */
public enum AdvertisementApi implements IHusky {

	getNewAd("app", AdvertisementConstants.NEW_AD_URL, ReqType.JAVA_GET),
	getRandomAd("randomAd", AdvertisementConstants.NEW_AD_URL, ReqType.JAVA_GET),
	getVideoAd("appOperateQuery", AdvertisementConstants.TOOLS_URL, ReqType.JAVA_GET);


	private String name;
	private String url;
	private ReqType type;
	private int queneLev;

	private AdvertisementApi(String name, String url, ReqType type) {
		// All three constants use this constructor, so each gets a queneLev of 3.
		this(name, url, type, 3);
	}

	private AdvertisementApi(String name, String url, ReqType type, int queneLev) {
		this.setName(name);
		this.setUrl(url);
		this.setType(type);
		this.setQueneLev(queneLev);
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public int getQueneLev() {
		return this.queneLev;
	}

	@Override
	public ReqType getType() {
		return this.type;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	/**
	 * The setters mutate a shared enum constant, so a change is seen by every user of that
	 * constant for the rest of the process.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Joins name, url and type with spaces, then appends " queneLev:" and the level, which is
		// 3 for these constants.
		return this.name + " " + this.url + " " + this.type + " queneLev:" + this.getQueneLev();
	}
}
