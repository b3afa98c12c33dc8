/*
 * Serializable holder for a member's level and registration date, with plain accessors.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class HomePageMemberInfo implements Serializable{

	private int level;
	/**
	 * Kept as text; nothing here parses or checks the date.
	 */
	private String registerDate;
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	
}
