/*
 * Serializable city pair of ItemId and Name, both defaulting to empty strings rather than null.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class HourRoomCity implements Serializable {
	/**
	 * 城市id
	 */
	public String ItemId = "";

	/**
	 * 城市Name
	 */
	public String Name = "";
}
