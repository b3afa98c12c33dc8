/*
 * Carries one page of ClientAdvInfo entries together with a string key, as a serializable bean.
 */
package com.velralio.myelong.entity;

import com.velralio.myelong.entity.others.ClientAdvInfo;

import java.io.Serializable;
import java.util.List;

public class PageResultEndity implements Serializable {
	/**
	 * Public and also exposed through getInfos, so callers can replace the list either way.
	 */
	public List<ClientAdvInfo> infos;
	private String key;

	public List<ClientAdvInfo> getInfos() {
		return infos;
	}

	public String getKey() {
		return key;
	}

	public void setInfos(List<ClientAdvInfo> infos) {
		this.infos = infos;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
