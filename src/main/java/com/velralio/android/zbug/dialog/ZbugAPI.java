/*
 * Describes the server endpoints as enum constants implementing IHusky. Each constant holds an
 * operation name, a relative path, a request type and a queue level, and getUrl joins the path to
 * the app-wide server URL. All five constants use the same path and request type, so they differ
 * only by name, and each gets queue level 2 through the three-argument constructor.
 */
package com.velralio.android.zbug.dialog;

import com.dp.android.elong.AppConstants;
import com.velralio.android.zbug.engine.ZbugConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum ZbugAPI implements IHusky{

	/** 登陆 */
	login("login", ZbugConstants.SERVER_URL_ZBUG, ReqType.JAVA_POST_BODY),
	/** 提交bug */
	createBug("createBug", ZbugConstants.SERVER_URL_ZBUG, ReqType.JAVA_POST_BODY),
	/** 获取个人信息 */
	getInfo("getInfo", ZbugConstants.SERVER_URL_ZBUG, ReqType.JAVA_POST_BODY),
	/** 上传图片 */
	uploadImage("uploadImage", ZbugConstants.SERVER_URL_ZBUG, ReqType.JAVA_POST_BODY),
	/** 退出登陆 */
	logout("logout", ZbugConstants.SERVER_URL_ZBUG, ReqType.JAVA_POST_BODY);
	// 常规优先级
	private static final int DEFAULT_REQUEST_LEVEL = 2;

	// 接口名称
	private String name;

	// 接口路径
	private String url;

	// 请求方式
	private ReqType type;

	// 请求队列优先级
	private int queneLev = DEFAULT_REQUEST_LEVEL;

	ZbugAPI(String name, String url, ReqType type) {
		this(name, url, type, DEFAULT_REQUEST_LEVEL);
	}

	ZbugAPI(String name, String url, ReqType type, int queneLev) {
		this.setName(name);
		this.setUrl(url);
		this.setType(type);
		this.setQueneLev(queneLev);
	}


	public String getName() {
		return name;
	}

	/**
	 * The setters change the shared enum constant, so every user of that endpoint sees the change.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		// The prefix is added on each call, so the stored url stays relative. For example,
		// createBug yields AppConstants.SERVER_URL followed by ZbugConstants.SERVER_URL_ZBUG.
		return AppConstants.SERVER_URL + this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ReqType getType() {
		return type;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	public int getQueneLev() {
		return queneLev;
	}

	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	@Override
	public String toString() {
		StringBuilder temp = new StringBuilder();
		// Prints the stored relative url, not the full address returned by getUrl.
		temp.append(name).append(" ").append(url).append(" ").append(type)
				.append(" queneLev:").append(getQueneLev());
		return temp.toString();
	}
}
