/*
 * Selected city, kept as public id and name strings.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class ScenicCity  implements Serializable {
	/**
	 * 城市id
	 */
	public String selectCityId;

	/**
	 * 城市名
	 */
	public String selectCityName;
}
