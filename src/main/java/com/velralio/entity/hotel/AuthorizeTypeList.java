/*
 * Pairs a list of text entries with an int position, both read and written directly.
 */
package com.velralio.entity.hotel;

import java.util.List;

public class AuthorizeTypeList {
	private List<String> Infos;
	private int Position;

	public List<String> getInfos() {
		return Infos;
	}

	public int getPosition() {
		return Position;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show up here.
	 */
	public void setInfos(List<String> infos) {
		Infos = infos;
	}

	public void setPosition(int position) {
		Position = position;
	}

}
