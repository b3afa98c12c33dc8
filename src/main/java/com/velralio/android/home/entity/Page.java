/*
 * Groups the Info ad slots of one dynamic page under a key; infos is null until setInfos is
 * called, and both accessors pass references straight through.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

	private List<Info> infos;

	private String key;

	public List<Info> getInfos() {
		return infos;
	}

	public String getKey() {
		return key;
	}

	public void setInfos(List<Info> infos) {
		this.infos = infos;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
