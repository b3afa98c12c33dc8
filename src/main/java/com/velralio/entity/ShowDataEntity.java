package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pairs a display title with a list of image entries for one section of shown content.
 */
public class ShowDataEntity implements Serializable, ElongTravelEntity {
	private static final long serialVersionUID = 1L;
	private String showTitle;
	private ArrayList<ImageInfoEntity> showData;

	/**
	 * Returns the stored list itself, which is null until set, so changes a caller makes to it
	 * also change this entity.
	 */
	public ArrayList<ImageInfoEntity> getShowData() {
		return showData;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowData(ArrayList<ImageInfoEntity> showData) {
		this.showData = showData;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

}
